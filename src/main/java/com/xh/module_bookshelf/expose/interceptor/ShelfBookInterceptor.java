/*
 * Handles the "shelfBook" call by refreshing the English bookshelf for the signed-in user through
 * GetBookMark and reporting the outcome to the caller.
 */
package com.xh.module_bookshelf.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.entity.book.Book;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_base.constants.SubjectEnum;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_bookshelf.net.GetBookMark;
import com.xh.module_bookshelf.net.bean.BookShelfRequest;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

public class ShelfBookInterceptor implements Interceptor {
    private static final String TAG = "ShelfBookInterceptor";
    @Override
    public boolean handle(final CC cc) throws Exception {
        // The result is sent from the callback. The caller hears back only after the network
        // request and the shelf's local table updates finish, not when handle returns.
        GetBookMark.shelfBook(new BookShelfRequest().setSchoolId(
                UserInfoUtil.getSchoolId()).setUserId(String.valueOf(UserInfoUtil.getId())).setSubjectId(
                        SubjectEnum.ENGLISH.value),
                new HttpCallBack<List<Book>>() {

                    @Override
                    public void netSuccess(List<Book> data) {
                        // Only success is reported; the refreshed book list itself is not passed
                        // back to the caller.
                        CC.sendCCResult(cc.getCallId(), CCResult.success());
                    }

                    @Override
                    public void netFailure(int code, String msg, Object data,String httpMsg) {
                        // The failure message becomes the caller's error result and is also logged
                        // together with its code.
                        CC.sendCCResult(cc.getCallId(), CCResult.error(msg));
                        XHLog.e(TAG,"code:%d,msg:%s",code,msg);
                    }
                });
        return false;
    }

    @Override
    public String getActionName() {
        return "shelfBook";
    }
}
