package com.xh.module_seaworld.mvp.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 对话角色选择
 *
 */

public interface ISeaRoleChoicePresenter extends IBasePresenter {
}
