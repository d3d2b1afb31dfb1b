/*
 * Answers "action_search_question_id" with question ids grouped per top-level question of a
 * catalog: each group holds the parent's id followed by its children's ids. An optional
 * support_sys_type list filters parents by system type, and a filtered-out parent still
 * contributes an empty group so group positions follow query order. An exception during the query
 * or grouping is printed, and the groups built so far are still sent as success.
 */
package com.xh.module_bookshelf.expose.interceptor;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.question.Question;
import com.xh.library.data.utils.ListUtils;
import com.xh.module_base.component.interceptor.Interceptor;
import com.xh.module_bookshelf.book.model.impl.QuestionModel;

import java.util.ArrayList;
import java.util.List;

public class GetQuestionIdsByCatalogNewInterceptor implements Interceptor {
    private static final String TAG = "GetQuestionIdsByCatalogInterceptor";

    /**
     * 处理拦截方法(主)
     *
     * @param cc CC
     * @throws Exception Exception
     */
    @Override
    public boolean handle(CC cc) throws Exception {
        List<List<String>> questionIdGroup = new ArrayList<>();
        String bookId = cc.getParamItem("bookId");
        String catalogId = cc.getParamItem("catalogId");
        // A null value, which is the default when the param is absent, turns filtering off.
        List<String> supportQuestionSystyleList = cc.getParamItem(
                "support_sys_type", null);
        QuestionModel questionModel = new QuestionModel(bookId, "");
        try {
            List<Questions> questionsList = questionModel.getQuestions(catalogId, "");
            for (Questions questions : ListUtils.safeList(questionsList)) {
                Question question = questions.getQuestion();
                List<String> questiones = new ArrayList<>();
                // Example: with filter ["a"], a parent of type "b" gives [], while a parent of
                // type "a" with two children gives [parentId, child1Id, child2Id].
                if (supportQuestionSystyleList == null
                        || supportQuestionSystyleList.contains(question.getQuestionSystemType())) {
                    questiones.add(question.getId());
                    for (Questions userQuestions : ListUtils.safeList(questions.getSons())) {
                        // Children with no question are skipped, so no null ids are added.
                        if (userQuestions.getQuestion() != null)
                            questiones.add(userQuestions.getQuestion().getId());
                    }
                }
                // Added even when empty, so the nth group always belongs to the nth parent.
                questionIdGroup.add(questiones);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CC.sendCCResult(cc.getCallId(), CCResult.successWithNoKey(questionIdGroup));
        return false;
    }

    /**
     * 拦截的ActionName
     *
     * @return String
     */
    @Override
    public String getActionName() {
        return "action_search_question_id";
    }
}
