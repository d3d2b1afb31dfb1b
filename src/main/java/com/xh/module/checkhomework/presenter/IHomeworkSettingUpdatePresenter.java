/*
 * Presenter contract for editing homework settings: load from an Intent, report editability, and
 * check open and end times, each returning a String.
 */
package com.xh.module.checkhomework.presenter;

import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IHomeworkSettingUpdatePresenter extends IBasePresenter {
    void initData(Intent intent);

    boolean isMutable();

    String checkedOpenTime(long open);

    String checkedEndTime(long start, int select);


}
