/*
 * Marks a view as selected or not, and does nothing when the view is null.
 */
package com.xh.module.statis.common.utils;

import android.view.View;

public class StatisUtil {


    public static void setView(View view, boolean isShow) {
        if (view == null) {
            return;
        }
        view.setSelected(isShow);
    }
}
