/*
 * Builds a fresh MineFragment on every call and returns it as the result with no key. handle
 * returns false because the result is already sent.
 */
package com.xh.module.mine.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.module.mine.ui.impl.MineFragment;
import com.xh.module_base.component.interceptor.Interceptor;

public class MineFragmentInterceptor implements Interceptor {

    @Override
    public boolean handle(CC cc) throws Exception {
        MineFragment fragment = new MineFragment();
        CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(fragment));
        return false;
    }

    @Override
    public String getActionName() {
        return "ACTION_ENTER_PAGE";
    }
}
