/*
 * Routes every toast request to the application context and the main thread before calling
 * Toast.makeText.
 */
package com.xh.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts through the application context; calls from a background thread are posted to the main
 * thread. An empty text shows nothing.
 */
public class ToastUtil {

    /**
     * Bound to the main looper when the class loads, so posted toasts run on the main thread
     * whichever thread called.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Falls back to the given context when it has no application context; the runnable
        // captures only the chosen one.
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = () -> Toast.makeText(app, text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
