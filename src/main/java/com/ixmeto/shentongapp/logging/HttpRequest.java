package com.ixmeto.shentongapp.logging;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;

import h.d0;
import h.e0;
import h.f0;
import h.i0;
import h.j0;
import h.k_2;

import j.a.a.c1.n;
import j.a.a.u0.z.j_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpRequest {

    public static final String MEDIA_JSON = "application/json";
    public static final String MEDIA_FORM_URLENCODED = "application/x-www-form-urlencoded";
    public static final String MEDIA_MULTIPART = "multipart/form-data";
    public static final String MEDIA_OCTET_STREAM = "application/octet-stream";
    public static final String KEY_MULTIPART_BODY = "multipartBody";
    public static final String KEY_INPUT_STREAM = "inputStreamEntity";

    private static i0.a_2 commonHeaders() {
        i0.a_2 builder = new i0.a_2();
        builder.a("Connection", "keep-alive");
        builder.a("platform", "2");
        builder.a("appVersion", "3.2.0");
        return builder;
    }

    public static void getRequest(String url, k_2 callback) {
        i0.a_2 builder = new i0.a_2();
        i0 request = builder.q(url).d().b();
        f0 client = new f0();
        client.a(request).x1(callback);
    }

    public static void deleteRequest(String url, k_2 callback) {
        i0.a_2 builder = new i0.a_2();
        i0 request = builder.q(url).f().b();
        f0 client = new f0();
        client.a(request).x1(callback);
    }

    /**
     * Map.forEach needs API 24 (N), so callers run this only when SDK_INT is at least N.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private static j0 buildRequestBody(Map<String, Object> params, String mediaType) throws Exception {
        j0 body = null;

        // The content type is parsed from whatever mediaType is given, including strings that
        // match none of the branches below.
        d0 contentType = d0.d(mediaType);

        if (MEDIA_FORM_URLENCODED.equals(mediaType)) {
            // Every value goes through Gson, strings included, so a value abc is sent as "abc"
            // with the quotes and the number 1 as 1.
            List<n> pairs = new ArrayList<>();
            // A null map gives an empty form body here, while the multipart and octet-stream
            // branches need a non-null map.
            if (params != null) {
                params.forEach((key, value) -> {
                    pairs.add(new n(key, new Gson().toJson(value)));
                });
            }
            body = j0.create(contentType, j_2.l(pairs, "UTF-8"));

        } else if (MEDIA_MULTIPART.equals(mediaType)) {
            // The map must hold an e0 under KEY_MULTIPART_BODY, or the cast throws
            // ClassCastException.
            body = (e0) params.get(KEY_MULTIPART_BODY);

        } else if (MEDIA_OCTET_STREAM.equals(mediaType)) {
            // A File is expected under KEY_INPUT_STREAM, and the octet-stream type is always used.
            File file = (File) params.get(KEY_INPUT_STREAM);
            body = j0.create(d0.d(MEDIA_OCTET_STREAM), file);

        } else {
            // Any other media type, JSON included, serializes the whole map, so a null map becomes
            // the text null.
            body = j0.create(contentType, new Gson().toJson(params));
        }
        return body;
    }

    public static void post(String url, Map<String, Object> params, String mediaType, k_2 callback) throws Exception {

        // Below API level N the body stays null and is passed to the builder as null.
        j0 requestBody = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestBody = buildRequestBody(params, mediaType);
        }

        i0.a_2 builder = new i0.a_2();
        i0 request = builder.k(requestBody).q(url).b();
        f0 client = new f0();
        client.a(request).x1(callback);
    }

    public static void put(String url, Map<String, Object> params, String mediaType, k_2 callback) throws Exception {

        j0 requestBody = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestBody = buildRequestBody(params, mediaType);
        }

        i0.a_2 builder = new i0.a_2();
        i0 request = builder.l(requestBody).q(url).b();
        f0 client = new f0();
        client.a(request).x1(callback);
    }

    public static void patch(String url, Map<String, Object> params, String mediaType, k_2 callback) throws Exception {

        j0 requestBody = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requestBody = buildRequestBody(params, mediaType);
        }

        i0.a_2 builder = new i0.a_2();
        i0 request = builder.l(requestBody).q(url).b();
        f0 client = new f0();
        client.a(request).x1(callback);
    }
}
