/*
 * Builds one Retrofit instance and one ApiService on the first getInstance call, on the shared
 * OkHttp client, so the cache and headers apply to every call. The three getters return the same
 * object; they only show which envelope a caller should expect when parsing the String body. Paths
 * resolve against api_host: a relative path keeps the host, while a full URL replaces it.
 */
package com.ixmeto.shentongapp.app.net;

import com.ixmeto.shentongapp.R;
import com.ixmeto.shentongapp.app.MyApplication;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit on the app's host (string resource api_host). The REST (/api), nYear (/service, /infra)
 * and sys-config calls all go to that host, so the three getters share one service.
 */
public class RetrofitManager {
    private static volatile RetrofitManager instance;
    private final ApiService service;

    private RetrofitManager() {
        // Retrofit's Builder rejects a base URL that does not end with a slash, so api_host must
        // end with one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(MyApplication.getInstance().getString(R.string.api_host))
                .client(OkHttpManager.getInstance().providerAutoCacheOkHttpClient())
                // Scalars first: the services answer Observable<String> with the raw body.
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        service = retrofit.create(ApiService.class);
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                // Checked again under the lock, so two threads that pass the first check still
                // build only one instance. volatile makes the finished instance visible to other
                // threads.
                if (instance == null) instance = new RetrofitManager();
            }
        }
        return instance;
    }

    /** `/api/...` calls: envelope {code, message, data}. */
    public ApiService getRestService() {
        return service;
    }

    /** `/service/...` and `/infra/...` calls: envelope {errcode, errmsg, ...}. */
    public ApiService getNYearCourseService() {
        return service;
    }

    /** The sys-config call. */
    public ApiService getSysRestService() {
        return service;
    }
}
