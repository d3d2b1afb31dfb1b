/*
 * Starts a refresh of the stored book labels and reports success at once, so the result neither
 * waits for nor reflects the outcome of that request.
 */
package com.xh.module_bookshelf.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_bookshelf.net.GetBookLabels;

public class GetBookLabelInterceptor implements Interceptor {

    /**
     * 处理拦截方法(主)
     *
     * @param cc CC
     * @throws Exception Exception
     */
    @Override
    public boolean handle(CC cc) throws Exception {
        // With a null callback, neither success nor failure of the request is reported back.
        GetBookLabels.getBookLabels(null);
        CC.sendCCResult(cc.getCallId(), CCResult.success());
        return false;
    }

    /**
     * 拦截的ActionName
     *
     * @return String
     */
    @Override
    public String getActionName() {
        return "getBookLabels";
    }
}
