/*
 * Builds a signed GET URL without sending it. The query parameters are signed as a GET with a JSON
 * content type and no form parameters, then joined to the server URL after a question mark.
 */
package com.ixmeto.shentongapp.request;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ixmeto.shentongapp.http.HttpMethod;

import java.util.Date;
import java.util.Map;

public class UrlBuilder {

    private static final String CHARSET = "utf8";

    public UrlBuilder() {

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static String buildGetUrl(String serverUrl, String appKey, String appSecret, Date now,
                                     Map<String, Object> queryParams) throws Exception {

        // 签名
        RequestSigner.sign(appKey, appSecret, now, queryParams, null, HttpMethod.GET, "application/json");

        String queryString = RequestSigner.toQueryString(queryParams);
        return serverUrl + "?" + queryString;
    }
}
