/*
 * Callback that receives an integer index, such as the 1 to 5 that TimeRankPopBuilder delivers.
 */
package com.xh.module.statis.common.widget;

public interface IndexListener {

    void index(int index);
}
