/*
 * Contract through which StudentStatisticsDetailsPresenter shows the student read from the launch
 * intent.
 */
package com.xh.module.statis.ui;

import com.xh.module.statis.bean.HearRankDTO;
import com.xh.xhcore.common.base.IBaseView;

public interface IStudentStatisticsDetailsView extends IBaseView {

    void initStudentInfo(HearRankDTO hearRankDTO);
}
