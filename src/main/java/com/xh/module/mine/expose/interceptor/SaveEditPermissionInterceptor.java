/*
 * Runs the save-edit-permission action: reads the isInit flag and a categories list from the
 * call's parameters, hands them to UnderWaterSettingModel.saveEditPermission, and answers the call
 * asynchronously from the HTTP callback, sending success or an error that carries the failure
 * message under the same call id.
 */
package com.xh.module.mine.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.module.mine.model.impl.UnderWaterSettingModel;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_base.http.HttpCallBack;

import java.util.ArrayList;
import java.util.Map;

/**
 * 描述：保存编辑权限到远程
 */
public class SaveEditPermissionInterceptor implements Interceptor {
    @Override
    public boolean handle(final CC cc) throws Exception {
        Map<String, Object> param = cc.getParams();
        // The isInit entry must be present as a Boolean; a missing value fails on unboxing before
        // any request is made.
        boolean isInit = (Boolean) param.get("isInit");
        ArrayList categories = (ArrayList) param.get("categories");
        UnderWaterSettingModel model = new UnderWaterSettingModel();
        model.saveEditPermission(isInit, categories, new HttpCallBack<String>() {
            @Override
            public void netSuccess(String data) {
                CC.sendCCResult(cc.getCallId(), CCResult.success());
            }

            @Override
            public void netFailure(int code, String msg, Object data, String detailMsg) {
                CC.sendCCResult(cc.getCallId(), CCResult.error(msg));
            }
        });
        return true;
    }

    @Override
    public String getActionName() {
        return "saveEditPermission";
    }

}
