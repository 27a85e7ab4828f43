/*
 * Static app ID, secret ID, secret key and evaluation type read when configuring the oral
 * evaluation SDK.
 */
package com.ixmeto.shentongapp.app.utils.testvoice;

public class PrivateInfo {
    static final String appId = "YOUR_APP_ID";

    public static int evaluationType = 0;
    public static String secretId = "YOUR_SECRET_ID";
    public static String secretKey = "YOUR_SECRET_KEY";
}
