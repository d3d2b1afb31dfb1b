/*
 * Holds one student's oral report card. From a list of question id groups it builds a flat list of
 * items: the first group gives practice items, and every later group gives test items. For normal
 * questions, the first id of each group is treated as the parent id and skipped. For word
 * questions, every id becomes an item. An itemBeanStatus value moves from INIT up to MERGE_SUCCESS
 * as questions, answer lists and the merged audio load. The isNeed... methods compare against that
 * order. detail must be non-null for the methods that read it.
 */
package com.xh.module.checkhomework.bean;

import com.xh.library.data.bean.Detail;
import com.xh.module_base.helper.DtoHelper;
import com.xh.tingsd.commoncore.util.ListUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
* @decribe  口语报告卡 单个学生bean
*/
public class OralReportCardStuBean {

    // 题目id列表
    private List<List<String>> questionIds = new ArrayList<>();
    // 口语单item bean 列表
    private List<OralReportCardItemBean> itemBeanList = new ArrayList<>();
    // 下拉列表 item bean initList 状态
    public int itemBeanStatus = Status.INIT;

    // 题目类型
    private int questionType;

    // 合成后的总音频
    private MusicPlayBean mergePlayPath;

    private Detail detail;

    /**
     * @param detail
     */
    public OralReportCardStuBean(Detail detail) {
        this.detail = detail;
    }

    public void setQuestionIdsAndCreateItemBean(List<List<String>> questionIds) {
        this.questionIds.clear();
        this.questionIds.addAll(questionIds);
        // questionType must be set before createItemBeanList, because the start index and each
        // item's type are read from it.
        this.questionType = QuestionType.QUESTION;
        // Items are appended to itemBeanList, which is not cleared here.
        createItemBeanList();
    }

    /**
     * 带单词的题目
     *
     * @param questionIds
     */
    public void setQuestionIdsAndCreateItemBeanWithWord(List<List<String>> questionIds) {
        this.questionIds.clear();
        this.questionIds.addAll(questionIds);
        this.questionType = QuestionType.WORD;
        createItemBeanList();
    }

    private void createItemBeanList() {

        for (int i = 0; i < questionIds.size(); i++) {
            // Only group index 0 is practice. For QUESTION groups [[p,a,b],[q,c]] this yields a
            // and b as practice items and c as a test item.
            appOralReportCardItemBean(questionIds.get(i), i == 0 ? OralReportCardItemBean.CardItemType.PRACTICE : OralReportCardItemBean.CardItemType.TEST);
        }
    }

    /**
     * 添加口语单单题到 口语单单题集合
     *
     * @param questionList
     */
    private void appOralReportCardItemBean(List<String> questionList, @OralReportCardItemBean.CardItemType int itemType) {
        // Empty or null groups add nothing and do not shift the practice or test assignment of the
        // other groups.
        if (questionList == null || questionList.isEmpty()) {
            return;
        }
        int startPosition = getQuestionIdsStartIndex();

        if (questionList == null || questionList.size() <= startPosition) return;

        for (int i = startPosition; i < questionList.size(); i++) {
            String id = questionList.get(i);
            itemBeanList.add(new OralReportCardItemBean(id, questionType, itemType));
        }
    }

    private int getQuestionIdsStartIndex() {
        // Normal question groups begin with the parent id at index 0, so item ids start at 1. Word
        // groups have no parent entry and start at 0.
        return questionType == QuestionType.QUESTION ? 1 : 0;
    }


    /**
     * 获得学生的口语详情
     *
     * @return
     */
    public Detail getDetail() {
        return detail;
    }


    public List<OralReportCardItemBean> getItemBeanList() {
        return ListUtil.safeList(itemBeanList);
    }


    public void setMergePlayPath(MusicPlayBean mergePlayPath) {
        this.mergePlayPath = mergePlayPath;
    }

    /**
     * 获得当前 单词篇的 父id
     *
     * @return
     */
    public String getParentId() {
        return getParentId(0);
    }

