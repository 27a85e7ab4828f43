// Stand-in for the Meiqia SDK (com.meiqia.meiqiasdk.util): init answers on the main thread, with a client id derived from the app key.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.callback.OnInitCallback;

import java.util.UUID;

public final class MQConfig {
    private MQConfig() {
    }

    /** An empty key fails (code 400); otherwise the client id is a name-based UUID of package name + key. */
    public static void init(final Context context, final String appKey, final OnInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (appKey == null || appKey.isEmpty()) {
                    callback.onFailure(400, "appKey is empty");
                } else {
                    String seed = context.getPackageName() + ":" + appKey;
                    callback.onSuccess(UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", ""));
                }
            }
        });
    }
}
