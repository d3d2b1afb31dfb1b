/*
 * Plain holder for one segment of a question stem: its text, its kind code, and its start and end
 * positions.
 */
package com.xh.library.questtionview.bean;

/**
 * 题干中的一段：type 0 文本，1 答案空，2 图片，3 换行
 */
public class SpanText {

    /**
     * The start and end positions have setters but no getters in this class.
     */
    private int startIndex;

    private int endIndex;

    private String text;

    private int type;

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
