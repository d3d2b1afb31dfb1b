/*
 * View contract that adds no methods to the base view.
 */
package com.xh.module.statis.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IRankingListView extends IBaseView{

}
