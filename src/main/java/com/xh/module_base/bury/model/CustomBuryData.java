/*
 * Tracking payload that BuryUtil fills and serialises. The inherited id and type are set once in
 * the constructor, and the book, task and question ids are optional fields left null unless set.
 * The setters return this so calls can be chained, and toString feeds the debug log.
 */
package com.xh.module_base.bury.model;

public class CustomBuryData extends BuryBaseData {
    /**
     * 课本id
     */
    private String bookId;
    /**
     * 任务id
     */
    private String taskId;

    /**
     * 题目id
     */
    private String questionId;


    public CustomBuryData(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public String getBookId() {
        return bookId;
    }

    public CustomBuryData setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public String getTaskId() {
        return taskId;
    }

    public CustomBuryData setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public String getQuestionId() {
        return questionId;
    }

    public CustomBuryData setQuestionId(String questionId) {
        this.questionId = questionId;
        return this;
    }

    @Override
    public String toString() {
        // Prints the three ids before id and type; an unset id shows as null.
        return "CustomBuryData{" +
                "bookId='" + bookId + '\'' +
                ", taskId='" + taskId + '\'' +
                ", questionId='" + questionId + '\'' +
                ", id=" + id +
                ", type=" + type +
                '}';
    }
}
