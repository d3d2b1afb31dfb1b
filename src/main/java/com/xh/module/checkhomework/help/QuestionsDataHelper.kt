/*
 * Turns a report-card bean's map of grouped questions into display wrappers. Each non-empty group
 * becomes one header, built from the group's first question and its template, and one list of
 * sub-item rows that pair the student's recorded work with the reference answers. Templates are
 * looked up in the database service by the question's system type and user type, and the
 * template's audio play mode decides whether the header and the sub-items loop. Work records are
 * matched to questions by question id, and every audio path goes through getRealAudioUrl. Both
 * public entry points fill in the bean they are given and return that same bean.
 */
package com.xh.module.checkhomework.help

import com.xh.library.data.DBFactory
import com.xh.library.data.bean.QuestionWork
import com.xh.library.data.bean.question.Questions
import com.xh.library.data.entity.Template
import com.xh.library.data.entity.question.Answer
import com.xh.module.checkhomework.bean.TaskExamNormalReportCardWarpBean
import com.xh.module.checkhomework.bean.TaskExamReportCardWarpBean
import com.xh.module_base.helper.AnswerHelper
import com.xh.module_base.helper.ExamProgressHelper
import com.xh.module_base.util.FileUtils
import com.xh.tingsd.business.questions.show.bean.QuestionWrapperInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsAnswerInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsBigItemInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsRightAnswerInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsSmallItemInfo
import com.xh.module_base.helper.NumberHelper
import com.xh.tingsd.business.questions.utils.RegexUtil

object QuestionsDataHelper {

    /**
     * 组装作答
     */
    fun cardWarpBeanConvertToQuestionsWrapper(info: TaskExamReportCardWarpBean, bookId: String): TaskExamReportCardWarpBean {
        val wrapperList = ArrayList<QuestionWrapperInfo>()
        // When questionMap is null, listWrapper and bigQuestionNum are left as they were and the
        // bean comes back unchanged.
        info.questionMap?.let {
            val listWork = info.homework ?: arrayListOf()
            // Keys are visited in the map's own order, and each key doubles as the zero-based
            // index passed to the header builder for its tag.
            for (key in it.keys) {
                val questionList = it[key] ?: arrayListOf()
                // Empty groups are skipped, so bigQuestionNum counts only the non-empty groups and
                // header numbering can have gaps.
                if (questionList.isEmpty()) continue
                // Only the first question of a group is read; any further entries in the list are
                // ignored.
                val question = questionList[0]
                val template = getTemplateByQuestions(question)
                val questionHeader = buildQuestionHeaderByQuestions(question, key, template, bookId)
                val questionBody = buildQuestionBodyByQuestions(question, template, bookId, listWork)
                val wrapper = QuestionWrapperInfo(questionHeader, questionBody)
                wrapperList.add(wrapper)
            }
            info.listWrapper = wrapperList
            info.bigQuestionNum = wrapperList.size
        }

        return info
    }

    /**
     * 组装作答
     */
    fun toQuestionsWrapper(info: TaskExamNormalReportCardWarpBean, bookId: String): TaskExamNormalReportCardWarpBean {
        val wrapperList = ArrayList<QuestionWrapperInfo>()
        info.questionMap?.let {
            val listWork = info.homework ?: arrayListOf()
            for (key in it.keys) {
                val questionList = it[key] ?: arrayListOf()
                if (questionList.isEmpty()) continue
                val question = questionList[0]
                val template = getTemplateByQuestions(question)
                val questionHeader = buildQuestionHeaderByQuestions(question, key, template, bookId)
                val questionBody = buildQuestionBodyByQuestions(question, template, bookId, listWork)
                val wrapper = QuestionWrapperInfo(questionHeader, questionBody)
                wrapperList.add(wrapper)
            }
            info.listWrapper = wrapperList
            info.bigQuestionNum = wrapperList.size
        }

        return info
    }

    /**
     * The result may be null, so the header and body builders fall back to defaults when no
     * template matches.
     */
    private fun getTemplateByQuestions(question: Questions) =
        DBFactory.getTemplateService().getTemplate(question.question.questionSystemType, question.question.questionUserType)

    private fun buildQuestionHeaderByQuestions(
        question: Questions,
        questionIndex: Int,
        template: Template?,
        bookId: String,
    ): QuestionsBigItemInfo {
        // The tag is built from the key plus one, so key 0 gives NumberHelper.toCH(1) followed by
        // "、".
        val tag = NumberHelper.toCH(questionIndex + 1) + "、"
        val templateName = template?.questionsName ?: ""
        val templateDes = template?.description ?: ""
        // The header takes localListeningUrl, while sub-items use listeningUrl.
        val audioUrl = getRealAudioUrl(question.question?.localListeningUrl ?: "", bookId)

        // With no template, the mode defaults to 4, which loops neither the header nor the
        // sub-items. Modes 1 and 3 loop the header, modes 2 and 3 loop the sub-items, so mode 3
        // loops both.
        val playMode = template?.audioPlayMode ?: 4
        val isLoop = playMode == 1 || playMode == 3

        return QuestionsBigItemInfo(
            tag,
            templateName,
            templateDes,
            audioUrl,
            0,
            isLoop,
            question.question?.stemContent ?: "",
            question.question?.id ?: "",
            true
        )
    }

