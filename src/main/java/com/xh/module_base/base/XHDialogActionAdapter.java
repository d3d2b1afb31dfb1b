/*
 * Default listener for the alert dialog's three actions: each one only dismisses the dialog, so a
 * subclass can override just the actions it handles.
 */
package com.xh.module_base.base;

import android.app.Dialog;

import com.xh.view.XHAlertDialog;

/**
 * @Description: XHAlertDialog事件响应接口适配器
 *
 */
public class XHDialogActionAdapter implements XHAlertDialog.DialogActionListener {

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
}
