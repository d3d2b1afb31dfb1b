/*
 * Wraps one response's data payload with a getter and a setter.
 */
package com.xh.module_base.bean;

/**
 * 分页接口返回的数据结构
 */
public class PageResponse<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
