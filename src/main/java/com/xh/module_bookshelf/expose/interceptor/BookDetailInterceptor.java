/*
 * Handles the "jumpToBookDetail" component call. It opens the book detail screen from the
 * application context, passing the caller's book id and category, then reports success to the
 * caller.
 */
package com.xh.module_bookshelf.expose.interceptor;

import android.content.Intent;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.bean.Category;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_bookshelf.book.view.impl.BookDetailActivity;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHActivityUtil;

public class BookDetailInterceptor implements Interceptor {

    @Override
    public boolean handle(CC cc) throws Exception {
        // Missing parameters fall back to an empty book id and a fresh Category, so the screen is
        // started even when the caller passes nothing.
        String bookId = cc.getParamItem("bookId", "");
        Category category = cc.getParamItem("category", new Category());
        Intent intent = new Intent();
        intent.putExtra("bookId", bookId);
        intent.putExtra("category", category);
        XHActivityUtil.startActivity(XhBaseApplication.getXhBaseApplication(), BookDetailActivity.class, intent);
        CC.sendCCResult(cc.getCallId(), CCResult.success());
        return false;
    }

    @Override
    public String getActionName() {
        return "jumpToBookDetail";
    }
}
