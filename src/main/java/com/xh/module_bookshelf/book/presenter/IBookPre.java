/*
 * Presenter contract initialised from saved state, with lookOralCatalogs acting on a Catalogs
 * item.
 */
package com.xh.module_bookshelf.book.presenter;

import android.os.Bundle;

import com.xh.library.data.bean.question.Catalogs;

public interface IBookPre {

    void init(Bundle savedInstanceState);

    void lookOralCatalogs(Catalogs catalogs);

}
