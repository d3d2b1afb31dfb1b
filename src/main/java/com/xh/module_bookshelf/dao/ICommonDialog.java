/*
 * Dialog listener with cancel and confirm hooks taking any arguments.
 */
package com.xh.module_bookshelf.dao;

@Deprecated
public interface ICommonDialog {
    void cancel(Object ...obj);
    void confirm(Object ...obj);
}
