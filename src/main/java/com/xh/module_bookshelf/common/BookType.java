/*
 * Integer codes one to six for the six book kinds. The source-only Type annotation lets lint flag
 * int arguments outside this set.
 */
package com.xh.module_bookshelf.common;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public  interface BookType {
    int INCOURSE = 1;//课内
    int OUTCOURSE = 2;//课外
    int EXAMINATION = 3;//听说考试
    int AUDIO = 4;//音频
    int VIDEO = 5;//视频
    int MAN_MACHINE = 6;//人机对话
    @IntDef({AUDIO, VIDEO, EXAMINATION, INCOURSE , OUTCOURSE, MAN_MACHINE})
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {}
}
