/*
 * Presenter for the settings centre. initData parses the class list stored as JSON under the
 * CLASS_INFO preference key and hands it to the view. The constructor also creates a self-practice
 * model and an underwater-setting model.
 */
package com.xh.module.mine.presenter.impl;

import com.google.gson.reflect.TypeToken;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module.mine.model.ISelfPracticeSettingModel;
import com.xh.module.mine.model.IUnderWaterSettingModel;
import com.xh.module.mine.model.impl.SelfPracticeSettingModel;
import com.xh.module.mine.model.impl.UnderWaterSettingModel;
import com.xh.module.mine.presenter.ISettingCenterPresenter;
import com.xh.module.mine.ui.ISettingCenterView;
import com.xh.module_base.util.JsonUtil;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHSPUtil;

import java.util.List;

public class SettingCenterPresenter extends XhBasePresenter<ISettingCenterView> implements ISettingCenterPresenter {

    ISelfPracticeSettingModel selfPracticeSettingModel = null;
    IUnderWaterSettingModel underWaterSettingModel = null;

    public SettingCenterPresenter() {
        underWaterSettingModel = new UnderWaterSettingModel();
        selfPracticeSettingModel = new SelfPracticeSettingModel();
    }

    @Override
    public void initData() {
        // The anonymous TypeToken keeps the generic type List<ClassInfo> at runtime, so Gson
        // builds ClassInfo elements rather than untyped maps.
        List<ClassInfo> list = JsonUtil.fromJson(XHSPUtil.getString("CLASS_INFO"),
                new TypeToken<List<ClassInfo>>() {
                }.getType());
        // Nothing is shown when parsing yields null or no view is attached. An empty list still
        // reaches showClassList.
        if (list == null || mView == null) {
            return;
        }
        mView.showClassList(list);
    }

    @Override
    public void setDefaultSetting() {
    }
}
