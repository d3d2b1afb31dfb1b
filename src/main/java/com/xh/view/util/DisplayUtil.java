/*
 * Reads the display metrics of the context's resources and returns their pixel width and height as
 * a Point.
 */
package com.xh.view.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DisplayUtil {

    /**
     * 屏幕宽高（像素）
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
