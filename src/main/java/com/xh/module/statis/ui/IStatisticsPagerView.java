/*
 * Contract for the view that StatisticsPagerPresenter fills with the ranking list it loads.
 */
package com.xh.module.statis.ui;

import com.xh.module.statis.bean.HearRankDTO;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface IStatisticsPagerView extends IBaseView {
    void showSelfTraining(List<HearRankDTO> hearRankDTOList);

}
