/*
 * View contract that lets callers read its current SortEnum ordering and its filter type as an
 * int.
 */
package com.xh.module_seaworld.mvp.ui;

import com.xh.module_seaworld.common.annotation.SortEnum;
import com.xh.xhcore.common.base.IBaseView;

public interface ISeaStatisticsView extends IBaseView {
    //获取当前排序
    SortEnum getSortEnum();
    //当前筛选类型
    int getFilterType();
}
