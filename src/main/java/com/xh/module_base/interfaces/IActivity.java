/*
 * Generic callback that performs one operation on a value of type T.
 */
package com.xh.module_base.interfaces;

public interface IActivity<T> {
    void operate(T t);
}
