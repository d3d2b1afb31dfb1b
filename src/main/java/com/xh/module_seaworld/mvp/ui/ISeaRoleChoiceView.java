/*
 * Declares no members of its own, so it only adds a distinct type on top of IBaseView.
 */
package com.xh.module_seaworld.mvp.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface ISeaRoleChoiceView extends IBaseView {

}
