package com.xh.module_base.util;

/**
 * 字符串工具，format 见 {@link com.xh.book.util.StringUtil}
 */
public class StringUtil extends com.xh.book.util.StringUtil {

    /**
     * 超过 maxLength 个字符时截断并在末尾加上 ellipsis，例如 ("一年级一班二组", 6, "...") 得到 "一年级一班二..."
     */
    public static String toEllipsizeEnd2(String text, int maxLength, String ellipsis) {
        // maxLength counts chars, and the ellipsis is added on top of it. A negative maxLength
        // throws for non-null text.
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + ellipsis;
    }
}
