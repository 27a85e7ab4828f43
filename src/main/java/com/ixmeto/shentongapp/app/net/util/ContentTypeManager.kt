/*
 * Turns a map into a UTF-8 JSON request body with a fresh Gson, which by default drops null
 * values.
 */
package com.ixmeto.shentongapp.app.net.util

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * JSON request bodies for postRaw.
 */
object ContentTypeManager {
    private val JSON: MediaType? = MediaType.parse("application/json; charset=utf-8")

    fun getRequestBody(map: HashMap<String, Any?>): RequestBody = RequestBody.create(JSON, Gson().toJson(map))
}
