/*
 * Contract for one subject page of learning statistics: it receives the student list and a count
 * for the exam tip.
 */
package com.xh.module.statis.ui;

import com.xh.module.statis.bean.HearRankDTO;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface ILearnStatisticsSubjectView extends IBaseView {
    /**
     * 显示学生统计
     * @param students
     */
    void showStudentStatics(List<HearRankDTO> students);

    /**
     * 提示有多少次考试
     * @param size
     */
    void showTestTips(int size);
}
