package com.xh.module.statis.ui;

import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.bean.StatisticChart;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

/**
 * Student details view: a chart, a detail list and an exam tip, all for one category.
 */
public interface IStudentDetailsView extends IBaseView {

    void showChart(List<StatisticChart> data);

    /**
     * 展示 界面数据
     * @param data 界面显示的 对象
     * @param isExam 是否是 考试
     */
    void showStudentDetails(List<HearRankDTO> data, boolean isExam);

    void showTips(int bookTypeId, boolean isExam);
}
