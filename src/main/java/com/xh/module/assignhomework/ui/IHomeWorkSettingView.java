/*
 * Callbacks the homework setting presenter drives: loading saved settings, checking and resetting
 * submit, refreshing toggles and showing the chosen target text.
 */
package com.xh.module.assignhomework.ui;

import com.xh.module.assignhomework.bean.HomeWorkSettingSaveBean;
import com.xh.xhcore.common.base.IBaseView;

/**
 * 作业布置窗口界面
 */

public interface IHomeWorkSettingView extends IBaseView {
    void loadSettingSuccess(boolean isLoaded, HomeWorkSettingSaveBean bean);
    boolean checkIsCanSubmit();
    void resetSubmit();
    void updateView(boolean isManual, boolean isUnion, boolean isSetTime);
    void setWorkTargetStr(String  str);
}
