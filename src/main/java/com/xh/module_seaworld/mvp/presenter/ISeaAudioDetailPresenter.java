/*
 * Presenter contract whose one added method sets it up from the Intent that started the screen.
 */
package com.xh.module_seaworld.mvp.presenter;

import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @Desc 面板
 */

public interface ISeaAudioDetailPresenter extends IBasePresenter{
    void initData(Intent intent);
}
