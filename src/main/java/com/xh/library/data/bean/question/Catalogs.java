/*
 * Holds one node of a catalog tree shown in an expandable list with several row types, along with
 * the state of that row. menuIndex drives both the node level and the row layout. Child catalogs
 * are kept in sons, and the question lists are kept in questions and questionList. The remaining
 * flags hold per-row view state, such as selection, expansion, the shown option index, answer
 * visibility and replay mode. needLoadQuestion tells callers whether the question data for a
 * selected catalog still has to be fetched. The class is Serializable so a node and its whole
 * subtree can be passed or stored as one object.
 */
package com.xh.library.data.bean.question;

import android.util.Log;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.library.data.entity.question.Catalog;
import com.xh.library.data.entity.question.Question;
import com.xh.library.data.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 目录
 */
public class Catalogs extends AbstractExpandableItem<Catalogs> implements MultiItemEntity, Serializable {

    /**
     * Fixed so serialized instances stay compatible; changing it makes previously serialized nodes
     * fail to deserialize.
     */
    private static final long serialVersionUID = 9088338188482724507L;

    /**
     * 目录层级，1 为分类
     */
    private int menuIndex;

    private Catalog catalog;
    /**
     * 目录名
     */
    private String name;

    /**
     * 是否已经选中
     */
    private boolean isSelected;

    /**
     * 是否已经展开
     */
    private boolean isOpen = false;

    private Question question;

    /**
     * 如果当前目录被选中，则表明试题数据是否需要加载 避免重复加载
     */
    private boolean needLoadQuestion = true;

    /**
     * 子级目录
     */
    private List<Catalogs> sons;

    /**
     * 试题列表（未解析）
     */
    private List<Questions> questions;

    /**
     * 展开行时，显示的索引选项
     */
    private int tempIndex = 0;

    /**
     * 展开行时，是否显示答案
     */
    private boolean showSentence = false;

    /**
     * 是否重听模式
     */
    private boolean isPlay;

    /**
     * 随机答案是否显示
     */
    private boolean isShowAnswer;

    /**
     * Unlike translate and rolePlay, its getter has no fallback, so it returns null when the value
     * was never set.
     */
    private Integer arrangeNum;

    /**
     * Null means unset, and getTranslate then reports -1 instead of null.
     */
    private Integer translate;

    private Integer rolePlay;

    /**
     * Kept separately from questions: this getter goes through ListUtils.safeList, while
     * getQuestions returns the raw field, which may be null.
     */
    private List<Questions> questionList;

    public boolean isOpen() {
        return isOpen;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }

    public List<Questions> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Questions> questions) {
        this.questions = questions;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getMenuIndex() {
        return menuIndex;
    }

    public void setMenuIndex(int menuIndex) {
        this.menuIndex = menuIndex;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public Catalog getCatalog() {
        return catalog;
    }

    public void setCatalog(Catalog catalog) {
        this.catalog = catalog;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Goes through ListUtils.safeList because sons stays null until setSons is called.
     */
    public List<Catalogs> getSons() {
        return ListUtils.safeList(sons);
    }

    public void setSons(List<Catalogs> sons) {
        // A null argument is replaced by a new empty ArrayList, so sons is never null after any
        // call to this setter.
        this.sons = sons == null ? new ArrayList<>() : sons;
    }

    /**
     * The adapter's level is the catalog depth itself, so expand and collapse logic works on
     * menuIndex.
     */
    @Override
    public int getLevel() {
        return menuIndex;
    }

    @Override
    public int getItemType() {
        // Logs on every call, so every time the list asks for a row type, a line is written.
        Log.d("menuIndex", "坐标值:" + menuIndex);
        // Only level 1 (a category) maps to type 0; every other value maps to type 1, for example
        // 2 gives 1 and 0 also gives 1.
        return menuIndex == 1 ? 0 : 1;
    }

    public int getTempIndex() {
        return tempIndex;
    }

    public void setTempIndex(int tempIndex) {
        this.tempIndex = tempIndex;
    }

    public boolean isShowSentence() {
        return showSentence;
    }

    public void setShowSentence(boolean showSentence) {
        this.showSentence = showSentence;
    }

    public Integer getArrangeNum() {
        return arrangeNum;
    }

    public void setArrangeNum(Integer arrangeNum) {
        this.arrangeNum = arrangeNum;
    }

    public Integer getTranslate() {
        // An unset value gives -1, so callers can compare against an int without a null check.
        return translate == null ? -1 : translate;
    }

    public void setTranslate(Integer translate) {
        this.translate = translate;
    }

    public Integer getRolePlay() {
        // Same rule as getTranslate: null becomes -1.
        return rolePlay == null ? -1 : rolePlay;
    }

    public void setRolePlay(Integer rolePlay) {
        this.rolePlay = rolePlay;
    }

    public boolean isNeedLoadQuestion() {
        return needLoadQuestion;
    }

    public void setNeedLoadQuestion(boolean needLoadQuestion) {
        this.needLoadQuestion = needLoadQuestion;
    }

    public void setQuestionList(List<Questions> questionList) {
        this.questionList = questionList;
    }

    public List<Questions> getQuestionList() {
        return ListUtils.safeList(questionList);
    }

    public boolean isShowAnswer() {
        return isShowAnswer;
    }

    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
