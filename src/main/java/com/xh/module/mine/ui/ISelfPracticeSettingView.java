/*
 * View contract for the self-practice settings screen. It shows the loaded PracticeDTO and is told
 * when a save succeeds.
 */
package com.xh.module.mine.ui;

import com.xh.module.mine.common.http.response.PracticeDTO;
import com.xh.xhcore.common.base.IBaseView;

public interface ISelfPracticeSettingView extends IBaseView{

    /**
     * 获取展示信息
     */
    void showPractices(PracticeDTO practiceSettingInfo);

    /**
     * 保存设置成功
     */
    void saveSuccess();

}
