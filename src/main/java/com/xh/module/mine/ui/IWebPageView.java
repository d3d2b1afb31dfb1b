/*
 * View contract for the web page screen, adding nothing to IBaseView.
 */
package com.xh.module.mine.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IWebPageView extends IBaseView{
}
