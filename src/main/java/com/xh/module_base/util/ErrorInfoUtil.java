/*
 * Parses a JSON error body and hands it to a callback only when its numeric code starts with a
 * given prefix.
 */
package com.xh.module_base.util;

import android.text.TextUtils;

import com.xh.module_base.bean.ErrorInfo;

public class ErrorInfoUtil {
    /**
     * Compared against the decimal text of the code, so 105005001 matches and 105004 does not.
     */
    private static final String ERROR_CODE_PREFIX = "105005";

    public interface Callback {
        void onHandle(ErrorInfo error);
    }

    /**
     * Null or empty json gives null without parsing; otherwise the result is whatever JsonUtil
     * returns.
     */
    public static ErrorInfo parse(String json) {
        ErrorInfo errorInfo = null;
        if (!TextUtils.isEmpty(json)) {
            errorInfo = JsonUtil.fromJson(json, ErrorInfo.class);
        }
        return errorInfo;
    }

    /**
     * Returns true only for a parsed error whose code matches the prefix, even when callback is
     * null; every other case returns false.
     */
    public static boolean handleErrorInfo(String json, Callback callback) {
        ErrorInfo errorInfo = parse(json);
        if (errorInfo != null && String.valueOf(errorInfo.getCode()).startsWith(ERROR_CODE_PREFIX)) {
            if (callback != null) {
                callback.onHandle(errorInfo);
            }
            return true;
        }
        return false;
    }
}
