/*
 * Shows short toasts in two styles: an icon-plus-text layout chosen by type or resource id, and a
 * default text-only layout with white text. Each style reuses one static Toast and sets a freshly
 * inflated view on it before every show. The icon style posts its work to
 * XHApplication.mMainHandler. The default style inflates and shows on the calling thread.
 */
package com.xh.common.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.xh.alstch.R;
import com.xh.module_base.base.XHApplication;
import com.xh.xhcore.common.base.XhBaseApplication;

public class CustomToast {

    public static final int SUCCESS = 0;
    public static final int ERROR = 1;
    public static final int INFO = 2;

    private static Toast sCustomToast;
    private static Toast sToast;

    /**
     * Any type other than SUCCESS or ERROR, including unknown values, gets the info icon.
     */
    public static void show(int type, String text) {
        switch (type) {
            case SUCCESS:
                show(text, R.mipmap.ic_toast_success);
                break;
            case ERROR:
                show(text, R.mipmap.ic_toast_error);
                break;
            case INFO:
                show(text, R.mipmap.ic_toast_info);
                break;
            default:
                show(text, R.mipmap.ic_toast_info);
                break;
        }
    }

    public static void show(final String text, final int resId) {
        XHApplication.mMainHandler.post(new Runnable() {

            @Override
            public void run() {
                // 获取布局
                View layout = LayoutInflater.from(XHApplication.mContext).inflate(R.layout.toast_custom, null);
                ImageView imageView = (ImageView) layout.findViewById(R.id.toast_image);
                // 设置图标
                imageView.setImageResource(resId);
                // 获取TextView
                TextView textView = (TextView) layout.findViewById(R.id.toast_text);
                // 设置显示的文字信息
                textView.setText(text);

                // The toast is created lazily inside the posted runnable, so sCustomToast is only
                // ever read and written on the main handler's thread.
                if (sCustomToast == null) {
                    sCustomToast = new Toast(XhBaseApplication.mContext);
                    sCustomToast.setDuration(Toast.LENGTH_SHORT);
                }

                // A new view is set on every call because the layout was just inflated. Gravity is
                // reapplied each time as centred with zero offsets.
                sCustomToast.setView(layout);
                sCustomToast.setGravity(Gravity.CENTER, 0, 0);
                sCustomToast.show();
            }
        });
    }

    //使用默认风格
    public static void show(String message) {
        View view = LayoutInflater.from(XhBaseApplication.mContext).inflate(R.layout.toast_default, null, false);
        TextView tv = (TextView) view.findViewById(R.id.toastMessage);
        tv.setText(message);
        tv.setBackgroundResource(R.drawable.default_toast);
        // "#FFFFFF" parses to opaque white.
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        // This method is not posted to a handler, so it must be called from a thread that can show
        // a Toast, normally the main thread.
        if (sToast == null) {
            sToast = new Toast(XhBaseApplication.mContext);
            sToast.setDuration(Toast.LENGTH_SHORT);
        }
        sToast.setView(view);
        sToast.show();
    }


}
