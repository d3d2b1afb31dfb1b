/*
 * Thin Gson wrappers that turn JSON into objects or lists and objects back into JSON, with
 * variants that URL-decode the input or URL-encode the output as UTF-8. Each method creates its
 * own Gson, catches failures and logs them instead of throwing. Parsing then gives null and
 * serializing gives an empty string, so callers must check for these results.
 */
package com.xh.library.voicesdk.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class JsonUtil {

    /**
     * Catches any Exception, while the Type overload below catches only JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(json, clazz);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return t;
    }

    public static <T> T fromJson(String json, Type type) {
        // A null input returns null before Gson is involved.
        if (json == null) {
            return null;
        }
        Gson gson = new Gson();
        T t = null;
        try {
            t = gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            Log.e("Exception", e.toString());
        }
        return t;
    }

    public static <T> T fromUrlDecodeJson(String json, Class<T> clazz) {
        try {
            // If decoding fails, the undecoded string is parsed as it is; for example
            // "%7B%22a%22%3A1%7D" decodes to {"a":1} before parsing.
            json = URLDecoder.decode(json, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fromJson(json, clazz);
    }

    public static <T> String toJson(T t) {
        Gson gson = new Gson();
        String json = "";
        try {
            json = gson.toJson(t);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return json;
    }

    public static <T> String toUrlEncodeJson(T obj) {
        String json = "";
        try {
            // When toJson has already failed it returns "", and that encodes to "" as well.
            json = URLEncoder.encode(toJson(obj), "utf-8");
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return json;
    }
    /**
     从json中取出list  Json数组的转换
     @param json String
     @param type Type
     @return List<T>
     */
    public static <T> List<T> listFromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        Gson gson = new Gson();
        List<T> results = null;
        try {
            results = gson.fromJson(json, type);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return results;
    }

    public static <T> List<T> listFromUrlDecodeJson(String json, Type type) {
        try {
            // Same fallback as fromUrlDecodeJson: a failed decode leaves the raw string to be
            // parsed as a list.
            json = URLDecoder.decode(json, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listFromJson(json, type);
    }
}
