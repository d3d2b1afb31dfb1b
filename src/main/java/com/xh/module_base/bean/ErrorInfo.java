/*
 * Adds getMsg and getDescription to the base ErrorInfo; both return the message, so callers using
 * either name read the same text.
 */
package com.xh.module_base.bean;

/**
 * 服务端返回的错误内容 {"code":<int>,"message":"<text>"}，字段见 {@link com.xh.tingsd.commoncore.http.bean.ErrorInfo}
 */
public class ErrorInfo extends com.xh.tingsd.commoncore.http.bean.ErrorInfo {

    public String getMsg() {
        return getMessage();
    }

    public String getDescription() {
        return getMessage();
    }
}
