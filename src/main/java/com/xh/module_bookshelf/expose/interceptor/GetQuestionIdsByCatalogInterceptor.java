/*
 * Collects the ids of the top-level questions under the Catalog passed as the keyless param and
 * returns them as a list. A QuestionModel is built from the catalog's book id and queried with the
 * catalog's own id. Only each entry's own question id is taken; child questions are not visited.
 */
package com.xh.module_bookshelf.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.question.Catalog;
import com.xh.library.data.entity.question.Question;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_bookshelf.book.model.impl.QuestionModel;

import java.util.ArrayList;
import java.util.List;

public class GetQuestionIdsByCatalogInterceptor implements Interceptor {
    private static final String TAG = "GetQuestionIdsByCatalogInterceptor";

    /**
     * 处理拦截方法(主)
     *
     * @param cc CC
     * @throws Exception Exception
     */
    @Override
    public boolean handle(CC cc) throws Exception {
        List<String> questionIds = new ArrayList<>();
        Catalog catalog = (Catalog) cc.getParamItemWithNoKey();

        QuestionModel questionModel = new QuestionModel(catalog.getBookId(), "");
        List<Questions> questionsList = questionModel.getQuestions(catalog.getId(), "");
        // Each returned entry adds exactly one id, so the output has one id per entry in the same
        // order the model returned them.
        for (Questions questions : questionsList) {
            Question question = questions.getQuestion();
            questionIds.add(question.getId());
        }

        // Sent as success even when the list is empty.
        CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(questionIds));
        return false;
    }

    /**
     * 拦截的ActionName
     *
     * @return String
     */
    @Override
    public String getActionName() {
        return "getQuestionIdsByCatalog";
    }
}
