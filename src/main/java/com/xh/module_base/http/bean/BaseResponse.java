/*
 * Holds a message and a list payload, read through getters only, with no setters.
 */
package com.xh.module_base.http.bean;

import java.util.List;

/**
 * 列表接口返回的数据结构
 */
public class BaseResponse<T> {

    private String msg;

    private List<T> data;

    public String getMsg() {
        return msg;
    }

    public List<T> getData() {
        return data;
    }
}
