/*
 * Presenter contract for book permissions: read its inputs from an Intent, fetch the current
 * permissions, and save an edited Category list.
 */
package com.xh.module.mine.presenter;

import android.content.Intent;

import com.xh.library.data.bean.Category;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IUnderWaterSettingPresenter extends IBasePresenter {
    /**
     * 获取数据
     */
    void getPermission();

    /**
     * 获取传递数据
     *
     * @param intent
     */
    void initData(Intent intent);

    /**
     * 保存设置
     */
    void savePermissionEdit(List<Category> list);
}
