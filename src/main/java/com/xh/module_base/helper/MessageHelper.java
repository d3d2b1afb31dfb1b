package com.xh.module_base.helper;

import com.xh.module_base.base.XHApplication;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.util.XHSafeToastUtil;
import com.xh.view.TipDialogHelper;

/**
 * @描述 消息辅助类
 */
public class MessageHelper {

    /**
     * 控制显示消息 默认为toast
     *
     * @param errorMessage 取出的通用错误消息
     */
    public static void showMessage(String errorMessage) {

        // Only messages containing ":107" can produce a code; a code of 0 or less, or a dialog
        // that declines, falls back to a toast.
        int errorCode = getErrorCode(errorMessage);
        if (errorCode <= 0 || !TipDialogHelper.showTipDialog(
                XHApplication.getXHApplication().getAppManager().getCurrentActivity(),
                errorCode,
                null,
                errorMessage)) {
            // toast
            showToast(errorMessage);

        }
    }

    /**
     * 默认的处理逻辑，处理完返回后
     *
     * @param errorCode      错误码
     * @param errorMessage   通用错误信息
     * @param isConfigInfo   是否拥有配置类
     * @param configErrorMsg 拥有的配置类
     */
    public static void showMessage(int errorCode, String errorMessage, boolean isConfigInfo, ErrorInfo configErrorMsg) {
        // The configured message wins only when both the flag is set and the entity is non-null.
        showToast(isConfigInfo && configErrorMsg != null ? configErrorMsg.getMsg() : errorMessage);
    }

    /**
     * toast 展示
     *
     * @param errorMessage
     */
    public static void showToast(CharSequence errorMessage) {

        XHSafeToastUtil.showShort(errorMessage);
    }

    /**
     * toast 展示
     *
     * @param errorMessage
     */
    public static void showLongToast(CharSequence errorMessage) {

        XHSafeToastUtil.showLong(errorMessage);
    }


    /**
     * Parses the nine characters after the first colon. For "x:107001301 ..." that gives
     * 107001301. A string shorter than that gives -1.
     */
    private static int getErrorCode(String errorMessage) {
        if (!errorMessage.contains(":107")) {
            return -1;
        }
        int startIndx = errorMessage.indexOf(":");
        if (startIndx <= 0) {
            return -1;
        }
        startIndx++;
        int endIndx = startIndx + 9;
        if (endIndx > errorMessage.length()) {
            return -1;
        }
        try {
            return Integer.parseInt(errorMessage.substring(startIndx, endIndx));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
