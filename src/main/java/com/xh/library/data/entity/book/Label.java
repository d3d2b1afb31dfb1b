/*
 * Carries one category record as a serializable bean with an all-fields constructor and one getter
 * and setter per field. The record holds the category's id, name and package name, plus its layout
 * type, parent category id, sort number, stage type and subject id. No method derives one field
 * from another, so each value comes back exactly as it was set.
 */
package com.xh.library.data.entity.book;

import java.io.Serializable;

public class Label implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java from rejecting instances serialized before the class was
     * recompiled; a field added later reads back as its default in those older forms.
     */
    private static final long serialVersionUID = 1L;

    public Label(int categoryId, String packageName, String categoryName, int layoutType,
                 int parentCategoryId, int sortNumber, int stageType, int subjectId) {
        this.categoryId = categoryId;
        this.packageName = packageName;
        this.categoryName = categoryName;
        this.layoutType = layoutType;
        this.parentCategoryId = parentCategoryId;
        this.sortNumber = sortNumber;
        this.stageType = stageType;
        this.subjectId = subjectId;
    }

    /**
     * Leaves every int at 0 and both strings null, so each value must be supplied through the
     * setters afterwards.
     */
    public Label() {
    }


    private int categoryId;
    private String packageName;
    private String categoryName;
    private int layoutType;
    private int parentCategoryId;
    private int sortNumber;
    private int stageType;
    private int subjectId;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(int parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public int getStageType() {
        return stageType;
    }

    public void setStageType(int stageType) {
        this.stageType = stageType;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
