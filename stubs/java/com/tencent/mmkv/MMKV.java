// Stand-in for MMKV (com.tencent.mmkv.MMKV). The served artifact loads a native library that does not
// load on the JVM host, so this key-value store keeps its entries in SharedPreferences instead: one
// preferences file per store id and root directory.
package com.tencent.mmkv;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * The store named mmapID under rootPath. The crypt key is not applied: preferences stay in the
     * app's private folder. Throws IllegalStateException when no application is running.
     */
    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey, String rootPath) {
        Application application = currentApplication();
        if (application == null) {
            throw new IllegalStateException("MMKV: no application");
        }
        String name = "mmkv_" + mmapID;
        if (rootPath != null && !rootPath.isEmpty()) {
            name += "_" + Integer.toHexString(rootPath.hashCode());
        }
        // mode is ignored: these preferences are not shared between processes, as MMKV's
        // MULTI_PROCESS_MODE shares them.
        return new MMKV(application.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public boolean putString(String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String[] allKeys() {
        return preferences.getAll().keySet().toArray(new String[0]);
    }

    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }

    public void clearAll() {
        preferences.edit().clear().commit();
    }
}
