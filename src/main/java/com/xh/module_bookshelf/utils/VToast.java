/*
 * Shows toasts and a throttled network-failure dialog. showShort calls the toast helper on the
 * caller's thread while showLong posts to the main handler. neterro returns true whenever the
 * network is unavailable, showing the dialog at most once per 500 ms, and false otherwise.
 */
package com.xh.module_bookshelf.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.xh.module_base.base.XHApplication;
import com.xh.view.TipDialogHelper;
import com.xh.view.ToastUtil;
import com.xh.view.XHAlertDialog;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHNetworkUtil;

public class VToast {
    private static long now = 0;

    public static void showShort(String msg) {
        try {
            // Runs on the calling thread; any exception from the helper is logged instead of
            // thrown.
            ToastUtil.showToast(XHApplication.getXHApplication(), msg, Toast.LENGTH_SHORT);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
    }

    public static void showLong(final String msg) {
        // Posting makes the long toast run on the main thread whatever thread calls it.
        XHApplication.mMainHandler.post(new Runnable() {

            public void run() {
                ToastUtil.showToast(XHApplication.getXHApplication(), msg, Toast.LENGTH_LONG);
            }
        });
    }

    public static boolean neterro(final Context context) {
        if (!XHNetworkUtil.isNetworkAvailable(XHApplication.getXHApplication())) {
            try {

                // 500 毫秒内重复调用时不再弹窗
                if (System.currentTimeMillis() - 500 < now) {
                    return true;
                }
                // Updated before the null check, so a null context also starts the 500 ms quiet
                // window.
                now = System.currentTimeMillis();
                if (context == null)
                    return true;
                // The context must be an Activity; any other type fails the cast, which is logged,
                // and true is still returned.
                TipDialogHelper.showNoTitleDialog((Activity) context, "网络请求失败，是否去检查网络连接。", null, null,
                        new XHAlertDialog.DialogActionListener() {
                            @Override
                            public void onPositiveAction(Dialog dialog) {
                                dialog.dismiss();
                                PackageManager packageManager = context.getPackageManager();
                                // Null means the checking app is not installed, which is reported
                                // with a toast.
                                Intent intent = packageManager
                                        .getLaunchIntentForPackage("com.xh.assist");
                                if (intent == null) {
                                    ToastUtil.showToast(context, "没有安装网络检查工具", Toast.LENGTH_SHORT);
                                } else {
                                    Bundle args = new Bundle();
                                    intent.putExtras(args);
                                    // Needed so the launch also works when the context is not an
                                    // activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            }

                            @Override
                            public void onNegativeAction(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onReportAction(Dialog dialog) {
                            }
                        }
                );
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            return true;
        }
        return false;
    }

    public static void showErro(int erroNumber, String message) {
        // Formats the code and message as e.g. "404----timeout" in a short toast.
        showShort(erroNumber + "----" + message);
    }

}
