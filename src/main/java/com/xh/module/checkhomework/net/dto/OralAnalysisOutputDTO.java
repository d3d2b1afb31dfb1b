/*
 * One row of the oral analysis list, standing for either a question or a word, and usable as a
 * MultiItemEntity in a multi-type RecyclerView adapter. The server fields arrive by parsing.
 * Afterwards, setQuestion or setWordDetailEntity builds the OralAnalysisContentBean the row shows,
 * and canAssign becomes true once such a bean exists. isWord tells the two kinds apart by an empty
 * questionId, and equality compares questionId only.
 */
package com.xh.module.checkhomework.net.dto;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.library.data.entity.question.Question;
import com.xh.module.checkhomework.bean.OralAnalysisContentBean;
import com.xh.module_base.helper.QuestionTextHelper;
import com.xh.module_base.util.HtmlUtil;
import com.xh.tingsd.commoncore.util.ListUtil;
import com.xh.tingsd.resourcebasic.entity.WordDetailEntity;

import java.io.Serializable;
import java.util.List;

public class OralAnalysisOutputDTO implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = -5296515273095284752L;

    /**
     * 正确率百分比
     */
    private float averageScore;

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
     * 目录id
     */
    private String catalogId;

    /**
     * 学生ID集合
     */
    private List<Integer> userIds;

    /**
     * 所有任务中的人ID
     */
    private List<Integer> allUserIds;

    public float getAverageScore() {
        return averageScore;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * Passed through ListUtil.safeNoNullList, whereas getAllUserIds below returns its field
     * unchanged and so can yield null.
     */
    public List<Integer> getUserIds() {
        return ListUtil.safeNoNullList(userIds);
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getParentId() {
        return parentId;
    }

    private Question question;

    public Question getQuestion() {
        return question;
    }

    // 单词
    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public List<Integer> getAllUserIds() {
        return allUserIds;
    }

    private WordDetailEntity wordDetailEntity;

    public WordDetailEntity getWordDetailEntity() {
        return wordDetailEntity;
    }

    public void setQuestion(Question question) {
        this.question = question;

        if (question != null) {
            String stemText = QuestionTextHelper.toShowText(question.getStemContent());
            String explain = HtmlUtil.splitAndFilterString(question.getExplainContent());
            // A null or empty URL becomes an empty string before the bean is built.
            String audioUrl = TextUtils.isEmpty(question.getListeningUrl()) ? "" : question.getListeningUrl();
            setContentBean(new OralAnalysisContentBean(stemText, explain, audioUrl));
        }
    }

    /**
     * The word argument, not the entity, becomes the bean's text. With a null entity the field is
     * cleared and the previous contentBean stays.
     */
    public void setWordDetailEntity(String word, WordDetailEntity wordDetailEntity) {
        this.wordDetailEntity = wordDetailEntity;

        if (wordDetailEntity != null) {
            // A missing translation or audio link is replaced by an empty string, so the bean gets
            // no null from here.
            String explain = TextUtils.isEmpty(wordDetailEntity.getTranslate()) ? "" : wordDetailEntity.getTranslate();
            String audioUrl = TextUtils.isEmpty(wordDetailEntity.getAudio()) ? "" : wordDetailEntity.getAudio();
            setContentBean(new OralAnalysisContentBean(word, explain, audioUrl));
        }
    }

    private OralAnalysisContentBean contentBean;

    public void setContentBean(OralAnalysisContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public OralAnalysisContentBean getContentBean() {
        return contentBean;
    }

    /**
     * Whichever setter last ran with non-null input decides the bean. If neither has run, it stays
     * null and this returns false.
     */
    public boolean canAssign() {
        return contentBean != null;
    }

    public boolean isWord() {
        return TextUtils.isEmpty(questionId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        OralAnalysisOutputDTO that = (OralAnalysisOutputDTO) obj;
        // Word rows have a null or empty questionId, so two word rows whose ids are both null, or
        // both empty, compare equal whatever their words are.
        return questionId == that.questionId ||
                (questionId != null && questionId.equals(that.questionId));
    }

    /**
     * Defaults to 1, so every row not given a type shares one adapter view type; setItemType
     * overrides it.
     */
    private int itemType = 1;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
