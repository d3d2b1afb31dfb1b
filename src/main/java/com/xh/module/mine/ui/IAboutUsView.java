/*
 * View contract for the about screen, adding nothing to IBaseView.
 */
package com.xh.module.mine.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IAboutUsView extends IBaseView{
}
