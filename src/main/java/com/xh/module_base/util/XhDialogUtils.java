/*
 * Static helpers for dialogs. The loading-dialog pair only posts show and dismiss events on the
 * default EventBus, so a subscriber registered elsewhere does the actual showing and hiding.
 * fullScreenShowDialog stretches an existing dialog's window to the display width and sets its
 * window animation. The five prompt methods build a tip dialog through TipDialogHelper with fixed
 * button labels. Each wraps the caller's listener so that every button callback forwards to the
 * caller when the listener is non-null, and then dismisses the dialog.
 */
package com.xh.module_base.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.xh.module_base.R;
import com.xh.module_base.eventbus.event.DismissDialogEvent;
import com.xh.module_base.eventbus.event.ShowDialogEvent;
import com.xh.view.TipDialogHelper;
import com.xh.view.XHAlertDialog;

import org.greenrobot.eventbus.EventBus;

public class XhDialogUtils {


    /**
     * 显示数据加载对话框
     */
    public static void showNetDialog(){
        // Nothing is shown here; the effect depends on a subscriber for ShowDialogEvent being
        // registered on the default bus when this is posted.
        EventBus.getDefault().post(new ShowDialogEvent());
    }

    /**
     * dismiss数据加载对话框
     */
    public static void dismissNetDialog(){
        // Counterpart of showNetDialog; whichever subscriber handled the show event is expected to
        // handle this one too.
        EventBus.getDefault().post(new DismissDialogEvent());
    }

    /**
     * 全屏显示dialog
     * @param dialog
     */
    public static void fullScreenShowDialog(Dialog dialog, Activity activity) {
        // The activity must be non-null, since its display is read before the dialog's window is
        // checked.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        // A dialog without a window is left untouched, including its animation; dialogWindow above
        // is the same reference, so it is also safe to use after this check.
        if (dialog.getWindow() == null) {
            return;
        }

        dialog.getWindow().setWindowAnimations(R.style.DefaultAnimation);

        // Only the width is overwritten, so height, gravity and the other attributes keep the
        // window's current values, and "full screen" here means full width.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        Point point = new Point();
        // getSize fills both coordinates, but only x is used; for example, a 1080x1920 display
        // gives lp.width = 1080.
        display.getSize(point);
        lp.width = point.x;

        // The changed params take effect only once they are written back to the window.
        dialog.getWindow().setAttributes(lp);
    }

