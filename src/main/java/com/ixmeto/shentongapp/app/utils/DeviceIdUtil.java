/*
 * Hashes ANDROID_ID together with the package name into a lowercase hex id. When no ANDROID_ID is
 * available, the model and serial take its place in the seed.
 */
package com.ixmeto.shentongapp.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * A stable device id derived from ANDROID_ID (same value on every call for this app and device).
 */
public class DeviceIdUtil {

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) androidId = android.os.Build.MODEL + android.os.Build.SERIAL;
        // Adding the package name makes the id differ between apps on the same device.
        String seed = androidId + context.getPackageName();
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Each of the 20 SHA-1 bytes becomes two hex digits, giving 40 characters in all.
            for (byte b : hash) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            // Used only when SHA-1 is unavailable: a name-based UUID of the same seed with its
            // dashes removed, which is 32 hex digits.
            return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        }
    }
}
