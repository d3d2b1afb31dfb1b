/*
 * Wraps one shared Gson instance for JSON conversion. fromJson passes parse errors on to the
 * caller, while fromJsonSafe logs them through LogHelper and returns null.
 */
package com.xh.tingsd.commoncore.help;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson 的统一入口。fromJson 解析失败时抛出异常，fromJsonSafe 解析失败时返回 null。
 */
public class JsonHelper {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJson(Object object) {
        // A null object gives null instead of Gson's "null" text.
        return object == null ? null : GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJsonSafe(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            LogHelper.e("JsonHelper", "解析失败：" + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJsonSafe(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            LogHelper.e("JsonHelper", "解析失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * List&lt;type&gt; 的类型
     */
    public static Type getListType(Type type) {
        return TypeToken.getParameterized(List.class, type).getType();
    }
}
