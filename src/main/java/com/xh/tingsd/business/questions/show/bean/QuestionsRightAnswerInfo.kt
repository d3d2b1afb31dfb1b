/*
 * Holds a question's correct answer and its explanation audio, which is visible only when
 * audioFile is non-blank and is a URL or an existing local file.
 */
package com.xh.tingsd.business.questions.show.bean

import com.xh.tingsd.business.questions.utils.RegexUtil
import java.io.File

data class QuestionsRightAnswerInfo(
    val rightAnswer: String, //答案
    val audioFile: String   //解释语音文件
) {
    val audioVisible:Boolean    //是否可见
    get() {
        if (audioFile.isBlank()) {
            return false
        }
        if (RegexUtil.isURL(audioFile)) {
            return true
        }
        if (File(audioFile).exists()) {
            return true
        }
        return false
    }
}
