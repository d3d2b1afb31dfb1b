// Stand-in for the Analysys analytics SDK (com.analysys.AnalysysAgent), a cloud service. It keeps the
// configuration, identity, super properties and addresses it is given and sends nothing anywhere (so the fixed
// upload and visitor addresses in StatisticsHelper are never contacted).
package com.analysys;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AnalysysAgent {

    private static final String TAG = "AnalysysAgent";
    private static final Map<String, Object> SUPER_PROPERTIES = new HashMap<>();
    private static AnalysysConfig config;
    private static String distinctId;
    private static String uploadUrl;
    private static String visitorDebugUrl;
    private static String visitorConfigUrl;

    private AnalysysAgent() {
    }

    /**
     * Unlike the real SDK, init only stores the config and logs; nothing is ever sent.
     */
    public static synchronized void init(Context context, AnalysysConfig analysysConfig) {
        config = analysysConfig;
        Log.i(TAG, "init appKey=" + (config == null ? null : config.appKey) + ", nothing is uploaded");
    }

    public static synchronized void identify(Context context, String id) {
        distinctId = id;
    }

    public static synchronized void registerSuperProperty(Context context, String key, Object value) {
        SUPER_PROPERTIES.put(key, value);
    }

    public static synchronized void setUploadURL(Context context, String url) {
        uploadUrl = url;
    }

    public static synchronized void setVisitorDebugURL(Context context, String url) {
        visitorDebugUrl = url;
    }

    public static synchronized void setVisitorConfigURL(Context context, String url) {
        visitorConfigUrl = url;
    }
}
