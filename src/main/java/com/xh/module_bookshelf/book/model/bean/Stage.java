/*
 * Serializable holder that pairs a stage id with a grade id, with plain getters and setters; both
 * default to 0.
 */
package com.xh.module_bookshelf.book.model.bean;

import java.io.Serializable;

public class Stage implements Serializable {

    /**
     * Fixed so that serialized instances stay readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    private int stageId;
    private int gradeId;

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }
}
