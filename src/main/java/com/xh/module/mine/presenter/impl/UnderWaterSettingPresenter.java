/*
 * Presenter for the per-category permission screen. It fetches a map of category ids to permission
 * values from the server, merges it into the category list held by GsonUtils, and shows the merged
 * result. Edited categories are saved back through the model. A class must be passed by the
 * launching intent, or the activity is closed. Results reach the view only while mView is
 * attached.
 */
package com.xh.module.mine.presenter.impl;

import android.content.Intent;

import com.xh.library.data.bean.Category;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module.mine.model.IUnderWaterSettingModel;
import com.xh.module.mine.model.impl.UnderWaterSettingModel;
import com.xh.module.mine.presenter.IUnderWaterSettingPresenter;
import com.xh.module.mine.ui.IUnderWaterSettingView;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.GsonUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnderWaterSettingPresenter extends XhBasePresenter<IUnderWaterSettingView> implements IUnderWaterSettingPresenter {

    IUnderWaterSettingModel model = null;
    /**
     * 班级信息，通过intent传递
     */
    private ClassInfo classInfo;

    public UnderWaterSettingPresenter() {
        model = new UnderWaterSettingModel();
    }

    @Override
    public void getPermission() {
        model.getBookPermission(new HttpCallBack<HashMap<String, Integer>>() {
            @Override
            public void netSuccess(HashMap<String, Integer> map) {
                // Only the permission values come from the response. The categories themselves
                // come from the locally held GsonUtils list.
                List<Category> categoryList = GsonUtils.getInstance().getCategoryList();
                List<Category> categoryList1 = new ArrayList<>();
                for (Category category : categoryList) {
                    // Categories whose isArrange flag equals 1 are left out of the result. Every
                    // other category gets an open value and is added to categoryList1 in its
                    // original order.
                    if (category.getIsArrange() != 1) {
                        //未配置时默认为2
                        int tmp = 2;
                        // Map keys are category ids written as strings. For example, with id 7 and
                        // a map of {"7": 1}, the category's open value becomes 1. If the key is
                        // absent or the map is null, the value stays at the default of 2.
                        if (map != null && map.containsKey("" + category.getCategoryId())) {
                            tmp = map.get("" + category.getCategoryId());
                        }
                        category.setOpen(tmp);
                        categoryList1.add(category);
                    }
                }

                if (mView != null) {
                    mView.showPermissionStatus(categoryList1);
                }
            }

            @Override
            public void netFailure(int responseState, String list, Object obj, String exception) {
                if (mView != null) {
                    mView.requestFailed(responseState + "", list, null, exception);
                }
            }
        });
    }

    @Override
    public void savePermissionEdit(List<Category> list) {
        // The list is sent exactly as the view passed it. On success the toast is shown whether or
        // not a view is attached, and setPermissionSuccess is then called only if one is.
        model.saveEditPermission(false, list, new HttpCallBack<String>() {
            @Override
            public void netSuccess(String list) {
                AppUtils.showToast("设置成功");

                if (mView != null) {
                    mView.setPermissionSuccess();
                }

            }

            @Override
            public void netFailure(int responseState, String list, Object obj, String exception) {
                if (mView != null) {
                    mView.requestFailed(responseState + "", list, null, exception);
                }
            }
        });
    }

    @Override
    public void initData(Intent intent) {
        // If the CLASS_INFO extra is missing, the current activity is closed. Otherwise the extra
        // is cast directly to ClassInfo.
        Serializable serializable = intent.getSerializableExtra("CLASS_INFO");
        if (serializable != null) {
            classInfo = (ClassInfo) serializable;
        } else {
            AppUtils.killCurrentActivity();
        }
    }
}
