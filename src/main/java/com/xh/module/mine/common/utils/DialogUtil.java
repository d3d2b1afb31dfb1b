/*
 * Helpers for showing and closing dialogs. One helper closes a dialog only while it is showing.
 * One stretches a dialog's window to the screen width of the current activity. One shows a
 * delete-class confirmation and wraps the caller's listener so the dialog always closes after any
 * button.
 */
package com.xh.module.mine.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.xh.module.mine.R;
import com.xh.module_base.util.AppUtils;
import com.xh.view.TipDialogHelper;
import com.xh.view.XHAlertDialog;

public class DialogUtil {

    public static void dismiss(Dialog dialog) {
        // Null dialogs and dialogs that are already hidden are skipped, so callers may call this
        // at any time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 全屏显示dialog(宽度全屏)
     */
    public static void fullScreenShowDialog(Dialog dialog) {
        Activity currentActivity = AppUtils.getCurrentActivity();
        // The display comes from whichever activity AppUtils reports as current, not from the
        // dialog's own context.
        Display defaultDisplay = currentActivity.getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        if (dialog.getWindow() == null) {
            // Without a window there are no layout attributes to change, so the dialog is left as
            // it is.
            return;
        }
        window.setWindowAnimations(R.style.DefaultAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Point point = new Point();
        defaultDisplay.getSize(point);
        // Only the width is set, to the display width in pixels. The height keeps the window's
        // existing value.
        layoutParams.width = point.x;
        // The modified attributes must be written back to the window for the new width and
        // animation to take effect.
        dialog.getWindow().setAttributes(layoutParams);
    }


    /**
     * 删除自建班提示
     */
    public static void showDeleteClassDialog(Activity activity, final XHAlertDialog.DialogActionListener actionListener) {

        XHAlertDialog.DialogProperty dialogP = new XHAlertDialog.DialogProperty();
        dialogP.setNegativeLab("取消");
        dialogP.setPositiveLab("确定");

        dialogP.setContent("是否确定删除该自建班\n(点击\"确定\"按钮,该自建班下所有学生自动移除,否则点击\"取消\"按钮)");
        dialogP.setTitle("危险操作提示");

        TipDialogHelper.show(activity, dialogP, new XHAlertDialog.DialogActionListener() {
            @Override
            public void onNegativeAction(Dialog dialog) {
                if (actionListener != null) {
                    actionListener.onNegativeAction(dialog);
                }
                // The caller's handler runs first, then the dialog is dismissed here. A null
                // listener therefore still yields a closing dialog.
                dialog.dismiss();
            }

            @Override
            public void onPositiveAction(Dialog dialog) {
                if (actionListener != null) {
                    actionListener.onPositiveAction(dialog);
                }
                dialog.dismiss();
            }

            @Override
            public void onReportAction(Dialog dialog) {
                if (actionListener != null) {
                    actionListener.onReportAction(dialog);
                }
                dialog.dismiss();
            }
        });
    }
}
