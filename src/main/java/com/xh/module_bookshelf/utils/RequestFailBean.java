package com.xh.module_bookshelf.utils;

/**
 * Code and message of a failed request in the book download.
 */
public class RequestFailBean {

    private final int code;
    private final String msg;

    public RequestFailBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