    private fun buildQuestionBodyByQuestions(
        question: Questions,
        template: Template?,
        bookId: String,
        listWork: List<QuestionWork>,
    ): ArrayList<QuestionsSmallItemInfo> {
        val bodyList = ArrayList<QuestionsSmallItemInfo>()
        val sonList = question.sons ?: arrayListOf()
        // Sub-questions produce rows only when at least one work record exists. With sons but no
        // work, control falls to the voice check on the parent question.
        if (sonList.isNotEmpty() && listWork.isNotEmpty()) {
            val playMode = template?.audioPlayMode ?: 4
            val isLoop = playMode == 2 || playMode == 3

            sonList.forEachIndexed { index, sonQuestions ->
                val questionId = sonQuestions.question?.id ?: ""
                val work = getWorkByQuestionId(listWork, questionId)
                val tag = "第${index + 1}小题"
                val audioUrl = getRealAudioUrl(sonQuestions.question?.listeningUrl ?: "", bookId)
                val stemContent = sonQuestions.question?.stemContent ?: ""
                val answerList = getQuestionsAnswerListInfo(sonQuestions, work, bookId)
                val inputType = sonQuestions.answer?.inputType ?: -1
                // Holds the matched work's questionId, or an empty string when no work record
                // matched.
                val reportIcon = work?.questionId ?: ""
                val smallItemInfo = QuestionsSmallItemInfo(
                    tag,
                    audioUrl,
                    isLoop,
                    stemContent,
                    answerList,
                    true,
                    inputType,
                    reportIcon,
                    true
                )
                bodyList.add(smallItemInfo)
            }
        } else if (ExamProgressHelper.isVoice(question.answer)) {
            val questionId = question.question?.id ?: ""
            val work = getWorkByQuestionId(listWork, questionId)
            val answerList = getQuestionsAnswerListInfo(question, work, bookId)
            val smallItemInfo = QuestionsSmallItemInfo(
                "",
                "",
                false,
                "",
                answerList,
                true,
                5,
                work?.questionId ?: "",
                true
            )
            bodyList.add(smallItemInfo)
        }
        return bodyList
    }


    private fun getWorkByQuestionId(listWork: List<QuestionWork>, questionId: String): QuestionWork? {
        // The first record with an equal questionId wins, later duplicates are never seen, and the
        // result is null when none matches.
        return listWork.find { it.questionId == questionId }
    }

    private fun getReferencesAnswerListInfo(answer: Answer?, bookId: String): List<QuestionsRightAnswerInfo> {
        // Each answer detail becomes one reference entry holding its text and its resolved audio
        // URL.
        val detailList = AnswerHelper.getAnswerDetails(answer)
        val rightAnswerInfoList =
            detailList.map {
                QuestionsRightAnswerInfo(
                    it.answerContent ?: "",
                    getRealAudioUrl(it.answerAudioUrl ?: "", bookId)
                )
            }
        return rightAnswerInfoList
    }

    private fun getQuestionsAnswerListInfo(
        question: Questions,
        work: QuestionWork?,
        bookId: String,
    ): List<QuestionsAnswerInfo> {
        val list: ArrayList<QuestionsAnswerInfo> = ArrayList()
        val answer = question.answer
        // Only the first matching branch runs, so an answer that is neither choice, voice nor
        // keyboard yields an empty list.
        when {
            ExamProgressHelper.isChoice(answer) -> {
                // 选择
                val myAnswerWithChoice = ExamProgressHelper.getMyAnswerWithChoice(work?.textContent ?: "")
                val info = QuestionsAnswerInfo(
                    "",
                    myAnswerWithChoice?.text ?: "",
                    work?.score ?: 0.0f,
                    work?.totalScore ?: 0.0f,
                    arrayListOf(QuestionsRightAnswerInfo(myAnswerWithChoice?.right ?: "", ""))
                )
                list.add(info)
            }

            ExamProgressHelper.isVoice(answer) -> {
                // 语音
                val info = QuestionsAnswerInfo(
                    "",
                    work?.audioFile ?: "",
                    work?.score ?: 0.0f,
                    work?.totalScore ?: 0.0f,
                    getReferencesAnswerListInfo(answer, bookId),
                )
                list.add(info)
            }

            ExamProgressHelper.isKeyboard(answer) -> {
                // One row is built per entry in answerList, even when the student filled fewer
                // blanks.
                val questionDetails = question.answerList ?: arrayListOf()
                // 键盘
                val blanksInputAnswers = ExamProgressHelper.getMyBlankAnswerWithInput(work?.textContent ?: "")
                // coerceAtLeast(1) prevents division by zero. For example, totalScore 6 with 3
                // parsed blanks gives 2.0 per row; with no blanks parsed, each row shows the full
                // 6.
                val averageScore = (work?.totalScore ?: 0f) / blanksInputAnswers.size.coerceAtLeast(1)
                questionDetails.forEachIndexed { index2, it2 ->
                    val myAns = blanksInputAnswers.find { it3 -> it3.answerIndex == index2 }
                    val info = QuestionsAnswerInfo(
                        "${index2 + 1}.",
                        myAns?.stuReply ?: "",
                        myAns?.blankScore ?: 0.0f,
                        averageScore,
                        getReferencesAnswerListInfo(it2, bookId)
                    )

                    list.add(info)
                }
            }
        }
        return list
    }

    /**
     * 处理音频地址
     */
    private fun getRealAudioUrl(url: String, bookId: String): String {
        // Blank paths become "" and full URLs are returned as they are.
        if (url.isBlank()) return ""
        if (RegexUtil.isURL(url)) return url
        val gePath = FileUtils.getBookPath()
        // The check looks for the book root anywhere in the string, not only at its start.
        if (url.contains(gePath)) {
            return url
        }
        // A relative path such as "a.mp3" with bookId "b1" becomes the book root followed by
        // "/b1/a.mp3".
        return "${gePath}/${bookId}/${url}"
    }
}
