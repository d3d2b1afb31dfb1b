/*
 * View contract that receives the catalogs for a normal-mode list.
 */
package com.xh.module_bookshelf.book.view;

import com.xh.library.data.bean.question.Catalogs;

import java.util.List;

/**
 * 目录列表
 */
public interface ICatalogExListFra {

    void initNormal(List<Catalogs> catalogs);
}
