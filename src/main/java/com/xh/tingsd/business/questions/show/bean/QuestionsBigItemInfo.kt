/*
 * Holds the display data for one big question and decides whether its listening audio can be
 * shown. bigAudioVisible checks, in order, the audioVisible flag, a non-blank listenerUrl, then
 * accepts it if RegexUtil treats it as a URL or it names an existing local file.
 */
package com.xh.tingsd.business.questions.show.bean

import com.xh.tingsd.business.questions.utils.RegexUtil
import java.io.File

data class QuestionsBigItemInfo(
    val indexText: String,                                   //编号如1、2、3
    val title: String?,                                             //标题
    val description: String,                          //描述
    val listenerUrl: String,                         //听力url地址
    val duration: Long,                                            //时长
    val audioVisible: Boolean,                       //是否显示听力界面
    val stemContent: String,                         //题干
    val parentQuestionsId: String = "", //题目id
    val showReportView: Boolean = false, //是否显示学生答题情况
    val titleScoreVisible: Boolean = true   //是否显示大标题分值
) {
    val bigAudioVisible: Boolean        //大题音频是否可见
        get() {
            if (!audioVisible) { //是否可见
                return false
            }
            if (listenerUrl.isBlank()) { //是否存在音频地址，不存在时不可见
                return false
            }
            if (RegexUtil.isURL(listenerUrl)) {  //是URL时可见
                return true
            }
            // The file check runs on every read of the getter, so the result can change if the
            // file appears or is deleted later.
            if (File(listenerUrl).exists()) { //是已存在文件时可见
                return true
            }
            return false
        }
}
