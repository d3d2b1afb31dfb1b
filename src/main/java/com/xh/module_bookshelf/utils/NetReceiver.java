/*
 * Tracks the device's network type in the static field net, which netErro reads. onReceive reacts
 * only to connectivity-change broadcasts: it resolves the application once, then calls
 * checkNetwork, which prefers Wi-Fi over mobile data. isConnect is a static alternative that
 * inspects the active network instead. Both methods write the same shared field.
 */
package com.xh.module_bookshelf.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.xh.module_base.base.XHApplication;
import com.xh.xhcore.common.util.XHLog;

/**
 * use: 监听网络状态变化
 *
 */
public class NetReceiver extends BroadcastReceiver {
    private final String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    private final String MESSAGE = "com.xh.push.message.trans.com.zhitongyun.cbks";
    /**
     * Holds NO, WIFI or MOBILE; it starts at 0, which equals NO, until a check has run.
     */
    public static int net;
    private final static int NO = 0;
    private final static int WIFI = 1;
    private final static int MOBILE = 2;
    private XHApplication app;


    /* 返回网络是否不可用 */
    public static boolean netErro() {
        return net == NO;
    }



    /**
     * Gives callers the action string to register this receiver for.
     */
    public String getAction() {
        return CONNECTIVITY_CHANGE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The application is looked up on the first broadcast and cached. If the cast fails, app
        // stays null, that broadcast is ignored and the lookup is tried again on the next one.
        if (app == null) {
            try {
                app  = (XHApplication) context.getApplicationContext();
            } catch (Exception e) {
                XHLog.e("Exception",e.toString());
            }
        }
        if (action == null || app == null) {
            return;
        }
        if (CONNECTIVITY_CHANGE.equals(action)) {
            try {
                checkNetwork(context);
            } catch (Exception e) {
                XHLog.e("Exception",e.toString());
            }
        }

    }

    /**
     * 判断网络类型
     */
    public static void isConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            net = NO;
            return;
        }
        // Network types other than Wi-Fi or mobile leave net at its previous value.
        int type = activeNetInfo.getType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            net = WIFI;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            net = MOBILE;
        }
    }



    /**
     * 检查网络
     */
    private void checkNetwork(Context mContext) {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Wi-Fi is checked first, so when both networks are connected net becomes WIFI.
        if (wifi != null && wifi.isConnected()) {
            net = WIFI;
        } else if (gprs != null && gprs.isConnected()) {
            net = MOBILE;
        } else {
            net = NO;
        }

    }
}
