/*
 * Wraps a single data object of a response; it has a getter and no setter.
 */
package com.xh.module_base.http.bean;

/**
 * 单个对象接口返回的数据结构
 */
public class BaseObjectResponse<T> {

    private T data;

    public T getData() {
        return data;
    }
}
