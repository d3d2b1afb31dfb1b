/*
 * Holds one difficult sentence of an exam task as returned by the server, plus a Question attached
 * afterwards. Calling setQuestion derives an OralAnalysisContentBean from the question's stem,
 * explanation and listening URL, which is then read through getContentBean. Equality uses only
 * questionId, so list lookups and removals match items by question.
 */
package com.xh.module.checkhomework.net.dto;

import android.text.TextUtils;

import com.xh.library.data.entity.question.Question;
import com.xh.module.checkhomework.bean.OralAnalysisContentBean;
import com.xh.module_base.helper.QuestionTextHelper;
import com.xh.module_base.util.HtmlUtil;
import com.xh.tingsd.commoncore.util.ListUtil;

import java.io.Serializable;
import java.util.List;

public class DifficultSentenceOutputDTO implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class changes shape.
     */
    private static final long serialVersionUID = 2803410742825595226L;
    /**
     * 正确率百分比
     */
    private int averageScore;

    /**
     * 该题在任务中的第几题，从1开始
     */
    private int index;

    /**
     * 题目ID
     */
    private String questionId;

    /**
     * 上级id(单元测试)
     */
    private String parentId;

    /**
     * 不达标人数
     */
    private int noStandardNum;

    /**
     * 目录id
     */
    private String catalogId;

    /**
     * 学生集合
     */
    private List<Integer> userIds;

    public int getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(int averageScore) {
        this.averageScore = averageScore;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getNoStandardNum() {
        return noStandardNum;
    }

    public void setNoStandardNum(int noStandardNum) {
        this.noStandardNum = noStandardNum;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public List<Integer> getUserIds() {
        // Hands back userIds through ListUtil.safeNoNullList instead of the raw field, which stays
        // null when the response omits it.
        return ListUtil.safeNoNullList(userIds);
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }

    /**
     * Filled only through setQuestion, which also rebuilds contentBean. It stays null until then,
     * and haveQuestion reports that state.
     */
    private Question question;

    public void setQuestion(Question question) {
        this.question = question;
        // When question is null, the field is cleared but contentBean keeps whatever it held
        // before.
        if (question != null) {
            String stemText = QuestionTextHelper.toShowText(question.getStemContent());
            String explain = HtmlUtil.splitAndFilterString(question.getExplainContent());
            // A null or empty listening URL is stored as an empty string, so this path never
            // passes null audio into the bean.
            String audioUrl = TextUtils.isEmpty(question.getListeningUrl()) ? "" : question.getListeningUrl();
            setContentBean(new OralAnalysisContentBean(stemText, explain, audioUrl));
        }
    }

    private OralAnalysisContentBean contentBean;

    public OralAnalysisContentBean getContentBean() {
        return contentBean;
    }

    public void setContentBean(OralAnalysisContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getParentId() {
        return parentId;
    }

    public Question getQuestion() {
        return question;
    }

    public boolean haveQuestion() {
        return question != null;
    }

    /**
     * False when no question has been set; otherwise it defers to Question.haveTranslation.
     */
    public boolean haveTranslation() {
        Question question = getQuestion();
        if (question != null) {
            return question.haveTranslation();
        }
        return false;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        DifficultSentenceOutputDTO that = (DifficultSentenceOutputDTO) obj;
        // Two instances are equal when their questionIds are both null or are equal strings. All
        // other fields are ignored, so items at index 3 and index 7 with the same questionId are
        // equal.
        return questionId == that.questionId ||
                (questionId != null && questionId.equals(that.questionId));
    }

}
