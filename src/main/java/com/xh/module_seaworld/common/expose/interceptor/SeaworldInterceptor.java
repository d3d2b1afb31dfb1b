/*
 * Handles the "showActivity" component action by navigating the incoming CC call to
 * SeaWorldActivity through CCUtil, then returns false from handle.
 */
package com.xh.module_seaworld.common.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCUtil;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_seaworld.mvp.ui.impl.SeaWorldActivity;

/**
 * 暴露给外部调用的接口，打开SeaWorldActivity
 */

public class SeaworldInterceptor implements Interceptor {
    @Override
    public boolean handle(CC cc) throws Exception {
        CCUtil.navigateTo(cc, SeaWorldActivity.class);
        return false;
    }

    @Override
    public String getActionName() {
        return "showActivity";
    }
}
