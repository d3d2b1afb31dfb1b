/*
 * Formats a string using the device's default locale.
 */
package com.xh.book.util;

import java.util.Locale;

/**
 * 描述:字符串
 */

public class StringUtil {

    public static String format(String str, Object... args){
        return String.format(Locale.getDefault(),str,args);
    }
}
