/*
 * A broadcast receiver that first checks each intent's action against its own IntentFilter. It
 * exits the app when the launcher exit action arrives. When a Wi-Fi network-state change reports
 * CONNECTED while Constants.getUserInfo is false, it requests initialisation info 500 ms later on
 * the main handler. Every Wi-Fi network-state change also posts a NetChangStateEvent on the
 * default EventBus when both NetWorkUtils checks return true. getIntentFilter must be called
 * before the first onReceive, because onReceive uses matcher without a null check.
 */
package com.xh.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.xh.common.http.LsTecRequest;
import com.xh.common.util.NetWorkUtils;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.constants.Constants;
import com.xh.module_base.eventbus.event.NetChangStateEvent;
import com.xh.module_base.util.AppUtils;
import com.xh.xhcore.common.util.XHLog;

import org.greenrobot.eventbus.EventBus;

/**
 * The basic receiver common to all.
 *
 */

public class CommonReceiver extends BroadcastReceiver {

    private static final String TAG = "CommonReceiver";
    private IntentFilter matcher;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        //匹配判断
        if (!matcher.matchAction(intent.getAction())) {
            // Actions outside the filter are dropped even if the receiver was registered with a
            // broader filter.
            return;
        }

        if (TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, intent.getAction())) {//当前与服务器的网络状态

        } else if (TextUtils.equals("com.xh.launcher.exit", intent.getAction())) {
            XHLog.d("onReceive", "接收平台广播关闭App");
            AppUtils.appExit();
        } else if (TextUtils.equals(WifiManager.WIFI_STATE_CHANGED_ACTION, intent.getAction())) {//wifi状态信息

        } else if (TextUtils.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION, intent.getAction())) {//用wifi连接与服务器的网络状态
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Only the CONNECTED state counts, and only while the flag is false. Any other state,
            // such as connecting or disconnected, does nothing in this branch.
            if (networkInfo.getState().equals(NetworkInfo.State.CONNECTED) && !Constants.getUserInfo) {
                // The request runs on the main handler after a 500 ms delay, with null as its
                // argument.
                XHApplication.mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LsTecRequest.getInitInfo(null);
                    }
                }, 500);
            }
        }
        // This check sits outside the else-if chain, so one Wi-Fi network-state broadcast can
        // trigger both the delayed request and this event.
        if (TextUtils.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION, intent.getAction())) {

            boolean isLock = NetWorkUtils.isScreenLocked(context);
            boolean isForeground = NetWorkUtils.isBackground(context);
            // isScreenLocked is true when the keyguard is not restricting input, and isBackground
            // is true when the process is not at background importance. The event is therefore
            // posted only when the device is unlocked and the app's process is not background.
            if (isLock && isForeground) {
                EventBus.getDefault().post(new NetChangStateEvent());
            }
        }
    }


    /**
     * The filter is built once, lazily, and cached. onReceive matches against this same instance.
     */
    public IntentFilter getIntentFilter() {
        if (matcher == null) {
            matcher = new IntentFilter();
            matcher.addAction(Intent.ACTION_SCREEN_ON);
            matcher.addAction(Intent.ACTION_SCREEN_OFF);
            matcher.addAction(Intent.ACTION_USER_PRESENT);
            matcher.addAction("com.xh.launcher.exit");
            matcher.addAction("com.xh.push.message.trans.com.xh.aartunc");
            matcher.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            matcher.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            matcher.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            matcher.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        }
        return matcher;
    }
}
