/*
 * Builds XHAlertDialog instances from DialogProperty values and shows them only when the activity
 * exists and is not finishing. The network-error path fixes the title and button labels. Its
 * buttons dismiss the dialog themselves before reporting to the optional OnDismissListener.
 */
package com.xh.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 弹框入口。showTipDialog 按错误码拦截：网络错误（负数错误码，请求层对连不上、超时等网络异常给出的码）
 * 弹出“检查网络”提示并返回 true；其他错误码不处理，返回 false，由调用方自行提示。
 */
public class TipDialogHelper {

    public interface OnDismissListener {
        /**
         * @param isCheckNet 点了“检查网络”（已跳到网络设置）
         */
        void onPositiveDismiss(boolean isCheckNet);

        void onNegativeDismiss();
    }

    public static boolean showTipDialog(Activity activity, int code, String title, String content) {
        return showTipDialog(activity, code, title, content, null);
    }

    public static boolean showTipDialog(final Activity activity, int code, String title, String content,
                                        final OnDismissListener listener) {
        // A non-negative code, or an activity that is null or finishing, returns false without
        // showing anything.
        if (!isNetworkError(code) || !canShow(activity)) {
            return false;
        }
        XHAlertDialog.DialogProperty property = new XHAlertDialog.DialogProperty();
        property.setTitle("网络异常");
        // The message falls back from content to title to a fixed text. For example, empty content
        // with the title "超时" shows "超时"; the title argument never becomes the heading.
        String msg = !TextUtils.isEmpty(content) ? content : title;
        property.setContent(TextUtils.isEmpty(msg) ? "网络连接失败，请检查网络后重试" : msg);
        property.setNegativeLab("取消");
        property.setPositiveLab("检查网络");
        show(activity, property, new XHAlertDialog.DialogActionListener() {
            @Override
            public void onPositiveAction(Dialog dialog) {
                dialog.dismiss();
                // isCheckNet reports whether the settings screen was started; it is false if
                // startActivity threw.
                boolean checkNet = openNetSetting(activity);
                if (listener != null) {
                    listener.onPositiveDismiss(checkNet);
                }
            }

            @Override
            public void onNegativeAction(Dialog dialog) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onNegativeDismiss();
                }
            }

            @Override
            public void onReportAction(Dialog dialog) {
                // This only dismisses; no OnDismissListener method is called here.
                dialog.dismiss();
            }
        });
        return true;
    }

    public static void show(Activity activity, XHAlertDialog.DialogProperty property,
                            XHAlertDialog.DialogActionListener listener) {
        if (!canShow(activity)) {
            return;
        }
        // A new dialog is created and shown on each call; nothing here keeps it.
        new XHAlertDialog(activity, property, listener).show();
    }

    public static void showNoNegativeDialog(Activity activity, String title, String content, String positiveLab,
                                            XHAlertDialog.DialogActionListener listener) {
        XHAlertDialog.DialogProperty property = new XHAlertDialog.DialogProperty();
        property.setTitle(title);
        property.setContent(content);
        property.setPositiveLab(positiveLab);
        // Set directly because the field is package-private; it hides the negative button and its
        // divider.
        property.noNegative = true;
        show(activity, property, listener);
    }

    public static void showNoTitleDialog(Activity activity, String content, String negativeLab, String positiveLab,
                                         XHAlertDialog.DialogActionListener listener) {
        XHAlertDialog.DialogProperty property = new XHAlertDialog.DialogProperty();
        property.setContent(content);
        property.setNegativeLab(negativeLab);
        property.setPositiveLab(positiveLab);
        // No title is set, so the dialog hides its title view.
        show(activity, property, listener);
    }

    private static boolean isNetworkError(int code) {
        // Any negative code counts as a network error; 0 and positive codes do not.
        return code < 0;
    }

    private static boolean canShow(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    private static boolean openNetSetting(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
