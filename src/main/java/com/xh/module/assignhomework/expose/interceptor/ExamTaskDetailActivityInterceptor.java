/*
 * Interceptor that reports a null action name and whose handler returns false without reading or
 * answering the call.
 */
package com.xh.module.assignhomework.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.xh.module_base.component.interceptor.Interceptor;

public class ExamTaskDetailActivityInterceptor implements Interceptor {
    @Override
    public String getActionName() {
        return null;
    }

    @Override
    public boolean handle(CC cc) throws Exception {
        return false;
    }
}
