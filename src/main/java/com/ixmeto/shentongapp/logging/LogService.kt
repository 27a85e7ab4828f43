/*
 * Retrofit interface that posts a raw body to a caller-given URL and returns the unparsed
 * response.
 */
package com.ixmeto.shentongapp.logging

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface LogService {

    @POST
    fun postRaw(
        @Url url: String?,
        @Body body: RequestBody?
    ): Call<ResponseBody>
}
