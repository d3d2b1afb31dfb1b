/*
 * Loads the current user's self-built groups for a component caller, with no parameters read from
 * the call. On success the list is the result, and null becomes an empty list so the caller never
 * gets null. On failure an error carrying the message is sent. handle returns true because the
 * answer comes from the callback.
 */
package com.xh.module.mine.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.module.mine.common.http.LsTecRequest;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_base.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class GetCustomGroupInterceptor implements Interceptor {

    @Override
    public boolean handle(final CC cc) throws Exception {
        LsTecRequest.getCustomGroup(new HttpCallBack<List<SelfBuiltClassGroup>>() {
            @Override
            public void netSuccess(List<SelfBuiltClassGroup> data) {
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
        return true;
    }

    @Override
    public String getActionName() {
        return "getCustomGroup";
    }
}
