/*
 * Callback that reports an item to delete and its position.
 */
package com.xh.module_base.widget.interfaces;

public interface DeleteItemListener<T> {
    /**
     * 删除回调
     */
    void delete(T t, int position);
}
