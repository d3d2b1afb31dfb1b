/*
 * Stateless static helpers that query system services for network connectivity, the importance of
 * the app's process and keyguard state. Each call looks up its service from the Context it is
 * given.
 */
package com.xh.common.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public class NetWorkUtils {


    /**
     * 检测网络是否可用
     *
     * @param context 上下文
     * @return 是否可用
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService
                (Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        } else {
            // Only the Wi-Fi and mobile types are checked, Wi-Fi first. A device connected through
            // any other network type gets false.
            NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiInfo != null && wifiInfo.isConnected()) {
                return true;
            } else {
                return mobileInfo != null && mobileInfo.isConnected();
            }
        }

    }


    /**
     * 应用程序运行时,判断APP进程是否不处于后台
     *
     * @param context 上下文
     * @return true 进程存在且不处于后台
     */
    public static boolean isBackground(Context context) {

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // The list may come back null on some devices; that counts as not found.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            // The match is by a process name equal to the package name, so only the app's main
            // process counts. A process named with a suffix, such as package:remote, is not
            // matched.
            if (appProcess.processName.equals(context.getPackageName())) {

                // Any importance other than IMPORTANCE_BACKGROUND gives true. The result therefore
                // means "not in background", which is the opposite of what the method name
                // suggests.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // An app process that is not in the list gives false, the same answer as a background
        // process.
        return false;
    }


    /**
     * 键盘锁状态判断
     *
     * @param context 上下文
     * @return true 键盘锁未激活
     */
    public static final boolean isScreenLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        // The result is negated: true means the keyguard is not restricting input, so the screen
        // is unlocked.
        return !keyguardManager.inKeyguardRestrictedInputMode();
    }

}
