/*
 * Source-only annotation grouping integer question-type codes; it is dropped at compile time, so
 * only the constants remain in use. Codes 24 and 4 carry the same label.
 */
package com.xh.module_base.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface QuestionSystemType {

    int TINGLI = 14; //听力

    int LANGDU_SHUOHUA = 15; //朗读说话

    int QINGJING_HUIDA = 16; //情景回答

    int DUIHUA_DUBAI = 17; //对话读白

    int RENJI_DUIHUA = 18; //人机对话

    int HAIXIANG_AUDIO = 19; //海想

    int KOUYU = 20; //口语

    int SYS_VOICE_BLANK = 24; //听音填空

    int SYS_VOICE_BLANK_4 = 4; //听音填空

}
