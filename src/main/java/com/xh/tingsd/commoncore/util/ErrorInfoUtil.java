/*
 * Parses a JSON error string into an ErrorInfo and decides whether it is one of the recognised
 * errors. handleErrorInfo runs parse first, then checks the code's decimal text against two fixed
 * prefixes and passes a match to a caller-supplied callback.
 */
package com.xh.tingsd.commoncore.util;

import android.text.TextUtils;

import com.xh.tingsd.commoncore.help.JsonHelper;
import com.xh.tingsd.commoncore.http.bean.ErrorInfo;

/**
 * <p>错误处理<p>
 */
public class ErrorInfoUtil {
    private static final String ERROR_CODE_PREFIX = "105005";
    private static final String ERROR_CODE_PUBLIC = "100000";

    /**
     * 解析异常信息
     * @param errorInfo 异常信息
     * @return 异常实体
     */
    public static ErrorInfo parse(String errorInfo) {
        // Empty or null input gives null without calling the JSON helper; any other text gets
        // whatever fromJsonSafe returns for it.
        return !TextUtils.isEmpty(errorInfo) ? JsonHelper.fromJsonSafe(errorInfo, ErrorInfo.class) : null;
    }

    /**
     * 处理异常
     * @param errorInfo 异常信息
     * @param callback 异常回调
     * @return {@linkplain true} 异常处理，{@linkplain false} 异常未处理
     */
    public static boolean handleErrorInfo(String errorInfo, Callback callback) {
        ErrorInfo info = parse(errorInfo);
        // A code matches when its String.valueOf text starts with either prefix, so 105005012
        // matches and 200000 does not; a match returns true even when the callback is null.
        if(info != null && (String.valueOf(info.getCode()).startsWith(ERROR_CODE_PREFIX) || String.valueOf(info.getCode()).startsWith(ERROR_CODE_PUBLIC))){
            if (callback != null) {
                callback.onHandle(info);
            }
            return true;
        }
        return false;
    }

    /**
     * <p>异常处理回调<p>
     */
    public interface Callback {
        /** 异常处理 */
        void onHandle(ErrorInfo errorInfo);
    }
}
