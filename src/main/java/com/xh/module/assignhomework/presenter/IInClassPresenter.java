/*
 * Presenter contract for an in-class screen: set up from a Bundle, it uses a book and reports
 * through a Boolean callback, downloads courseware by path, and reloads data, optionally with
 * repair and desk entries.
 */
package com.xh.module.assignhomework.presenter;

import android.os.Bundle;

import com.xh.book.entity.Book;
import com.xh.module.assignhomework.vo.MyDeskVo;
import com.xh.module_base.call.Function;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IInClassPresenter extends IBasePresenter {
    void useBook(Book book, Function<Boolean> callback);

    void init(Bundle bundle);

    void download( String courseWarePath);

    void checkedNeedReloadData(String courseWarePath);

    void checkedNeedReloadData(String warePath, boolean isRepair, List<MyDeskVo> deskVos);

    void loadData();
}
