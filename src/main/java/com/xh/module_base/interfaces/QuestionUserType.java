/*
 * Source-only annotation grouping oral question codes 2001 to 2003: sentence, word and paragraph.
 */
package com.xh.module_base.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface QuestionUserType {

    int ORAL_SENTENCE = 2001;//句子

    int ORAL_WORD = 2002;//单词

    int ORAL_PARAGRAPH = 2003; //文章
}
