/*
 * Edits the baby's profile while MainActivity sits covered with the Mine tab selected. The avatar
 * comes from an ACTION_GET_CONTENT result carrying a local image and is uploaded under a progress
 * dialog; then sex and name are changed, and the save finishes the screen. Afterwards the test
 * compares the server record and the uploaded bytes with the input, and checks that Mine and Home
 * show the new data, down to the Glide request behind the avatar.
 */
package com.ixmeto.shentongapp.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.google.gson.JsonObject;
import com.ixmeto.shentongapp.MainActivity;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.mine.activity.EditerBabyActivity;
import com.ixmeto.shentongapp.login.LoginTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** J22: the baby's profile edited (name, sex, avatar) and saved; the server, Mine and Home have it. */
public class EditBabyTest extends LoginTestBase {

    @Test
    public void savedProfileIsWhatServerAndMainShow() throws Exception {
        login("13900000001");
        MainActivity main = startMain();
        click(main.findViewById(R.id.rb_mine));
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        // The test image is copied into the cache so the picker's reply can point at it with a
        // file URI, and the same file's bytes are compared with the upload at the end.
        Files.copy(getClass().getResourceAsStream("/stubserver/media/pic.png"), image.toPath());
        whileCovered(main, () -> {
            EditerBabyActivity activity = start(EditerBabyActivity.class, null);
            assertEquals("Amy", ((EditText) activity.findViewById(R.id.et_editer_name)).getText().toString());

            // the avatar: the picker answers with an image, which is uploaded to OSS
            click(activity.findViewById(R.id.tv_editer_head));
            // The tap starts the picker for a result, and receiveResult answers it as if a picture
            // had been chosen.
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
            // The dialog showing right after the result and closing later marks the start and end
            // of the upload.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            waitFor("avatar uploaded", () -> !ShadowDialog.getLatestDialog().isShowing());
            click(activity.findViewById(R.id.rb_editer_boy));
            ((EditText) activity.findViewById(R.id.et_editer_name)).setText("Ben");
            click(activity.findViewById(R.id.tv_editer_save));
            waitFor("saved", activity::isFinishing);
        });

        JsonObject user = server.user("13900000001");
        assertEquals("Ben", user.get("en_name").getAsString());
        // Gender 1 is what the boy button stores.
        assertEquals(1, user.get("gender").getAsInt());
        String head = user.get("head_img").getAsString();
        assertTrue(head, head.startsWith(server.baseUrl() + "oss/bkt/user/head_img/"));
        // The part of head_img after the base URL plus oss/bkt/ is the key under which
        // server.uploaded returns the stored bytes, which must equal the picked file.
        assertArrayEquals(Files.readAllBytes(image.toPath()), server.uploaded(head.substring((server.baseUrl() + "oss/bkt/").length())));

        // Mine and Home, stopped during the edit, show the new name; Mine's header shows the uploaded avatar
        assertEquals("Ben", ((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString());
        assertEquals("Ben", ((TextView) main.findViewById(R.id.tv_home_name)).getText().toString());
        ImageView avatar = main.findViewById(R.id.img_mine_title);
        // Glide keeps its Request as a tag on the target view, and the private model field holds
        // the address it loads, which must be the new head_img.
        Request shown = (Request) avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        assertEquals(head, ReflectionHelpers.getField(shown, "model"));
        // isComplete waits until the load has ended, not just until it was asked for.
        waitFor("avatar shown", shown::isComplete);
    }
}
