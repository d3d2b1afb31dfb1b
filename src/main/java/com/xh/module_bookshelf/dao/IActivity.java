/*
 * Generic single-method callback that receives one value of type T.
 */
package com.xh.module_bookshelf.dao;

@Deprecated
public interface IActivity<T>  {

    void operate( T data);

}
