/*
 * Holds one student's normal exam report card: the student's Detail given at construction, plus
 * results filled in later. Those results are the answered questions, results grouped by integer
 * key, the number of big questions, the paper's full score, the student's score and the question
 * wrappers for display. Until each setter is called, the lists and map are null and the numbers
 * are 0.
 */
package com.xh.module.checkhomework.bean;

import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.QuestionWork;
import com.xh.library.data.bean.question.Questions;
import com.xh.tingsd.business.questions.show.bean.QuestionWrapperInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 普通的 考试报告卡 单个学生bean
 */
public class TaskExamNormalReportCardWarpBean {

    // 单个学生详情
    private Detail detail;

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
     * @param detail
     */
    public TaskExamNormalReportCardWarpBean(Detail detail) {
        // Only detail is set here. The other fields must be filled through setters before they are
        // read.
        this.detail = detail;
    }

    public Detail getDetail() {
        return detail;
    }

    public List<QuestionWork> getHomework() {
        return homework;
    }

    public Map<Integer, List<Questions>> getQuestionMap() {
        return questionMap;
    }

    /**
     * The map and lists are stored as given, so later changes by the caller show through this
     * bean.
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

    /**
     * totalScore is the paper's full mark and score is the student's mark. Both are stored as set
     * and are not checked against each other.
     */
    public void setTotalScore(float totalScore) {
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
