/*
 * View contract for the personal page, called with the teacher's UserInfo once it has been loaded.
 */
package com.xh.module.mine.ui;

import com.xh.library.data.bean.UserInfo;
import com.xh.xhcore.common.base.IBaseView;

public interface IMineView extends IBaseView {
    /**
     * 获取老师信息
     * @param userInfo
     */
    void getUserInfoSuccess(UserInfo userInfo);
}
