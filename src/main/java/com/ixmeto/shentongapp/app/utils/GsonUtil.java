/*
 * Parses a JSON object text into a generic map through one shared Gson instance.
 */
package com.ixmeto.shentongapp.app.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson helpers.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    /** A JSON object as a map (numbers as Double, nested objects as maps). */
    public static Map<String, Object> GsonToMaps(String json) {
        // The anonymous TypeToken subclass keeps the generic map type available to Gson.
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
