/*
 * Interceptor for the action ACTION_ENTER_PAGE; it opens SeaWorldActivity through
 * CCUtil.navigateTo with the incoming call and then returns false.
 */
package com.xh.module_seaworld.common.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCUtil;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_seaworld.mvp.ui.impl.SeaWorldActivity;

public class InterPageInterceptor implements Interceptor{
	@Override
	public boolean handle(CC cc) throws Exception {
		CCUtil.navigateTo(cc, SeaWorldActivity.class);
		return false;
	}

	@Override
	public String getActionName() {
		return "ACTION_ENTER_PAGE";
	}
}
