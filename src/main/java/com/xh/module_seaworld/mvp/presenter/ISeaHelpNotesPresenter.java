package com.xh.module_seaworld.mvp.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @Desc 帮助说明
 */

public interface ISeaHelpNotesPresenter extends IBasePresenter{
}
