/*
 * Presenter contract that is set up from a Bundle and refreshed with an int status and a SortEnum
 * sort type.
 */
package com.xh.module_seaworld.mvp.presenter;

import android.os.Bundle;

import com.xh.module_seaworld.common.annotation.SortEnum;
import com.xh.xhcore.common.base.IBasePresenter;

/**
 *
 * @Desc 任务单统计子界面
 */

public interface ISeaStatisticSubPresenter extends IBasePresenter{
    void initData(Bundle bundle);

    void refressh(int status, SortEnum sortType);
}
