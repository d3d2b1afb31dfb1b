/*
 * Contract for a screen that refreshes and accepts a chosen grade and series.
 */
package com.xh.module_bookshelf.dao;

import com.xh.library.data.entity.Grade;
import com.xh.library.data.entity.Series;

public interface IFragment {
    //刷新
    void refresh();
    void grade(Grade grade, Series series);
}
