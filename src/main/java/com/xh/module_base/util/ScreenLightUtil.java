/*
 * Sets or clears FLAG_KEEP_SCREEN_ON on an activity's window; the flag acts only while that window
 * is visible.
 */
package com.xh.module_base.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 屏幕常亮
 */
public class ScreenLightUtil {

    public static void keepOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void keepOff(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
