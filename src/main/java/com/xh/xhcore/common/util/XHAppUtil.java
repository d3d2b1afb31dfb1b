/*
 * Reads the package name, label and version of the running app through XhBaseApplication.mContext,
 * which must be set before any call.
 */
package com.xh.xhcore.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Facts about the running application, from its package.
 */
public class XHAppUtil {

    private XHAppUtil() {
    }

    private static PackageInfo packageInfo() {
        Context context = XhBaseApplication.mContext;
        try {
            // Flags 0 asks for the basic package info. A NameNotFoundException for the app's own
            // package name becomes null here.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName() {
        return XhBaseApplication.mContext.getPackageName();
    }

    public static String getAppName() {
        Context context = XhBaseApplication.mContext;
        // loadLabel gives a CharSequence, which String.valueOf turns into text.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        // Without package info the version code is 0, and getVersionName returns an empty string.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
