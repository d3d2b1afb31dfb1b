/*
 * Single-method callback that hands the item a user picked back to the caller.
 */
package com.xh.module.statis.pop;

public interface CallBack<T> {
    void select(T bean);
}
