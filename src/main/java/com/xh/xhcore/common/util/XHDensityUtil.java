package com.xh.xhcore.common.util;

public class XHDensityUtil {

    private XHDensityUtil() {
    }

    public static int dp2px(float dp) {
        return DensityUtil.dp2px(dp);
    }
}
