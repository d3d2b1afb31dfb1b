/*
 * View contract that takes a list of XHDialogueEntity items and shows them as a report.
 */
package com.xh.module_seaworld.mvp.ui;

import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface ISeaReportDetailView extends IBaseView {
    void updateUI(List<XHDialogueEntity> dialogues);
}
