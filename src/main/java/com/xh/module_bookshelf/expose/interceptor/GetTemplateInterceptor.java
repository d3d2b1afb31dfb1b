/*
 * Handles the "getTemplate" call by starting a template fetch for the user's school and reporting
 * success at once, before the request finishes. With a null callback, the templates only reach the
 * local store.
 */
package com.xh.module_bookshelf.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_bookshelf.net.GetTemplate;

public class GetTemplateInterceptor implements Interceptor {
    @Override
    public boolean handle(final CC cc) throws Exception {
        GetTemplate.getTemplate(UserInfoUtil.getSchoolId(),null);
        CC.sendCCResult(cc.getCallId(), CCResult.success());
        return false;
    }

    @Override
    public String getActionName() {
        return "getTemplate";
    }
}
