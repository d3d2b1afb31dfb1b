// Stand-in for the launcher platform SDK (com.zalnerex.provider.core.CPVDManager): registers the app's receiver
// for the launcher's broadcasts. The client key names the app to the launcher; the launcher stand-in needs none.
package com.zalnerex.provider.core;

import android.content.Context;
import android.os.Build;

public class CPVDManager {

    private static final CPVDReceiver RECEIVER = new CPVDReceiver();
    private static Context registeredWith;

    private CPVDManager() {
    }

    public static synchronized void init(Context context, String clientKey) {
        Context app = context.getApplicationContext();
        if (registeredWith == app) {
            return;
        }
        // The launcher is another app, so the receiver is exported.
        if (Build.VERSION.SDK_INT >= 26) {
            app.registerReceiver(RECEIVER, CPVDReceiver.filter(), Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(RECEIVER, CPVDReceiver.filter());
        }
        registeredWith = app;
    }

    public static void setCallback(CPVDReceiver.BroadcastCallback callback) {
        RECEIVER.setCallback(callback);
    }
}
