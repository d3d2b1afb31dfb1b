package com.xh.module_bookshelf.expose.interceptor;

import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_bookshelf.common.BookAction;
import com.xh.module_bookshelf.utils.QuestionUtil;

/**
 * Tells the category type of a downloaded book (场景对话, 海象音频, ...) from its questions; the
 * bookId comes as the "bookId" param and the type is the no-key result.
 */
public class CheckCategroyTypeInterceptor implements Interceptor {

    @Override
    public boolean handle(CC cc) throws Exception {
        // The default is "", so a missing param takes the same error path as an empty one.
        String bookId = cc.getParamItem("bookId", "");
        if (TextUtils.isEmpty(bookId)) {
            CC.sendCCResult(cc.getCallId(), CCResult.error("书本id不能为空"));
            return false;
        }
        String type = QuestionUtil.checkCategoryType(bookId);
        // An unknown type is reported as an error, so callers never get a null success. Every path
        // sends one result for the call id.
        if (type == null) {
            CC.sendCCResult(cc.getCallId(), CCResult.error("不存在的系统题型"));
        } else {
            CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(type));
        }
        return false;
    }

    @Override
    public String getActionName() {
        return BookAction.ACTION_CHECK_CATEGORY_TYPE;
    }
}
