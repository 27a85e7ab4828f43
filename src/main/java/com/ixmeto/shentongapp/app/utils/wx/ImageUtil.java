/*
 * Saves a remote image into the device's shared picture collection. saveImageUrlToGallery checks
 * the URL, then on a new thread has Glide fetch it as a Bitmap, and insert writes it through
 * MediaStore as a JPEG. A toast reports the outcome, and any exception on that thread becomes the
 * failure toast.
 */
package com.ixmeto.shentongapp.app.utils.wx;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.ixmeto.shentongapp.app.utils.ToastUtil;

import java.io.OutputStream;

/**
 * Saving images to the phone's gallery.
 */
public class ImageUtil {

    /** Downloads the image off the main thread and adds it to the gallery as a JPEG; toasts the outcome. */
    public static void saveImageUrlToGallery(Activity activity, String url) {
        if (url == null || url.isEmpty()) {
            ToastUtil.showToast("保存失败");
            return;
        }
        final ContentResolver resolver = activity.getContentResolver();
        final android.content.Context appContext = activity.getApplicationContext();
        new Thread(() -> {
            boolean ok;
            try {
                // submit().get() blocks until the download finishes, which is why this runs on its
                // own thread rather than the caller's.
                Bitmap bitmap = Glide.with(appContext).asBitmap().load(url).submit().get();
                ok = insert(resolver, bitmap, "img_" + System.currentTimeMillis() + ".jpg");
            } catch (Exception e) {
                ok = false;
            }
            ToastUtil.showToast(ok ? "图片已保存到相册" : "保存失败");
        }).start();
    }

    private static boolean insert(ContentResolver resolver, Bitmap bitmap, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH exists only from Android Q, so earlier versions leave the placement to
            // MediaStore.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return false;
        try (OutputStream out = resolver.openOutputStream(uri)) {
            if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                // The row inserted above is removed when nothing could be written, so no empty
                // image entry is left behind.
                resolver.delete(uri, null, null);
                return false;
            }
        }
        return true;
    }
}
