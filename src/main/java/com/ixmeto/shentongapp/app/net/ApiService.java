/*
 * Retrofit interface whose calls take a full or relative URL at call time and return the body as a
 * String for the caller to parse.
 */
package com.ixmeto.shentongapp.app.net;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The one service behind RetrofitManager's getters; every call returns the raw response body.
 */
public interface ApiService {
    @GET
    Observable<String> get(@Url String url, @QueryMap Map<String, Object> query);

    /** The map goes out as a JSON body. */
    @POST
    Observable<String> post(@Url String url, @Body Map<String, Object> body);

    /**
     * For a prebuilt body, such as the JSON from ContentTypeManager.
     */
    @POST
    Observable<String> postRaw(@Url String url, @Body RequestBody body);
}
