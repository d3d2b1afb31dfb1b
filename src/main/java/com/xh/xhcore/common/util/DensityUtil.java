/*
 * Converts between dp, sp and pixels using the density and the font-scaled density of the
 * context's display metrics.
 */
package com.xh.xhcore.common.util;

import android.content.Context;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * Unit conversion with the application's display metrics (after density adaptation).
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return dp2px(XhBaseApplication.mContext, dp);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds positive values to the nearest pixel: 10dp at density 2.75 is 27.5 +
        // 0.5, giving 28. The reverse conversions return unrounded floats.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2dp(float px) {
        return px / XhBaseApplication.mContext.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(float sp) {
        return (int) (sp * XhBaseApplication.mContext.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float px2sp(float px) {
        return px / XhBaseApplication.mContext.getResources().getDisplayMetrics().scaledDensity;
    }
}
