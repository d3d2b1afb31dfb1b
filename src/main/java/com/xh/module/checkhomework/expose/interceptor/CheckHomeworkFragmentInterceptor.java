/*
 * Interceptor bound to the action name ACTION_ENTER_PAGE. It answers the call at once by sending a
 * success result that wraps a new CheckHomeWorkFragment, then returns false.
 */
package com.xh.module.checkhomework.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.module.checkhomework.ui.impl.CheckHomeWorkFragment;
import com.xh.module_base.component.interceptor.Interceptor;

public class CheckHomeworkFragmentInterceptor implements Interceptor {
    @Override
    public boolean handle(CC cc) throws Exception {

        CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(new CheckHomeWorkFragment()));
        return false;
    }

    @Override
    public String getActionName() {
        return "ACTION_ENTER_PAGE";
    }
}
