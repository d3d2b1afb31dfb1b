/*
 * Contract for a ranking list page: it shows a list of ranking entries and returns a Bundle
 * through getIntent.
 */
package com.xh.module.statis.ui;

import android.os.Bundle;

import com.xh.module.statis.bean.HearRankDTO;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface IRankListChildView extends IBaseView {

    /**
     * 显示排行榜的列表
     * @param hearRankDTOList  DTO 集合
     */
    void showRankList(List<HearRankDTO> hearRankDTOList);

    Bundle getIntent();
}
