/*
 * Static rounding helpers built on BigDecimal with half-up rounding, plus a lenient string-to-int
 * parse that falls back to 0.
 */
package com.xh.module_base.util;

import java.math.BigDecimal;

/**
 * 数值计算，四舍五入
 */
public class NumberUtil {

    /**
     * 保留一位小数
     */
    public static double changeDouble(double value) {
        // valueOf goes through Double.toString, so 2.25 rounds to 2.3 and is not thrown off by
        // binary error; half-up rounds away from zero, so -2.25 gives -2.3.
        return BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 除法，结果保留 scale 位小数
     */
    public static float div(double v1, double v2, int scale) {
        // A zero divisor throws ArithmeticException; 1 / 3 with scale 2 gives 0.33.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 保留 scale 位小数
     */
    public static float scale(float value, int scale) {
        // Float.toString gives the short decimal form, so 0.15f with scale 1 becomes 0.2.
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 字符串转整数，不是数字时返回 0
     */
    public static int toInt(String text) {
        if (text == null) return 0;
        try {
            // Decimal, blank or out-of-int-range text such as "4.2" ends in the catch and yields
            // 0, while " 42 " gives 42 after trim.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
