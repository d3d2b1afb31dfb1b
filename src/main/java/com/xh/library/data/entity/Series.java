/*
 * Serializable holder of a book series id, its name and a subject id, filled either through the
 * three-argument constructor or through setters after the empty constructor.
 */
package com.xh.library.data.entity;

import java.io.Serializable;

public class Series implements Serializable {
    private static final long serialVersionUID = 1L;

    private int bookSeriesId;
    private String bookSeriesName;
    private int subjectId;

    public Series(int bookSeriesId, String bookSeriesName, int subjectId){
        this.bookSeriesId=bookSeriesId;
        this.bookSeriesName=bookSeriesName;
        this.subjectId=subjectId;
    }

    /**
     * Leaves both ids at 0 and the name null until the setters run.
     */
    public Series() {
    }

    public int getBookSeriesId() {
        return bookSeriesId;
    }

    public void setBookSeriesId(int bookSeriesId) {
        this.bookSeriesId = bookSeriesId;
    }

    public String getBookSeriesName() {
        return bookSeriesName;
    }

    public void setBookSeriesName(String bookSeriesName) {
        this.bookSeriesName = bookSeriesName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
