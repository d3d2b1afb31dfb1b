/*
 * Holds one student's statistics record: identifiers, class name, average and total scores split
 * into overall, homework and self-training, and counts of homework, self-practice, late and
 * missing submissions. The adapters read it through its getters to fill table rows and colour zero
 * values grey. The student list passes the whole object to a details screen through a Bundle, so
 * the class is Serializable. Apart from the two constructors it has only getters and setters with
 * no checks, so every value, including a null name, is stored as given.
 */
package com.xh.module.statis.bean;

import java.io.Serializable;

public class HearRankDTO implements Serializable {
    /**
     * A fixed value, so a serialized copy in a Bundle or saved state is matched against this class
     * by this number rather than by a computed one.
     */
    private static final long serialVersionUID = 4335541408100199297L;
    private int studentId;
    /**
     * Overall average, shown in the student statistics list; 0 there is drawn grey.
     */
    private float avgScore;//平均总得分
    private float homeworkAvgScore;//作业平均总得分
    private float selfAvgScore;//自主训练平均总得分
    private float homeworkTotalScore;//作业总得分
    private float selfTotalScore;//自主训练总得分
    private String className;//班级名称
    private int avgAnswerQstNum;//做题数量
    private int studentNumber;//学号
    /**
     * An int count printed as-is by the rank list and the student list, and greyed when it is 0.
     */
    private int isDisplayNum;
    private String studentName;
    private int subjectId;
    /**
     * None of these adapters read this field; the rank list numbers its rows from their position
     * instead.
     */
    private int rank;
    private float totalScore;//总得分
    private int classId;//班级id
    private int homeworkNum;//作业数量
    private int bookTypeId;
    /**
     * Read by the self-training list on its own, and by the student list joined with homeworkNum.
     */
    private int selfPracticeNum;//自主训练数量
    private int lateUploadNum;//迟交数量
    /**
     * Count of work not handed in, shown in the student list's last column and greyed at 0.
     */
    private int notHandInNum;//未提交数量


    public HearRankDTO() {
    }

    /**
     * Parameter order differs from field order: the two self-training scores come last, after
     * notHandInNum, so callers passing arguments by position must follow this list.
     */
    public HearRankDTO(int studentId, float avgScore, float homeworkAvgScore, float homeworkTotalScore, String className, int avgAnswerQstNum, int studentNumber, int isDisplayNum, String studentName, int subjectId, int rank, float totalScore, int classId, int homeworkNum, int bookTypeId, int selfPracticeNum, int lateUploadNum, int notHandInNum, float selfAvgScore, float selfTotalScore) {
        this.studentId = studentId;
        this.avgScore = avgScore;
        this.homeworkAvgScore = homeworkAvgScore;
        this.homeworkTotalScore = homeworkTotalScore;
        this.className = className;
        this.avgAnswerQstNum = avgAnswerQstNum;
        this.studentNumber = studentNumber;
        this.isDisplayNum = isDisplayNum;
        this.studentName = studentName;
        this.subjectId = subjectId;
        this.rank = rank;
        this.totalScore = totalScore;
        this.classId = classId;
        this.homeworkNum = homeworkNum;
        this.bookTypeId = bookTypeId;
        this.selfPracticeNum = selfPracticeNum;
        this.lateUploadNum = lateUploadNum;
        this.notHandInNum = notHandInNum;
        this.selfAvgScore = selfAvgScore;
        this.selfTotalScore = selfTotalScore;
    }

    public float getHomeworkAvgScore() {
        return homeworkAvgScore;
    }

    public void setHomeworkAvgScore(float homeworkAvgScore) {
        this.homeworkAvgScore = homeworkAvgScore;
    }

    public float getHomeworkTotalScore() {
        return homeworkTotalScore;
    }

    public void setHomeworkTotalScore(float homeworkTotalScore) {
        this.homeworkTotalScore = homeworkTotalScore;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getAvgAnswerQstNum() {
        return avgAnswerQstNum;
    }

    public void setAvgAnswerQstNum(int avgAnswerQstNum) {
        this.avgAnswerQstNum = avgAnswerQstNum;
    }

    public int getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(int studentNumber) {
        this.studentNumber = studentNumber;
    }

    public int getIsDisplayNum() {
        return isDisplayNum;
    }

    public void setIsDisplayNum(int isDisplayNum) {
        this.isDisplayNum = isDisplayNum;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getHomeworkNum() {
        return homeworkNum;
    }

    public void setHomeworkNum(int homeworkNum) {
        this.homeworkNum = homeworkNum;
    }

    public int getBookTypeId() {
        return bookTypeId;
    }

    public void setBookTypeId(int bookTypeId) {
        this.bookTypeId = bookTypeId;
    }

    public int getSelfPracticeNum() {
        return selfPracticeNum;
    }

    public void setSelfPracticeNum(int selfPracticeNum) {
        this.selfPracticeNum = selfPracticeNum;
    }

    public int getLateUploadNum() {
        return lateUploadNum;
    }

    public void setLateUploadNum(int lateUploadNum) {
        this.lateUploadNum = lateUploadNum;
    }

    public int getNotHandInNum() {
        return notHandInNum;
    }

    public void setNotHandInNum(int notHandInNum) {
        this.notHandInNum = notHandInNum;
    }

    /**
     * An int overload of the float setter; a call with an int argument picks this one, and the
     * value is widened into the float field.
     */
    public void setSelfTotalScore(int selfTotalScore) {
        this.selfTotalScore = selfTotalScore;
    }

    public float getSelfAvgScore() {
        return selfAvgScore;
    }

    public void setSelfAvgScore(float selfAvgScore) {
        this.selfAvgScore = selfAvgScore;
    }

    public float getSelfTotalScore() {
        return selfTotalScore;
    }

    public void setSelfTotalScore(float selfTotalScore) {
        this.selfTotalScore = selfTotalScore;
    }
}
