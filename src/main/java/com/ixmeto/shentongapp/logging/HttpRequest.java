/*
 * Sends asynchronous HTTP requests through OkHttp, building a new OkHttpClient for every call. GET
 * and DELETE send only the URL. POST, PUT and PATCH first turn a parameter map into a body through
 * buildRequestBody, which picks the encoding by matching the media type string exactly: form
 * fields, a prepared multipart body, a raw file, or JSON for anything else. Results arrive only
 * through the caller's Callback, which OkHttp runs on its own dispatcher threads rather than the
 * calling thread. No method keeps state between calls.
 */
package com.ixmeto.shentongapp.logging;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Callback;

import org.apache.http.message.BasicNameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpRequest {

    /**
     * These strings are compared with equals in buildRequestBody, so a caller must pass them
     * exactly; a value such as "application/x-www-form-urlencoded; charset=utf-8" matches none of
     * them and is sent as JSON.
     */
    public static final String MEDIA_JSON = "application/json";
    public static final String MEDIA_FORM_URLENCODED = "application/x-www-form-urlencoded";
    public static final String MEDIA_MULTIPART = "multipart/form-data";
    public static final String MEDIA_OCTET_STREAM = "application/octet-stream";
    /**
     * Map keys under which callers place a ready MultipartBody and the file to upload; the
     * KEY_INPUT_STREAM entry must hold a File, because buildRequestBody casts it to File.
     */
    public static final String KEY_MULTIPART_BODY = "multipartBody";
    public static final String KEY_INPUT_STREAM = "inputStreamEntity";

    /**
     * Returns a builder with three headers set through addHeader, so a later addHeader with the
     * same name adds a second value instead of replacing it.
     */
    private static Request.Builder commonHeaders() {
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Connection", "keep-alive");
        builder.addHeader("platform", "2");
        builder.addHeader("appVersion", "3.2.0");
        return builder;
    }

    /**
     * Enqueues the call and returns at once; the response or failure reaches callback later on an
     * OkHttp thread.
     */
    public static void getRequest(String url, Callback callback) {
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).get().build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Works like getRequest but uses DELETE with no request body.
     */
    public static void deleteRequest(String url, Callback callback) {
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).delete().build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Map.forEach in the form branch needs API 24 (N), which the annotation records; every caller
     * below checks SDK_INT against N before calling.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static RequestBody buildRequestBody(Map<String, Object> params, String mediaType) throws Exception {
        RequestBody body = null;

        // MediaType.parse gives null for a string it cannot parse, and a body created with a null
        // type is sent without a Content-Type.
        MediaType contentType = MediaType.parse(mediaType);

        if (MEDIA_FORM_URLENCODED.equals(mediaType)) {
            // Every value is sent as its plain text, so a value abc is sent as abc and the number 1
            // as 1, the same text the signature is computed over.
            List<BasicNameValuePair> pairs = new ArrayList<>();
            if (params != null) {
                params.forEach((key, value) -> {
                    pairs.add(new BasicNameValuePair(key, String.valueOf(value)));
                });
            }
            // URLEncodedUtils.format percent-encodes each pair in UTF-8 and joins the pairs with
            // &, in the map's iteration order; for example {q: "a b", n: 1} becomes q=a+b&n=1, and
            // a null value becomes the text null.
            body = RequestBody.create(contentType, URLEncodedUtils.format(pairs, "UTF-8"));

        } else if (MEDIA_MULTIPART.equals(mediaType)) {
            // The map must hold a MultipartBody under KEY_MULTIPART_BODY, or the cast throws
            // ClassCastException.
            body = (MultipartBody) params.get(KEY_MULTIPART_BODY);

        } else if (MEDIA_OCTET_STREAM.equals(mediaType)) {
            // This branch and the multipart one read params without a null check, so params must
            // not be null there. The File is read only when OkHttp writes the request, so it must
            // still exist at that point.
            File file = (File) params.get(KEY_INPUT_STREAM);
            body = RequestBody.create(MediaType.parse(MEDIA_OCTET_STREAM), file);

        } else {
            // Any other media type, MEDIA_JSON included, gets the whole map serialized by Gson
            // into one JSON object labelled with that type.
            body = RequestBody.create(contentType, new Gson().toJson(params));
        }
        return body;
    }

    /**
     * An exception from buildRequestBody, such as the multipart ClassCastException, reaches the
     * caller before anything is enqueued.
     */
    public static void post(String url, Map<String, Object> params, String mediaType, Callback callback) throws Exception {

        RequestBody requestBody = null;
        // Below API N buildRequestBody is skipped, and requestBody stays null when it is handed to
        // builder.post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestBody = buildRequestBody(params, mediaType);
        }

        Request.Builder builder = new Request.Builder();
        Request request = builder.post(requestBody).url(url).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Follows the same flow as post, including the API N check, but sends PUT.
     */
    public static void put(String url, Map<String, Object> params, String mediaType, Callback callback) throws Exception {

        RequestBody requestBody = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestBody = buildRequestBody(params, mediaType);
        }

        Request.Builder builder = new Request.Builder();
        Request request = builder.put(requestBody).url(url).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Follows the same flow as post, but sends PATCH.
     */
    public static void patch(String url, Map<String, Object> params, String mediaType, Callback callback) throws Exception {

        RequestBody requestBody = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestBody = buildRequestBody(params, mediaType);
        }

        Request.Builder builder = new Request.Builder();
        Request request = builder.patch(requestBody).url(url).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callback);
    }
}
