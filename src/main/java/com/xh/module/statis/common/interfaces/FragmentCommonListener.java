/*
 * Declares one no-argument refresh callback for implementers to provide.
 */
package com.xh.module.statis.common.interfaces;

public interface FragmentCommonListener {

    void refresh();
}
