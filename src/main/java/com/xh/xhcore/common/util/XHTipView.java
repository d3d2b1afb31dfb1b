package com.xh.xhcore.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Tip that the app was updated while this process was running: the installed version differs from
 * the one this process started with, so the app has to start again to run the new version.
 */
public class XHTipView {

    private static final String TAG = "XHTipView";

    /** The version code the process started with. */
    private static long sStartVersionCode = -1;

    private XHTipView() {
    }

    /**
     * Shows the update tip when the installed version is no longer the running one, and returns
     * it; the listener gets the dialog when it is closed. Returns null (and shows nothing) while
     * the running version is the installed one.
     */
    public static Dialog getTipUpdateDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        long installed = installedVersionCode(activity);
        if (sStartVersionCode < 0) {
            sStartVersionCode = installed;
        }
        if (installed == sStartVersionCode) {
            return null;
        }
        XHLog.i(TAG, "running version %d, installed version %d", sStartVersionCode, installed);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("应用已更新，请重新打开")
                .setCancelable(false)
                .setPositiveButton("确定", (d, which) -> d.dismiss())
                .create();
        dialog.setOnDismissListener(listener);
        dialog.show();
        return dialog;
    }

    private static long installedVersionCode(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
