/*
 * Presenter contract initialised from an argument Bundle; dialog takes a Catalogs item.
 */
package com.xh.module_bookshelf.book.presenter;

import android.os.Bundle;

import com.xh.library.data.bean.question.Catalogs;

public interface ICatalogExListPre {

    void init(Bundle args);

    void dialog(Catalogs item);

}
