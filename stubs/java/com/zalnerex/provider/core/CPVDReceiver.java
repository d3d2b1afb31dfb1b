// Stand-in for the launcher platform SDK (com.zalnerex.provider.core.CPVDReceiver): receives the launcher's
// broadcasts and hands them to the app's callback.
package com.zalnerex.provider.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class CPVDReceiver extends BroadcastReceiver {

    /** The launcher changed the session (another login or a new token). */
    public static final String ACTION_SESSION_RESET = "com.zalnerex.provider.action.SESSION_RESET";
    /** The launcher updated a resource; extra {@link #EXTRA_URL_SCHEMA}. */
    public static final String ACTION_RESOURCE_UPDATE = "com.zalnerex.provider.action.RESOURCE_UPDATE";
    /** The launcher cleared this app's data. */
    public static final String ACTION_APP_DATA_CLEARED = "com.zalnerex.provider.action.APP_DATA_CLEARED";
    /** The user logged out of the launcher. */
    public static final String ACTION_LAUNCHER_LOGOUT = "com.zalnerex.provider.action.LAUNCHER_LOGOUT";
    public static final String EXTRA_URL_SCHEMA = "urlSchema";

    private static final String TAG = "CPVDReceiver";

    private volatile BroadcastCallback callback;

    static IntentFilter filter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SESSION_RESET);
        filter.addAction(ACTION_RESOURCE_UPDATE);
        filter.addAction(ACTION_APP_DATA_CLEARED);
        filter.addAction(ACTION_LAUNCHER_LOGOUT);
        return filter;
    }

    void setCallback(BroadcastCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BroadcastCallback cb = callback;
        String action = intent == null ? null : intent.getAction();
        if (cb == null || action == null) {
            return;
        }
        switch (action) {
            case ACTION_SESSION_RESET:
                cb.onSessionReset(context);
                break;
            case ACTION_RESOURCE_UPDATE:
                cb.onResourceUpdate(intent.getStringExtra(EXTRA_URL_SCHEMA));
                break;
            case ACTION_APP_DATA_CLEARED:
                cb.onAppDataCleared();
                break;
            case ACTION_LAUNCHER_LOGOUT:
                cb.onLauncherLogout();
                break;
            default:
                break;
        }
    }

    /** What the app does on each launcher broadcast. */
    public abstract static class BroadcastCallback {
        public abstract void onSessionReset(Context context);

        public abstract void onResourceUpdate(String urlSchema);

        /** The launcher has already removed the data; by default only noted. */
        public void onAppDataCleared() {
            Log.i(TAG, "app data cleared by the launcher");
        }

        public abstract void onLauncherLogout();
    }
}
