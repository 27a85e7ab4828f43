/*
 * Launches MainActivity once, as a phone would, prints the texts of its window and of any dialog
 * showing over it, and writes both drawn into target/screenshot.png. The NATIVE graphics mode
 * makes Robolectric draw real pixels into the bitmap. The base class has started the stub server
 * first, so the screen shows what the app makes of its replies.
 */
package com.ixmeto.shentongapp;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start on its host (README): the backend stand-in on loopback, MainActivity launched
 * as a phone would, the texts on the screen printed and a screenshot written to target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition already holds, so waitFor does no polling and only runs the looper's due
        // work once.
        waitFor("first screen", () -> true);
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is printed and drawn.
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        System.out.println("Screen shows: " + texts(screen));
        if (top != null) System.out.println("Dialog shows: " + texts(top));

        // The width and height are raised to at least 1 because a bitmap cannot be made with a
        // size of 0, which a window that was never laid out would report.
        Bitmap shot = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        // The dialog is drawn from the canvas's top-left corner over the screen, not at its
        // on-screen position.
        if (top != null) top.draw(canvas);
        // The path is relative to the working directory of the test run.
        File out = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument 100 makes no difference.
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