    public String getParentId(int subIndex) {
        // Returns element 0 of the given group, the parent id, for normal questions. For word
        // questions it returns null, since those groups have no parent entry.
        return isWordQuestion() ? null : ListUtil.safeGet(0, ListUtil.safeGet(subIndex, questionIds));
    }

    /**
     * 是否是词篇
     *
     * @return
     */
    public boolean isWordQuestion() {
        return questionType == QuestionType.WORD;
    }

    /**
     * 是否完成了测试
     *
     * @return
     */
    public boolean haveDoTest() {
        return detail.isSubmit();
    }

    /**
     * 是否完成跟读
     *
     * @return
     */
    public boolean haveDoSentence() {
        return detail.isSentence();
    }


    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public void setItemBeanStatus(int itemBeanStatus) {
        this.itemBeanStatus = itemBeanStatus;
    }

    public int getItemBeanStatus() {
        return itemBeanStatus;
    }

    public MusicPlayBean getMergePlayPath() {
        return mergePlayPath;
    }

    /**
     * 题目类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QuestionType {
        int QUESTION = 0;// 普通题目
        int WORD = 1;// 词篇
    }

    /**
     * 是否需要加载下拉列表的 item bean
     *
     * @return
     */
    public boolean isNeedLoadQuestion() {
        // Only the INIT state needs the question list to be built.
        return itemBeanStatus == Status.INIT;
    }

    /**
     * 是否需要加载下载数据
     *
     * @return
     */
    public boolean isNeedLoadData() {
        // This is true for INIT and QUESTION_SUCCESS. It relies on the Status values rising in
        // load order.
        return itemBeanStatus < Status.WORK_SUCCESS;
    }

    /**
     * 是否需要 合并音频
     *
     * @return
     */
    public boolean isNeedMergePlayData() {
        return itemBeanStatus < Status.MERGE_SUCCESS;
    }

    /**
     * 需要加载详情 && 需要加载列表数据
     *
     * @return
     */
    public boolean isNeedLoadDataAuto() {
        // The data loads automatically only when the detail asks for it and the answer lists are
        // not loaded yet.
        return detail.isNeedLoadDetail() && isNeedLoadData();
    }

    /**
     * 是否 自动合成
     *
     * @return
     */
    public boolean isNeedMergePlayAuto() {
        // Merging runs automatically only for a submitted student whose merged audio is not yet
        // ready.
        return detail.isSubmit() && isNeedMergePlayData();
    }

    /**
     * 标记下拉列表的初始化状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
        /**
         * The order of these values matters, because the isNeed... checks compare them with
         * less-than.
         */
        int INIT = 0;// 初始化状态
        int QUESTION_SUCCESS = 1;// 已经加载了题目
        int WORK_SUCCESS = 2;// 已经加载了列表
        int MERGE_SUCCESS = 3;// 已经加载了 合成的音频
    }

    /**
     * 重做
     */
    public void redo() {
        // Marks the detail as redone and clears both submitted and read-along flags, so haveDoTest
        // and haveDoSentence then return false.
        detail.setRedoStatus(DtoHelper.toInt(true));
        detail.setSubmitState(DtoHelper.toInt(false));
        detail.setSentenceState(DtoHelper.toInt(false));
        mergePlayPath = null;
        // Clears each item's answer records, skipping null entries. The question list and
        // itemBeanStatus are kept.
        for (OralReportCardItemBean itemBean : getItemBeanList()) {
            if (itemBean != null) itemBean.redo();
        }
    }

    /**
     * 删除音频文件
     */
    public void deleteAudioFile() {
        // Drops the merged audio and clears each item's audio files, but keeps the answer records,
        // unlike redo.
        mergePlayPath = null;
        for (OralReportCardItemBean itemBean : getItemBeanList()) {
            if (itemBean != null) itemBean.deleteAudioFile();
        }
    }
}
