/*
 * Loads the members of one group for a component caller and returns them as the call's result.
 * groupId must be present, while groupName may be null. The network callback turns a null list
 * into an empty one, or sends an error carrying the message on failure.
 */
package com.xh.module.mine.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.module.mine.common.http.LsTecRequest;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_base.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通过组id获取组内成员
 **/
public class GetGroupInfoInterceptor implements Interceptor {
    @Override
    public boolean handle(final CC cc) throws Exception {
        Map<String, Object> data = cc.getParams();
        // Unboxing a missing groupId throws NullPointerException, and a value that is not an
        // Integer throws ClassCastException.
        int groupId = (int) data.get("groupId");
        String groupName = (String) data.get("groupName");
        // The third argument is always -1 here.
        LsTecRequest.getGroupStudent(groupId, groupName, -1, new HttpCallBack<List<CustomClazzMemberDTO>>() {
            @Override
            public void netSuccess(List<CustomClazzMemberDTO> data) {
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
        return "getGroupInfo";
    }
}
