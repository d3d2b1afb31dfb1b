/*
 * Holds the display data for one small question, including its answer options and flags for
 * showing results, score changes and student answers.
 */
package com.xh.tingsd.business.questions.show.bean

import com.xh.tingsd.business.questions.utils.RegexUtil
import java.io.File

data class QuestionsSmallItemInfo(
    val indexText: String, //编号
    val listenerUrl: String,   //语音
    val audioVisible: Boolean, //是否显示语音
    val stemContent: String,//题干
    val listAnswer: List<QuestionsAnswerInfo>, //选项
    val isShowAnswer: Boolean, //是否显示结果
    val inputType: Int, //选项类型
    val questionId: String = "", //此题的id
    val showChangeScoreView: Boolean = false, //是否显示手动改分视图
    val showStudentAnswer: Boolean = true  //是否显示学生答案
) {
    val smallAudioVisible:Boolean //是否可见
    get() {
        // The order matters: a false flag or blank listenerUrl hides the audio before the URL
        // test, and a non-URL path counts only while the file exists.
        if (!audioVisible) {
            return false
        }

        if (listenerUrl.isBlank()) {
            return false
        }

        if (RegexUtil.isURL(listenerUrl)) {
            return true
        }

        if (File(listenerUrl).exists()) {
            return true
        }

        return false
    }
}
