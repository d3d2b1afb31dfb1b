/*
 * Shows toasts by posting each one to the main thread through RxFunctions.runMainThread, so
 * callers on any thread can use showShort, showLong or showSafeToast. The toast is skipped when
 * the application context is null.
 */
package com.xh.module_base.util;

import android.content.Context;

import com.xh.module_base.base.XHApplication;
import com.xh.module_base.rx.RxFunctions;
import com.xh.view.ToastUtil;

public class XHSafeToastUtil {

    /**
     * Plain duration codes, 0 for short and 1 for long, passed unchanged to ToastUtil.
     */
    public static final int DURATION_SHORT = 0;
    public static final int DURATION_LONG = 1;

    public static void showShort(CharSequence text) {
        showSafeToast(text, DURATION_SHORT);
    }

    public static void showLong(CharSequence text) {
        showSafeToast(text, DURATION_LONG);
    }

    private static void showToast(CharSequence text, final int duration) {
        Context context = XHApplication.mContext;
        if (context != null) {
            ToastUtil.showToast(context, text, duration);
        }
    }

    /**
     * Toast 安全调用方法
     *
     * @param text     String
     * @param duration int
     */
    public static void showSafeToast(final CharSequence text, final int duration) {
        RxFunctions.runMainThread(() -> showToast(text, duration));
    }

}
