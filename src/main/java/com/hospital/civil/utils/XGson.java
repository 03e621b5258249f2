package com.hospital.civil.utils;

import com.google.gson.Gson;

/**
 * One shared Gson: text to object, object to text, and one type to another through its JSON.
 */
public class XGson {
    private static final Gson GSON = new Gson();

    /**
     * Null or empty text gives null (Gson's own behaviour).
     */
    public static <T> T createJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T modelA2B(Object a, Class<T> b) {
        return GSON.fromJson(GSON.toJson(a), b);
    }
}
