// Stand-in for the platform service SDK (com.zalnerex.service.utils.ServiceJsonUtil): JSON through Gson.
package com.zalnerex.service.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ServiceJsonUtil {

    private static final Gson GSON = new Gson();

    private ServiceJsonUtil() {
    }

    /** The list in {@code json}, or null for empty or malformed text. */
    public static <T> List<T> parseJsonToList(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String objToJson(Object object) {
        return GSON.toJson(object);
    }
}
