/*
 * Callback that refreshes from a map of string keys to integer values.
 */
package com.xh.module_base.interfaces;

import java.util.Map;

public interface IAssign {
    void refresh(Map<String, Integer> map);
}
