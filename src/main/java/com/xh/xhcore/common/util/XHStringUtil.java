package com.xh.xhcore.common.util;

import android.text.TextUtils;

public class XHStringUtil {

    private XHStringUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }
}