    public static void dismiss(Dialog dialog) {
        // The method accepts null and skips dialogs that are not showing, so callers can call it
        // without checking state first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * This is a single-button tip with a fixed title and the caller's message; actionListener may
     * be null, in which case a button only closes the dialog.
     */
    public static void showLoginLimitDialog(Activity activity, String msg, final XHAlertDialog.DialogActionListener actionListener) {
        TipDialogHelper.showNoNegativeDialog(activity, "提示", msg, "确定", new XHAlertDialog.DialogActionListener() {
            @Override
            public void onNegativeAction(Dialog dialog) {
                // The caller's callback runs before dismiss, so it still sees the dialog open and
                // does not need to close it itself.
                if(actionListener != null) {
                    actionListener.onNegativeAction(dialog);
                }
                dialog.dismiss();
            }

            @Override
            public void onPositiveAction(Dialog dialog) {
                if(actionListener != null) {
                    actionListener.onPositiveAction(dialog);
                }
                dialog.dismiss();
            }

            @Override
            public void onReportAction(Dialog dialog) {
                // The report callback is forwarded and followed by dismiss in the same way as the
                // two buttons.
                if(actionListener != null) {
                    actionListener.onReportAction(dialog);
                }
                dialog.dismiss();
            }
        });
    }
    /**
     * This builds a two-button confirmation with a fixed title and content; the caller decides
     * what confirming does in onPositiveAction.
     */
    public static void showCancelExcellentDialog(Activity activity, final XHAlertDialog.DialogActionListener actionListener) {
        XHAlertDialog.DialogProperty property = new XHAlertDialog.DialogProperty();
        property.setNegativeLab("取消");
        property.setPositiveLab("确定");
        property.setContent("是否取消该同学该作业的优展");
        property.setTitle("取消优展提示");
        TipDialogHelper.show(activity, property, new XHAlertDialog.DialogActionListener() {
            @Override
            public void onNegativeAction(Dialog dialog) {
                if(actionListener != null) {
                    actionListener.onNegativeAction(dialog);
                }
                dialog.dismiss();
            }

            @Override
            public void onPositiveAction(Dialog dialog) {
                if(actionListener != null) {
                    actionListener.onPositiveAction(dialog);
                }
                dialog.dismiss();
            }

            @Override
            public void onReportAction(Dialog dialog) {
                if(actionListener != null) {
                    actionListener.onReportAction(dialog);
                }
                dialog.dismiss();
            }
        });
    }
    public static void showDeleteHomeWorkDialog(Activity activity, final XHAlertDialog.DialogActionListener actionListener) {
        // No title is set here, unlike the other two-button prompts, so the title is whatever
        // DialogProperty defaults to.
        XHAlertDialog.DialogProperty property = new XHAlertDialog.DialogProperty();
        property.setNegativeLab("取消");
        property.setPositiveLab("确定");
        // The content warns that deleting the homework also clears every student's homework data
        // for it.
        property.setContent("删除作业同时清除所有学生的作业数据");
        TipDialogHelper.show(activity, property, new XHAlertDialog.DialogActionListener() {
            @Override
            public void onNegativeAction(Dialog dialog) {
                if(actionListener != null) {
                    actionListener.onNegativeAction(dialog);
                }
                dialog.dismiss();
            }

            @Override
            public void onPositiveAction(Dialog dialog) {
                if(actionListener != null) {
                    actionListener.onPositiveAction(dialog);
                }
                dialog.dismiss();
            }

            @Override
            public void onReportAction(Dialog dialog) {
                if(actionListener != null) {
                    actionListener.onReportAction(dialog);
                }
                dialog.dismiss();
            }
        });
    }
    /**
     * This uses the same single-button form as showLoginLimitDialog, but with a fixed
     * delete-homework title; the message comes from the caller.
     */
    public static void showDeleteLimitDialog(Activity activity, String msg, final XHAlertDialog.DialogActionListener actionListener) {
        TipDialogHelper.showNoNegativeDialog(activity, "删除作业提示", msg, "确定", new XHAlertDialog.DialogActionListener() {
            @Override
            public void onNegativeAction(Dialog dialog) {
                if(actionListener != null) {
                    actionListener.onNegativeAction(dialog);
                }
                dialog.dismiss();
            }

            @Override
            public void onPositiveAction(Dialog dialog) {
                if(actionListener != null) {
                    actionListener.onPositiveAction(dialog);
                }
                dialog.dismiss();
            }

            @Override
            public void onReportAction(Dialog dialog) {
                if(actionListener != null) {
                    actionListener.onReportAction(dialog);
                }
                dialog.dismiss();
            }
        });
    }
    public static void showDeleteClassDialog(Activity activity, final XHAlertDialog.DialogActionListener actionListener) {
        XHAlertDialog.DialogProperty property = new XHAlertDialog.DialogProperty();
        property.setNegativeLab("取消");
        property.setPositiveLab("确定");
        // The content spans two lines and quotes the button labels, telling the user that
        // confirming removes every student from the self-built class.
        property.setContent("是否确定删除该自建班\n(点击\"确定\"按钮,该自建班下所有学生自动移除,否则点击\"取消\"按钮)");
        property.setTitle("危险操作提示");
        TipDialogHelper.show(activity, property, new XHAlertDialog.DialogActionListener() {
            @Override
            public void onNegativeAction(Dialog dialog) {
                if(actionListener != null) {
                    actionListener.onNegativeAction(dialog);
                }
                dialog.dismiss();
            }

            @Override
            public void onPositiveAction(Dialog dialog) {
                if(actionListener != null) {
                    actionListener.onPositiveAction(dialog);
                }
                dialog.dismiss();
            }

            @Override
            public void onReportAction(Dialog dialog) {
                if(actionListener != null) {
                    actionListener.onReportAction(dialog);
                }
                dialog.dismiss();
            }
        });
    }
}
