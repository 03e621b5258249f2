package com.hospital.civil.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads JSON array text such as ["骨科","口腔内科"] into a list of strings.
 */
public class JSON {

    /**
     * Null, empty or malformed text gives an empty list.
     */
    public static List<String> getList(String json) {
        List<String> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception ignored) {
        }
        return list == null ? new ArrayList<>() : list;
    }
}
