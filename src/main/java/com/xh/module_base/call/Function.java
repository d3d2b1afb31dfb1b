/*
 * Callback that receives one value of type T and returns nothing.
 */
package com.xh.module_base.call;

public interface Function<T> {
    void apply(T t);
}
