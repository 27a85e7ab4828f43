package com.ixmeto.shentongapp.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixmeto.shentongapp.MainActivity;
import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.activity.mine.activity.EditerBabyActivity;
import com.ixmeto.shentongapp.app.common.NewUserConfig;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;
import com.ixmeto.shentongapp.login.LoginTestBase;
import com.ixmeto.shentongapp.web.NumericHostShadow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** J22: the baby's profile edited (name, sex, avatar) and saved; the server and the Home header have it. */
@Config(shadows = NumericHostShadow.class)
public class EditBabyTest extends LoginTestBase {

    @Test
    public void savedProfileIsWhatServerAndHomeShow() throws Exception {
        login("13900000001");
        EditerBabyActivity activity = start(EditerBabyActivity.class, null);
        assertEquals("Amy", ((EditText) activity.findViewById(R.id.et_editer_name)).getText().toString());

        // the avatar: the picker answers with an image, which is uploaded to OSS
        click(activity.findViewById(R.id.tv_editer_head));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(image.toPath(), bytes);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor("avatar uploaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(activity.findViewById(R.id.rb_editer_boy));
        ((EditText) activity.findViewById(R.id.et_editer_name)).setText("Ben");
        click(activity.findViewById(R.id.tv_editer_save));
        waitFor("saved", activity::isFinishing);

        JsonObject user = server.user("13900000001");
        assertEquals("Ben", user.get("en_name").getAsString());
        assertEquals(1, user.get("gender").getAsInt());
        String head = user.get("head_img").getAsString();
        assertTrue(head, head.startsWith(server.baseUrl() + "oss/bkt/user/head_img/"));
        assertArrayEquals(bytes, server.uploaded(head.substring((server.baseUrl() + "oss/bkt/").length())));

        // the Home header after a restart
        MMkvUtil.isFirst(1);
        NewUserConfig.INSTANCE.setName("");
        MainActivity main = start(MainActivity.class, null);
        assertTrue(texts(main.findViewById(R.id.tv_home_name).getRootView()).contains("Ben"));
    }
}
