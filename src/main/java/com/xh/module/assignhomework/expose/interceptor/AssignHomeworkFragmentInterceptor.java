/*
 * Answers the enter-page action with a successful result whose unkeyed payload is a new
 * AssignmentFragment.
 */
package com.xh.module.assignhomework.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.module.assignhomework.ui.impl.AssignmentFragment;
import com.xh.module_base.component.interceptor.Interceptor;

public class AssignHomeworkFragmentInterceptor implements Interceptor {

    @Override
    public String getActionName() {
        return "ACTION_ENTER_PAGE";
    }

    @Override
    public boolean handle(CC cc) throws Exception {
        // A fresh fragment is created for every call, so callers never share an instance.
        CCResult result = CCResult.successWithNoKey(new AssignmentFragment());
        CC.sendCCResult(cc.getCallId(), result);
        return false;
    }
}
