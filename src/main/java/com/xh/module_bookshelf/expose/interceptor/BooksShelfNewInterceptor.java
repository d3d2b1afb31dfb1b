/*
 * Handles "book_shelf_action" by opening the bookshelf page for the calling context with the
 * caller's catalogId and sending success; with no context it sends an error result, and it returns
 * false either way.
 */
package com.xh.module_bookshelf.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_bookshelf.book.shelf.BookShelfActivity;

public class BooksShelfNewInterceptor implements Interceptor {

    /**
     * 处理拦截方法(主)
     *
     * @param cc CC
     * @throws Exception Exception
     */
    @Override
    public boolean handle(CC cc) throws Exception {
        if (cc.getContext() != null) {
            // catalogId falls back to -1 when the caller passed none.
            BookShelfActivity.open(cc.getContext(), cc.getParamItem("catalogId", -1));
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else {
            CC.sendCCResult(cc.getCallId(), CCResult.error("没有此组件"));
        }
        return false;
    }

    /**
     * 拦截的ActionName
     *
     * @return String
     */
    @Override
    public String getActionName() {
        return "book_shelf_action";
    }
}
