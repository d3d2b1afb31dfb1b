/*
 * Fetches the class list for a component caller and hands it back as the call's result once the
 * network request finishes. The optional classType parameter defaults to -1 when absent. A null
 * response becomes an empty list. A failure returns an error carrying the server message.
 */
package com.xh.module.mine.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module.mine.common.http.LsTecRequest;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_base.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetClassInfoInterceptor implements Interceptor {
    @Override
    public boolean handle(final CC cc) throws Exception {
        final Map<String, Object> map = cc.getParams();
        int classType = -1;
        Object object = map.get("classType");
        if (object != null) {
            // The cast unboxes, so a value that is not an Integer throws ClassCastException.
            classType = (int) object;
        }
        LsTecRequest.getClassInfo(classType, new HttpCallBack<List<ClassInfo>>() {
            @Override
            public void netSuccess(List<ClassInfo> data) {
                if (data == null) {
                    data = new ArrayList<>();
                }
                CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(data));
            }

            @Override
            public void netFailure(int errorType, String msg, Object code, String response) {
                CC.sendCCResult(cc.getCallId(), CCResult.error(msg));

            }
        });
        // true, because the result is sent later from the callback and not during this call.
        return true;
    }

    @Override
    public String getActionName() {
        return "getClassInfo";
    }
}
