/*
 * Background AsyncTask that checks free storage and warns the user when it runs low. On API 18 and
 * above it reads the text from XHSDCardUtil.getSDCardInfo, parses the number after "=" on its
 * seventh line and divides it by 1024 twice; a result of 50 or less posts a no-cancel tip dialog
 * on the main handler against the current Activity. Every dialog action only dismisses it, and the
 * task's result is always null.
 */
package com.xh.module_base.util;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;

import com.xh.module_base.base.XHApplication;
import com.xh.view.TipDialogHelper;
import com.xh.view.XHAlertDialog;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSDCardUtil;

// 检查磁盘剩余空间，不足50MB时弹出提示
public class DiskCheckTask extends AsyncTask<String, Integer, Boolean> {

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                String sdCardInfo = XHSDCardUtil.getSDCardInfo();
                String[] lines = sdCardInfo.split("\n");
                XHLog.e("freeSpace","freeSpace = "+sdCardInfo);
                // Example: 104857600 becomes 100, above the threshold; fewer than seven lines or a
                // non-numeric value throws and is caught below.
                long freeSpace = Long.parseLong(lines[6].split("=")[1]) / 1024 / 1024;
                if (freeSpace <= 50L) {
                    XHApplication.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog must be shown on the main thread, so it is posted rather
                            // than created in doInBackground.
                            TipDialogHelper.showNoNegativeDialog(AppUtils.getCurrentActivity(), "内存警告","磁盘空间不足，可能会影响您的使用体验，请及时清理磁盘空间","确定", new XHAlertDialog.DialogActionListener() {
                                @Override
                                public void onPositiveAction(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegativeAction(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onReportAction(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Parsing or lookup failures are only logged; no dialog appears and the task still
            // returns null.
            XHLog.e("Exception", e.toString());
        }
        return null;
    }

}
