/*
 * Records downloaded video URLs as a JSON map of URL to true under one key, always in the default
 * MMKV instance rather than the receiver.
 */
package com.ixmeto.shentongapp.view

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

private val gson = Gson()
private val videoJsonKey = "videoJson"

fun MMKV.saveVideoUrl(videoUrl: String) {

    // Each save writes a fresh one-entry map, replacing what was stored, so only the latest saved
    // URL reads as downloaded.
    val videoMap: MutableMap<String, Boolean> = HashMap()
    videoMap[videoUrl] = true
    val format = gson.toJson(videoMap)

    MMKV.defaultMMKV().encode(videoJsonKey, format)
}

fun MMKV.isVideoDownloaded(videoUrl: String): Boolean {
    val string = MMKV.defaultMMKV().decodeString(videoJsonKey, "")
    // A missing or empty stored string gives false, and a URL absent from the parsed map also
    // gives false.
    return if (string.isNullOrEmpty()) false else gson.fromJson(string, HashMap<String, Boolean>().javaClass)[videoUrl]
        ?: false
}

fun MMKV.clearVideoCache() {
    MMKV.defaultMMKV().encode(videoJsonKey, "")
}
