/*
 * View contract that receives a list of grades to display.
 */
package com.xh.module_bookshelf.book.view;

import com.xh.library.data.entity.Grade;

import java.util.List;

public interface IGradeFra {
    void refresh(List<Grade> grades);
}
