/*
 * Maps task-type codes to user question-type codes and back, and gives each user type a Chinese
 * label. Only 1300↔2002 and 1400↔2003 pair both ways. Any other task type becomes 2001, and any
 * other user type becomes 1100, so a round trip such as 1200 → 2001 → 1100 does not return its
 * input.
 */
package com.xh.module_base.helper

object QuestionHelper {

    @JvmStatic
    fun getTaskTypeName(taskType: Int): String {
        // Goes through the user type, so any unrecognised task type gets the 2001 label "句子".
        val userQuestionType = getOralUserTypeByTaskType(taskType)
        return getUserTypeName(userQuestionType)
    }

    /**
     * 根据任务类型获取用户题目做类型
     */
    @JvmStatic
    fun getOralUserTypeByTaskType(taskType: Int): Int {
        return when (taskType) {
            1300 -> 2002
            1400 -> 2003
            else -> 2001
        }
    }

    /**
     * 根据用户做题类型获取任务类型
     */
    @JvmStatic
    fun getTaskTypeByOralUserType(userQuestionType: Int): Int {
        return when (userQuestionType) {
            2002 -> 1300
            2003 -> 1400
            else -> 1100
        }
    }

    /**
     * @return 用户做题类型的中文名
     */
    @JvmStatic
    fun getUserTypeName(userQuestionType: Int): String {
        return when (userQuestionType) {
            2002 -> "单词"
            2003 -> "篇段"
            else -> "句子"
        }
    }

    @JvmStatic
    fun isOralWord(userQuestionType: Int): Boolean {
        return 2002 == userQuestionType
    }

    @JvmStatic
    fun isOralSentence(userQuestionType: Int): Boolean {
        return 2001 == userQuestionType
    }

    @JvmStatic
    fun isOralParagraph(userQuestionType: Int): Boolean {
        return 2003 == userQuestionType
    }
}
