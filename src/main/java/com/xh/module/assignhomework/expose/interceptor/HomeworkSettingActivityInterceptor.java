/*
 * Handles the action "ACTION_ENTER_ACTIVITY" by opening HomeWorkSettingActivity from the CC call's
 * context. It passes the caller's "homework" object and its "kouyu" flag as intent extras.
 */
package com.xh.module.assignhomework.expose.interceptor;

import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCUtil;
import com.xh.module.assignhomework.ui.impl.HomeWorkSettingActivity;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.component.interceptor.Interceptor;

public class HomeworkSettingActivityInterceptor implements Interceptor {

    @Override
    public boolean handle(CC cc) throws Exception {
        Intent intent = CCUtil.createNavigateIntent(cc, HomeWorkSettingActivity.class);
        intent.putExtra("homework", (HomeWork) cc.getParamItem("homework"));
        // The cast unboxes the value, so callers must supply "kouyu" as a Boolean; a missing value
        // throws instead of defaulting to false.
        intent.putExtra("kouyu", (boolean) cc.getParamItem("kouyu"));


        cc.getContext().startActivity(intent);
        return false;
    }

    @Override
    public String getActionName() {
        // The name callers use through CC to reach this handler.
        return "ACTION_ENTER_ACTIVITY";
    }
}
