/*
 * Integer codes for a book's arrangement mode, compared against Book's arrangeMode field.
 */
package com.xh.book.constant;

public interface BookArrangeModeConstant {

    /**
     * 错误默认值
     */
    int NONE = 1000;

    /**
     * 点读模式
     */
    int SENTENCE = 1100;

    /**
     * 考试模式
     */
    int EXAM = 1200;

    /**
     * 单词模式
     */
    int WORD = 1300;

}
