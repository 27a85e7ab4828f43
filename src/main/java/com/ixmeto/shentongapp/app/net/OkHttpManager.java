/*
 * Lazily builds one shared OkHttpClient with a 10 MB disk cache and 15/20/20 second timeouts. An
 * interceptor stamps every request with the platform and appVersion headers, plus the token when
 * one is set. The manager is a double-checked singleton. The client is built on the first
 * providerAutoCacheOkHttpClient call, which needs MyApplication to exist for its cache folder.
 */
package com.ixmeto.shentongapp.app.net;

import com.ixmeto.shentongapp.BuildConfig;
import com.ixmeto.shentongapp.app.MyApplication;
import com.ixmeto.shentongapp.app.common.Constant;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The app's one OkHttp client: an HTTP cache in the app's cache folder, and the headers the server
 * reads (token, platform, appVersion) on every request.
 */
public class OkHttpManager {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static final long CACHE_SIZE = 10L * 1024 * 1024;
    private static volatile OkHttpManager instance;
    private OkHttpClient client;

    private OkHttpManager() {
    }

    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) instance = new OkHttpManager();
            }
        }
        return instance;
    }

    public synchronized OkHttpClient providerAutoCacheOkHttpClient() {
        if (client == null) {
            File cacheDir = new File(MyApplication.getInstance().getCacheDir(), "http_cache");
            client = new OkHttpClient.Builder()
                    .cache(new Cache(cacheDir, CACHE_SIZE))
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request.Builder builder = chain.request().newBuilder()
                                .header("platform", "2")
                                .header("appVersion", BuildConfig.VERSION_NAME);
                        // Read on every request, so a token changed later goes out without
                        // rebuilding the client. An empty token sends no token header.
                        String token = Constant.getToken();
                        if (!token.isEmpty()) builder.header("token", token);
                        return chain.proceed(builder.build());
                    })
                    .build();
        }
        return client;
    }
}
