/*
 * Eagerly created, package-private singleton fallback that InterceptorAggregate picks whenever no
 * registered interceptor's action name matches the incoming call.
 */
package com.xh.module_base.component.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.module_base.component.CommonAction;

class DefaultInterceptor implements Interceptor {

    private static Interceptor defaultInterceptor = new DefaultInterceptor();

    private DefaultInterceptor() {

    }

    public static Interceptor getInstance() {
        return defaultInterceptor;
    }

    @Override
    public boolean handle(CC cc) {
        // Replies under the call's id with an unsupported-action error and returns false, so the
        // aggregate reports the call as not handled.
        CC.sendCCResult(cc.getCallId(), CCResult.errorUnsupportedActionName());
        return false;
    }

    @Override
    public String getActionName() {
        return CommonAction.DEFAULT;
    }
}
