/*
 * Wraps CustomToast with per-type helpers. Success and error toasts are posted to the main-thread
 * handler, while info and plain toasts call CustomToast directly on the caller's thread.
 */
package com.xh.module_base.util;

import com.xh.module_base.base.XHApplication;
import com.xh.common.widget.CustomToast;

/**
 * 自定义通知，详情参照{@link CustomToast}
 * 通过主线程handler.post 解决在子线程中也可调用问题
 */

public class CustomToastUtil {

    public static void showSuccessToast(final String msg) {
        XHApplication.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Type code 0 is used for success and 1 for error below; showInfoToast uses 2.
                CustomToast.show(0, msg);
            }
        });
    }

    /**
     * 错误Toast
     */
    public static void showErrorToast(final String msg) {
        XHApplication.mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                CustomToast.show(1, msg);
            }
        });
    }

    /**
     * 信息Toast
     */
    public static void showInfoToast(String msg) {
        // Unlike the success and error helpers, this is not posted to the main handler.
        CustomToast.show(2, msg);
    }

    /**
     * 普通Toast
     */
    public static void showToast(String msg) {
        CustomToast.show(msg);
    }

}
