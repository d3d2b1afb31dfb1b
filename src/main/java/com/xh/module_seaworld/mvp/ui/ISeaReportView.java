/*
 * View contract that receives a question id and a float level height to show.
 */
package com.xh.module_seaworld.mvp.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface ISeaReportView extends IBaseView {
    void setData(String questionId, float levelHeight);
}
