/*
 * Callback asking for a redo, given the number of times.
 */
package com.xh.module_bookshelf.dao;

@Deprecated
public interface IRedo {
    void redo(int times);
}
