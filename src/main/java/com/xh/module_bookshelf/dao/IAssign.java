/*
 * Callback that refreshes from a map of string keys to integers.
 */
package com.xh.module_bookshelf.dao;

import java.util.Map;

@Deprecated
public interface IAssign {
    void refresh(Map<String,Integer> map);
}
