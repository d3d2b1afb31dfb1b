/*
 * Fetches a single question using the bookId and questionId entries of the keyless map param and
 * returns whatever getQuestion gives, including null, as the success result.
 */
package com.xh.module_bookshelf.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.entity.question.Question;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_bookshelf.book.model.impl.QuestionModel;

import java.util.Map;

public class GetQuestionInterceptor implements Interceptor {

    /**
     * 处理拦截方法(主)
     *
     * @param cc CC
     * @throws Exception Exception
     */
    @Override
    public boolean handle(CC cc) throws Exception {
        // Expects a Map of strings; a missing entry reaches the model as null.
        Map<String, String> map = (Map<String, String>) cc.getParamItemWithNoKey();
        String bookId = map.get("bookId");
        String questionId = map.get("questionId");
        // The model is built per call, so nothing is cached between lookups.
        QuestionModel questionModel = new QuestionModel(bookId, "");
        Question question = questionModel.getQuestion(questionId);
        CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(question));
        return false;
    }

    /**
     * 拦截的ActionName
     *
     * @return String
     */
    @Override
    public String getActionName() {
        return "getQuestion";
    }
}
