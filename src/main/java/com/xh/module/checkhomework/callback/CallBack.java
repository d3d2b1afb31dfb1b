/*
 * Generic single-method listener that hands one typed result back to whoever registered it.
 */
package com.xh.module.checkhomework.callback;

/**
 * Use T for the result type, so one interface serves any kind of result.
 */
public interface CallBack<T> {
    void onResult(T data);
}
