/*
 * Handles the action "action_assignmenthomework_activity" through the CC component bus: it builds
 * a navigate intent for AssignmentHomeWorkActivity, passes the caller's BOOK_ID parameter as an
 * extra, and starts the activity from the call's context.
 */
package com.xh.module.assignhomework.expose.interceptor;

import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCUtil;
import com.xh.module.assignhomework.ui.impl.AssignmentHomeWorkActivity;
import com.xh.module_base.component.interceptor.Interceptor;

public class AssignmentHomeWorkActivityInterceptor implements Interceptor {
    @Override
    public boolean handle(CC cc) throws Exception {
        // The intent comes from CCUtil, so the target screen can read the CC call it was opened
        // for.
        Intent intent = CCUtil.createNavigateIntent(cc, AssignmentHomeWorkActivity.class);
        //设置参数
        intent.putExtra("BOOK_ID", (String) cc.getParamItem("BOOK_ID"));
        //启动页面
        cc.getContext().startActivity(intent);
        return false;
    }

    @Override
    public String getActionName() {
        return "action_assignmenthomework_activity";
    }
}
