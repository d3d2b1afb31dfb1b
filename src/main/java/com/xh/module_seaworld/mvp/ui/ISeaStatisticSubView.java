/*
 * View contract that receives the list of XHStatisticEntity items to show.
 */
package com.xh.module_seaworld.mvp.ui;

import com.xh.module_seaworld.common.bean.XHStatisticEntity;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface ISeaStatisticSubView extends IBaseView {
    void updateUI(List<XHStatisticEntity> statistics);
}
