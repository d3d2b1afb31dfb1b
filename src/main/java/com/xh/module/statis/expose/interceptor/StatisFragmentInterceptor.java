/*
 * Handles the ACTION_ENTER_PAGE action by answering the call at once, through its call id, with a
 * successful keyless result carrying a StatisticsLearningFragment newly created for that call.
 */
package com.xh.module.statis.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.module.statis.ui.impl.StatisticsLearningFragment;
import com.xh.module_base.component.interceptor.Interceptor;

public class StatisFragmentInterceptor implements Interceptor {

    @Override
    public boolean handle(CC cc) throws Exception {
        CC.sendCCResult(cc.getCallId(),
                CCResult.successWithNoKey(new StatisticsLearningFragment()));
        return false;
    }

    @Override
    public String getActionName() {
        return "ACTION_ENTER_PAGE";
    }
}
