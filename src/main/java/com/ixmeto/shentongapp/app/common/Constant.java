/*
 * Static helpers that read the token and device id from MMkvUtil and start MusicService.
 */
package com.ixmeto.shentongapp.app.common;

import android.content.Context;
import android.content.Intent;

import com.ixmeto.shentongapp.app.base.BaseApplication;
import com.ixmeto.shentongapp.app.music.MusicService;
import com.ixmeto.shentongapp.app.utils.DeviceIdUtil;
import com.ixmeto.shentongapp.app.utils.MMkvUtil;

/**
 * Values read on many screens: the login token, the device id, and the music service start.
 */
public class Constant {

    /** The stored login token, "" when logged out. */
    public static String getToken() {
        String token = MMkvUtil.getToken();
        // A null from storage becomes "", so callers never get null.
        return token == null ? "" : token;
    }

    /** The stored device id; when none is stored yet, the ANDROID_ID based one (stored from then on). */
    public static String getDeviceId() {
        String deviceId = MMkvUtil.getDeviceId();
        // Both null and empty count as missing. The value computed then is stored, so later calls
        // return it unchanged.
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = DeviceIdUtil.getDeviceId(BaseApplication.getAppContext());
            MMkvUtil.setDeviceid(deviceId);
        }
        return deviceId;
    }

    public static void initService(Context context) {
        // Starting a service that is already running does not create a second instance; the
        // running one receives another start command.
        context.startService(new Intent(context, MusicService.class));
    }
}
