/*
 * Retrofit callback for error-log uploads that ignores both outcomes, so failed or rejected
 * submissions are dropped silently.
 */
package com.ixmeto.shentongapp.logging

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LogCallback internal constructor() : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
    }

}
