/*
 * Passes objects between pages without serializing them. The object stays in one static in-process
 * map, and the Bundle or Intent carries only a random code under the caller's key. The get methods
 * read that code and remove the entry, so each code can be redeemed once.
 */
package com.xh.tingsd.commoncore.help;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 页面间传递任意对象（不要求 Serializable/Parcelable）：对象留在进程内的存放处，
 * Bundle/Intent 中只保存它的取件码。取出一次后即从存放处移除；再取或进程被回收后返回 null。
 */
public class DataPorterHelper {

    /**
     * Shared by all four public methods. An entry is removed only when its code is read back, so
     * an object that is saved but never fetched stays in the map.
     */
    private static final Map<String, Object> STORE = new HashMap<>();

    public static void saveToBundle(String key, Object data, Bundle bundle) {
        if (bundle == null) {
            // A null bundle stores nothing; the object is dropped and no code is written.
            return;
        }
        bundle.putString(key, put(data));
    }

    public static void saveToIntent(String key, Object data, Intent intent) {
        if (intent == null) {
            return;
        }
        intent.putExtra(key, put(data));
    }

    @SuppressWarnings("unchecked")
    public static <T> T getFromBundle(String key, Bundle bundle) {
        // A missing key gives a null code, which get turns into null. The unchecked cast means a
        // wrong T only fails where the caller assigns the result.
        return bundle == null ? null : (T) get(bundle.getString(key));
    }

    @SuppressWarnings("unchecked")
    public static <T> T getFromIntent(String key, Intent intent) {
        return intent == null ? null : (T) get(intent.getStringExtra(key));
    }

    /**
     * Both put and get lock on the class because HashMap is not thread-safe and pages may save or
     * fetch from different threads.
     */
    private static synchronized String put(Object data) {
        // A fresh random UUID per call, so saving the same object twice gives two independent
        // codes.
        String code = UUID.randomUUID().toString();
        STORE.put(code, data);
        return code;
    }

    private static synchronized Object get(String code) {
        // remove rather than get: the first fetch empties the slot, so a second fetch, or one
        // after the process was recreated, returns null.
        return code == null ? null : STORE.remove(code);
    }
}
