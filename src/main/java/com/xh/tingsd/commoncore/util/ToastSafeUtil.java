/*
 * Shows a short or long toast through ToastUtil using the application-wide static context, and
 * only logs a message when that context has not been set.
 */
package com.xh.tingsd.commoncore.util;

import android.content.Context;

import com.xh.tingsd.commoncore.help.LogHelper;
import com.xh.view.ToastUtil;
import com.xh.xhcore.common.base.XhBaseApplication;

public class ToastSafeUtil {

    public static final int DURATION_SHORT = 0;
    public static final int DURATION_LONG = 1;

    public static void showShort(CharSequence text){
        showToast(text, DURATION_SHORT);
    }

    public static void showLong(CharSequence text){
        showToast(text, DURATION_LONG);
    }

    /**
     * The duration constant is passed to ToastUtil unchanged; a null context means the toast is
     * skipped.
     */
    private static void showToast(CharSequence text, int duration){
        Context context = XhBaseApplication.mContext;
        if(null != context){
            ToastUtil.showToast(context, text, duration);
        }else{
            LogHelper.i("LogHelper", "XhBaseApplication.mContext is null") ;
        }
    }


}
