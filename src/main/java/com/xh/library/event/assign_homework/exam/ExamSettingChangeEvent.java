/*
 * Settings are filled through setters after the default constructor. The boxed Integer fields let
 * null stand apart from every int value, including zero, so a receiver can apply only the fields
 * that were actually set.
 */
package com.xh.library.event.assign_homework.exam;

/**
 * 考试设置已修改；为 null 的字段表示没有修改
 */
public class ExamSettingChangeEvent {

    private Integer showTranscript;

    private Integer showAnswer;

    private String examTitle;

    public Integer getShowTranscript() {
        return showTranscript;
    }

    public void setShowTranscript(Integer showTranscript) {
        this.showTranscript = showTranscript;
    }

    public Integer getShowAnswer() {
        return showAnswer;
    }

    public void setShowAnswer(Integer showAnswer) {
        this.showAnswer = showAnswer;
    }

    public String getExamTitle() {
        return examTitle;
    }

    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }
}
