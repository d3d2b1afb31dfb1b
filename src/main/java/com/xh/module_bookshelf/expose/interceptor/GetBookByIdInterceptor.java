/*
 * Looks up a book by the bookId entry of the keyless map param and always answers with success.
 * When the id is empty, or the lookup returns null, a new empty Book is sent instead, so the
 * result object is never null.
 */
package com.xh.module_bookshelf.expose.interceptor;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.book.entity.Book;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_base.helper.book.BookHelper;
import com.xh.xhcore.common.util.XHLog;

import java.util.Map;

public class GetBookByIdInterceptor implements Interceptor {

    private static final String TAG = "GetBookByIdInterceptor";

    /**
     * 处理拦截方法(主)
     *
     * @param cc CC
     * @throws Exception Exception
     */
    @Override
    public boolean handle(CC cc) throws Exception {
        // The param is cast to a Map without checks; a missing bookId entry reads as null and
        // takes the empty-id branch.
        Map<String, String> map = (Map<String, String>) cc.getParamItemWithNoKey();
        String bookId = map.get("bookId");
        Book book = new Book();
        if (!TextUtils.isEmpty(bookId)) {
            book = BookHelper.getBook(bookId);
        } else {
            XHLog.e(TAG, "参数错误,bookId不能为空:" + bookId + ",返回错误的数据");
        }

        // Only a null lookup result reaches this; an empty id already left a new Book in place.
        if (book == null) {
            book = new Book();
            XHLog.e(TAG, "未查询到book信息,返回错误的数据");
        }
        CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(book));
        return false;
    }

    /**
     * 拦截的ActionName
     *
     * @return String
     */
    @Override
    public String getActionName() {
        return "getBookById";
    }
}
