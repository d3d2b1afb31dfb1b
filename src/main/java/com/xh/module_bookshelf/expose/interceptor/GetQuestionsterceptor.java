/*
 * Returns the questions of a catalog for the "getQuestions" action, reading book and catalog ids
 * and names from the call's named params. A supplied questionId selects the three-argument query;
 * otherwise the catalog-wide query runs. The list is sent as the success result exactly as the
 * model returned it.
 */
package com.xh.module_bookshelf.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.bean.question.Questions;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_bookshelf.book.model.impl.QuestionModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetQuestionsterceptor implements Interceptor {
    private static final String TAG = "BookShelfInterceptor";
    private HashMap<String, QuestionModel> questionModelHashMap = new HashMap<>();

    /**
     * 处理拦截方法(主)
     *
     * @param cc CC
     * @throws Exception Exception
     */
    @Override
    public boolean handle(CC cc) throws Exception {
        //通过CC.obtainBuilder(cat).args(map)传递的参数都在这里
        Map<String, Object> args = cc.getParams();
        // Each value is cast to String, so a param of another type throws ClassCastException
        // before any query runs.
        String bookId = (String) args.get("bookId");
        String bookName = (String) args.get("bookName");
        String catalogId = (String) args.get("catalogId");
        String catalogName = (String) args.get("catalogName");
        String questionId = (String) args.get("questionId");

        // This initial empty list is always replaced by one of the two branches below.
        List<Questions> questionsList = new ArrayList<>();
        QuestionModel questionModel = new QuestionModel(bookId, bookName);
        // Only null selects the catalog-wide query; an empty questionId string still takes this
        // branch.
        if (questionId != null) {
            questionsList = questionModel.getQuestions(catalogId, catalogName, questionId);
        } else {
            questionsList = questionModel.getQuestions(catalogId, catalogName);
        }

        CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(questionsList));

        return false;
    }

    /**
     * 拦截的ActionName
     *
     * @return String
     */
    @Override
    public String getActionName() {
        return "getQuestions";
    }
}
