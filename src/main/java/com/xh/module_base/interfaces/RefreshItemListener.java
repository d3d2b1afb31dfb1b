/*
 * Generic callback that refreshes using one value of type T.
 */
package com.xh.module_base.interfaces;

public interface RefreshItemListener<T> {

    void refresh(T t);
}
