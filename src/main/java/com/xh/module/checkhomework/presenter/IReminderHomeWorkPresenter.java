/*
 * Presenter contract that binds and unbinds a service against an Activity. It also reads reminder
 * student info from an Intent and submits a message.
 */
package com.xh.module.checkhomework.presenter;

import android.app.Activity;
import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * MVP: P 层 接口定义
 */

public interface IReminderHomeWorkPresenter extends IBasePresenter {


    void bindService(Activity activity);

    void unbindService(Activity activity);

    void getRemindStudentInfo(Intent intent);

    void submitMessage2Response(String message);
}
