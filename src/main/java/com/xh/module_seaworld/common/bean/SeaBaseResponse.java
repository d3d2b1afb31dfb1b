/*
 * Generic wrapper whose payload of type T is read through getData.
 */
package com.xh.module_seaworld.common.bean;

/**
 * 海洋世界接口的应答外层：数据在 data 中
 */
public class SeaBaseResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
