/*
 * Decides whether stored result text is Base64 (old) rather than JSON (new).
 */
package com.xh.module_base.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 评测结果数据格式判断
 */
public class EncryptUtil {

    /**
     * Line breaks are allowed inside; up to two '=' only at the very end.
     */
    private static final Pattern BASE64 = Pattern.compile("^[A-Za-z0-9+/\\r\\n]+={0,2}$");

    /**
     * 老数据是 Base64 编码的文本，新数据是 json
     */
    public static boolean isOldData(String data) {
        if (TextUtils.isEmpty(data)) return false;
        String text = data.trim();
        if (text.startsWith("{") || text.startsWith("[")) return false;
        return BASE64.matcher(text).matches();
    }
}
