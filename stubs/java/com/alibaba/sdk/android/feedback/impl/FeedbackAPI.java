// Stand-in for Aliyun feedback (com.alibaba.sdk.android.feedback.impl): opens a local feedback screen; nothing is sent anywhere.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;

public final class FeedbackAPI {
    private static Application application;

    private FeedbackAPI() {
    }

    /**
     * The key and secret are ignored here, whereas the Aliyun SDK uses them for its service.
     */
    public static void init(Application app, String appKey, String appSecret) {
        application = app;
    }

    public static void openFeedbackActivity() {
        if (application == null) throw new IllegalStateException("FeedbackAPI.init has not been called");
        application.startActivity(new Intent(application, FeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
