/*
 * Presenter contract for a task detail screen: initialise from an Intent, reload on demand, and
 * expose the class list.
 */
package com.xh.module.checkhomework.presenter;

import android.content.Intent;

import com.xh.library.data.entity.ClassInfo;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IHomeWorkTaskDetailPresenter extends IBasePresenter {

    void initTaskDetail(Intent intent);

    void refresh();

    List<ClassInfo> getClassInfos();

}
