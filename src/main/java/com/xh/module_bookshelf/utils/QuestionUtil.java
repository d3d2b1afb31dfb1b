/*
 * Derives a book's exercise category name from the system type of its first question. Six type
 * codes share one name, and an unknown code shows a toast and returns null.
 */
package com.xh.module_bookshelf.utils;

import com.xh.library.data.bean.question.Questions;
import com.xh.module_base.base.XHApplication;
import com.xh.module_bookshelf.book.model.impl.QuestionModel;
import com.xh.view.ToastUtil;

public class QuestionUtil {

    /**
     * 得到题目的习题分类
     */
    @Deprecated
    public static String checkCategoryType(String bookFileName) {
        QuestionModel questionModel = new QuestionModel(bookFileName, "");
        // Builds a fresh model from the book file each call and reads only the first question, so
        // it assumes at least one exists.
        int questionSystemType = ((Questions) questionModel.getQuestions().get(0)).getQuestion().getQuestionSystemType();
        String questionSystemTypeName;
        switch (questionSystemType) {
            case 4:
            case 24:
            case 14:
            case 15:
            case 16:
            case 17:
                questionSystemTypeName = "听说考试";
                break;
            case 20:
                questionSystemTypeName = "课内";
                break;
            case 18:
                questionSystemTypeName = "场景对话";
                break;
            case 19:
                questionSystemTypeName = "海象音频";
                break;
            default:
                // Callers must handle the null returned for any type not listed above.
                ToastUtil.showShort(XHApplication.mContext, "不存在的系统题型，请删除书本重试");
                questionSystemTypeName = null;
                break;
        }
        return questionSystemTypeName;
    }
}
