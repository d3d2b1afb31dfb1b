/*
 * Seven integer question-type codes numbered 1 to 7, with a source-only marker annotation for
 * parameters that take them.
 */
package com.xh.voicengine.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>Description : 作业测评题目类型</p>
 */
public interface VoiceType {
    int SENT = 1;
    int PRED = 2;
    int PCHA = 3;
    int PICT = 4;
    int READ_WORD = 5;
    int READ_SENTENCE = 6;
    int READ_CHAPTER = 7;

    @Retention(RetentionPolicy.SOURCE)
    @interface Type{}
}
