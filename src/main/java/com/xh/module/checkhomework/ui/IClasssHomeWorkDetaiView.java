/*
 * A view contract that adds no methods to IBaseView.
 */
package com.xh.module.checkhomework.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IClasssHomeWorkDetaiView extends IBaseView {

}
