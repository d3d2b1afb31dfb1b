/*
 * View contract that adds no methods beyond the base view's.
 */
package com.xh.module.statis.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IPKListView extends IBaseView {


}
