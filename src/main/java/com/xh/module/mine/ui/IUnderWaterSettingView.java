/*
 * View contract for the category permission screen. It receives the filtered categories with their
 * open values, and a notice once a save succeeds.
 */
package com.xh.module.mine.ui;

import com.xh.library.data.bean.Category;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface IUnderWaterSettingView extends IBaseView {
    /**
     * 展示权限类型
     */
    void showPermissionStatus(List<Category> categoryList);

    /**
     * 设置权限成功
     */
    void setPermissionSuccess();

}
