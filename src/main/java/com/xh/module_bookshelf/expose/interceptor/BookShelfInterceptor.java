/*
 * Handles the "jumpToBookShelf" component call by opening the bookshelf screen from the current
 * foreground activity, passing on the requested category id.
 */
package com.xh.module_bookshelf.expose.interceptor;

import android.app.Activity;
import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_base.util.AppUtils;
import com.xh.module_bookshelf.book.view.impl.BookShelfActivity;

public class BookShelfInterceptor implements Interceptor {

    private static final String TAG = "BookShelfInterceptor";

    @Override
    public boolean handle(CC cc) throws Exception {
        // When the caller gives no category id, -1 is passed to the screen unchanged.
        int categoryId = cc.getParamItem("categoryId",-1);
        Intent intent = new Intent();
        intent.putExtra("categoryId", categoryId);
        Activity activity = AppUtils.getCurrentActivity();
        // The screen can only be started from a current activity. With none available, nothing
        // opens and the caller gets an error result instead of success.
        if (activity != null){
            intent.setClass(activity, BookShelfActivity.class);
            activity.startActivity(intent);
            CC.sendCCResult(cc.getCallId(),CCResult.success());
        }else {
            CC.sendCCResult(cc.getCallId(),CCResult.error("Exception"));
        }
        return false;
    }

    @Override
    public String getActionName() {
        return "jumpToBookShelf";
    }
}
