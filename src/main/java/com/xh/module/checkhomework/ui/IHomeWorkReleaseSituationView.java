/*
 * Contract the presenter drives: it pushes Detail lists with a layout flag, reads the adapter and
 * book id, and asks for an entry's audio to be removed.
 */
package com.xh.module.checkhomework.ui;

import com.xh.library.data.bean.Detail;
import com.xh.module.checkhomework.adapter.StudentHomeWorkSituationAdapter;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface IHomeWorkReleaseSituationView extends IBaseView {
    void setData(List<Detail> homeworks, boolean iskouyu);
    StudentHomeWorkSituationAdapter getAdapter();
    String getBookId();

    void deleteFile(Detail detail);
}
