/*
 * Presenter contract for a homework-assignment screen that works with book catalogs, a catalog
 * dialog, fragments and a book type.
 */
package com.xh.module.assignhomework.presenter;

import androidx.fragment.app.Fragment;

import com.xh.library.data.bean.question.Catalogs;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IAssignmentHomeWorkPresenter extends IBasePresenter {

    void getBookMenu();

    List<Catalogs> getCatalogs();

    void dialog(Catalogs muCatalogs);

    List<Fragment> getFragment();

    int getBookType();
}
