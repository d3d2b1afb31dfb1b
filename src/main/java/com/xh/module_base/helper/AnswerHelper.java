/*
 * Turns a question's stored Answer into AnswerDetail objects by decoding its URL-encoded JSON
 * content according to its content type. getShowContent uses the first decoded detail as display
 * text and falls back to the question stem when there is none.
 */
package com.xh.module_base.helper;

import com.google.gson.reflect.TypeToken;
import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.AnswerDetail;
import com.xh.library.data.entity.question.Question;
import com.xh.library.data.utils.ListUtils;
import com.xh.module_base.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerHelper {


    private static final int SINGLE_ANSWER = 3;
    private static final int MULT_ANSWER = 5;

    /**
     * 获取第一个答案
     *
     * @param answer 题目的答案
     * @return 单个题目答案
     */
    public static AnswerDetail getAnswerDetail(Answer answer) {
        return ListUtils.safeGet(0, getAnswerDetails(answer));
    }

    /**
     * 获取show的内容
     *
     * @param question 题目
     */
    public static String getShowContent(Question question) {
        if (question == null) return "";
        AnswerDetail answerDetail = getAnswerDetail(question.getAnswer());
        return answerDetail != null ? answerDetail.getAnswerContent() : question.getStemContent();
    }

    /**
     * 获取多个答案
     *
     * @param answer 题目的答案
     * @return 答案列表
     */
    public static List<AnswerDetail> getAnswerDetails(Answer answer) {
        // A null answer or an unknown content type returns this empty list, so the result is never
        // null.
        List<AnswerDetail> answerDetailListList = new ArrayList<>();
        if (answer == null) {
            return answerDetailListList;
        }
        // Type 3 content holds a single JSON object and type 5 a JSON array; e.g. a type 5 answer
        // with two array entries yields a two-element list.
        switch (answer.getContentType()) {
            case SINGLE_ANSWER: {
                answerDetailListList.add(JsonUtil.fromUrlDecodeJson(answer.getContent(), AnswerDetail.class));
            }
            break;
            case MULT_ANSWER: {

                answerDetailListList = JsonUtil.listFromUrlDecodeJson(answer.getContent(), new TypeToken<List<AnswerDetail>>() {
                }.getType());
                // A failed or null array parse is replaced with an empty list, which keeps the
                // never-null rule for type 5.
                if (answerDetailListList == null) {

                    answerDetailListList = new ArrayList<>();
                }

            }
            break;
            default:
                break;

        }
        return answerDetailListList;
    }


}
