/*
 * Holds one student's exam report card in the same shape as the normal exam card, but it wraps an
 * ExamsBean from the exam task detail model instead of a Detail. The constructor stores the
 * student entry. The answered questions, the results map, the big question count, the scores and
 * the display wrappers are filled in by setters and read back unchanged. Until they are set, they
 * are null or 0.
 */
package com.xh.module.checkhomework.bean;

import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.bean.question.Questions;
import com.xh.module.checkhomework.net.model.ExamTaskDetailModel;
import com.xh.tingsd.business.questions.show.bean.QuestionWrapperInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 考试报告卡 单个学生bean
 */
public class TaskExamReportCardWarpBean {

    // 单个学生详情
    private ExamTaskDetailModel.ExamsBean examsBean;

    // 用户做的试题
    private List<QuestionWork> homework;

    //试题结果
    private Map<Integer, List<Questions>> questionMap;

    //大题数量
    private int bigQuestionNum;

    //卷子全部分数
    private float totalScore;

    //学生做卷子总分
    private float score;

    //题目列表
    private ArrayList<QuestionWrapperInfo> listWrapper;

    /**
     * @param examsBean
     */
    public TaskExamReportCardWarpBean(ExamTaskDetailModel.ExamsBean examsBean) {
        // Only the student entry is set here. Every other field keeps its default until its setter
        // is called.
        this.examsBean = examsBean;
    }

    public ExamTaskDetailModel.ExamsBean getExamsBean() {
        return examsBean;
    }

    public List<QuestionWork> getHomework() {
        return homework;
    }

    public Map<Integer, List<Questions>> getQuestionMap() {
        return questionMap;
    }

    /**
     * Stored by reference: this bean keeps the caller's map and lists rather than copies.
     */
    public void setQuestionMap(Map<Integer, List<Questions>> questionMap) {
        this.questionMap = questionMap;
    }

    public void setHomework(List<QuestionWork> homework) {
        this.homework = homework;
    }

    public void setBigQuestionNum(int bigQuestionNum) {
        this.bigQuestionNum = bigQuestionNum;
    }

    public void setTotalScore(float totalScore) {
        // The full mark of the paper. It is stored separately from the student's score and is not
        // computed from the question map.
        this.totalScore = totalScore;
    }

    public int getBigQuestionNum() {
        return bigQuestionNum;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public float getScore() {
        return score;
    }

    /**
     * The student's total mark, set by the caller and not derived from homework or questionMap.
     */
    public void setScore(float score) {
        this.score = score;
    }

    public void setListWrapper(ArrayList<QuestionWrapperInfo> listWrapper) {
        this.listWrapper = listWrapper;
    }

    public ArrayList<QuestionWrapperInfo> getListWrapper() {
        return listWrapper;
    }
}
