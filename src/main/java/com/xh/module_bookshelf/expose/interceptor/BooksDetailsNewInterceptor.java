/*
 * Handles the "book_details_action" component call by checking the call's context and its bookId
 * and category params, then opening the book detail page and reporting success for the call id.
 * Each failed check sends an error result instead of opening anything, and handle returns false on
 * every path.
 */
package com.xh.module_bookshelf.expose.interceptor;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.bean.Category;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_bookshelf.book.view.impl.BookDetailActivity;

public class BooksDetailsNewInterceptor implements Interceptor {

    /**
     * 处理拦截方法(主)
     *
     * @param cc CC
     * @throws Exception Exception
     */
    @Override
    public boolean handle(CC cc) throws Exception {
        // Without a context no page can be started, so the whole call is answered with an error.
        if (cc.getContext() != null) {
            String bookId = cc.getParamItem("bookId", null);
            // isEmpty treats both a null and a zero-length id as missing, so an absent bookId
            // param ends the call here.
            if (TextUtils.isEmpty(bookId)) {
                CC.sendCCResult(cc.getCallId(), CCResult.error("书本id不能为空"));
                return false;
            }
            Category category = cc.getParamItem("category", null);
            if (category == null) {
                CC.sendCCResult(cc.getCallId(), CCResult.error("栏目不能为空"));
                return false;
            }
            // The page opens before the result is sent.
            BookDetailActivity.openPage(cc.getContext(), bookId, category);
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
        return "book_details_action";
    }
}
