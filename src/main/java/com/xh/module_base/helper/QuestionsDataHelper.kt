/*
 * Turns questions read from the database into display wrappers for the question screen. Each
 * question, in list order, looks up a Template by its system and user types. It then builds a
 * header item with an ordinal name, the template title and the header audio. Next comes a body
 * list of small items from its sub-questions, each carrying answer entries built by answer kind:
 * choice, voice or keyboard. Audio paths are resolved against the book folder by getRealAudioUrl.
 * The whole pipeline, template database reads included, runs as a Single subscribed on the io
 * scheduler. Callers therefore pick their own observing thread.
 */
package com.xh.module_base.helper

import com.xh.library.data.DBFactory
import com.xh.library.data.bean.QuestionWork
import com.xh.library.data.bean.question.Questions
import com.xh.library.data.entity.Template
import com.xh.library.data.entity.question.Answer
import com.xh.module_base.util.FileUtils
import com.xh.tingsd.business.questions.show.bean.QuestionWrapperInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsAnswerInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsBigItemInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsRightAnswerInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsSmallItemInfo
import com.xh.tingsd.business.questions.utils.RegexUtil

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

object QuestionsDataHelper {

    /**
     * 数据转换，将原来数据库获取到的数据转换成通用的数据格式
     */
    fun questionsConvertToQuestionsWrapper(list: List<Questions>, bookId: String): Single<MutableList<QuestionWrapperInfo>> {
        // withIndex keeps each question's position for header numbering. toList emits one list in
        // source order, or an empty list for empty input.
        return Observable.fromIterable(list.withIndex())
            .map { questionsIndexed ->
                val index = questionsIndexed.index
                val questions = questionsIndexed.value
                val template = getTemplateByQuestions(questions)
                val questionHeader = buildQuestionHeaderByQuestions(questions, index, template, bookId)
                val listBody = buildQuestionBodyByQuestions(questions, template, bookId)
                return@map QuestionWrapperInfo(questionHeader, listBody)
            }
            .toList()
            .subscribeOn(Schedulers.io())   //将任务放在子线程执行
    }

    /**
     * 根据题目，获取对应的做题模板
     */
    private fun getTemplateByQuestions(questions: Questions): Template? {
        // The lookup may return null. Callers then fall back to an empty title and description,
        // play mode 4 and a score of 0.
        return DBFactory.getTemplateService().getTemplate(
            questions.question.questionSystemType,
            questions.question.questionUserType
        )
    }

    /**
     * 通过题目父节点构建大题部分信息
     */
    private fun buildQuestionHeaderByQuestions(questions: Questions, index: Int, template: Template?, bookId: String): QuestionsBigItemInfo {
        // The 1-based position is turned into a Chinese numeral by NumberHelper.toCH, followed by
        // "、".
        val name = com.xh.tingsd.business.questions.utils.NumberHelper.toCH(index + 1) + "、"
        val title = template?.questionsName ?: ""
        val description = template?.description ?: ""
        // The header uses localListeningUrl, while sub-questions use listeningUrl.
        val audioUrl = questions.question?.localListeningUrl ?: ""
        val realAudioUrl = getRealAudioUrl(audioUrl, bookId)    //修改成实际播放媒体的路径
        // Header audio is playable only for modes 1 and 3, and the missing-template default of 4
        // is not playable. The body allows 2 and 3, so only mode 3 plays in both places.
        val audioCanPlay = when (template?.audioPlayMode ?: 4) {
            1, 3 -> true
            else -> false
        }
        val content = questions.question?.stemContent ?: ""
        val id = questions.question?.id ?: ""

        return QuestionsBigItemInfo(
            name,
            title,
            description,
            realAudioUrl,
            canPlay = audioCanPlay,
            structure = content,
            id = id,
            isCombination = true,
            isTeachingMode = false
        )
    }

    /**
     * 通过子题（或者父节点）构建小题部分信息
     */
    private fun buildQuestionBodyByQuestions(questions: Questions, template: Template?, bookId: String): ArrayList<QuestionsSmallItemInfo> {
        val listBody = ArrayList<QuestionsSmallItemInfo>()
        val listSons = questions.sons ?: ArrayList()
        // A question with no sons and no voice answer yields an empty body.
        if (listSons.isEmpty()) {
            //这里的逻辑是，小题部分允许为空，也就是没有具体的小题，也能做题的情况下
            //后面的逻辑只涉及到语音答案的赋值了，所有的内容全部展示在头部分了
            if (ExamProgressHelper.isVoice(questions.answer)) {
                //语音答案走们的逻辑，没有题目
                val listAnswerInfo = getQuestionsAnswerListInfo(questions, bookId, template)
                // The single voice item has an empty index and id, no audio, and inputKeyboard 5.
                val bodyInfo = QuestionsSmallItemInfo(
                    itemIndex = "",
                    proDescription = "",
                    canPlayAudio = false,
                    proContent = "",
                    proAnswer = listAnswerInfo,
                    workIsSking = true,
                    inputKeyboard = 5,
                    id = ""
                )
                listBody.add(bodyInfo)
            }
        } else {
            val canPlayAudio = when (template?.audioPlayMode ?: 4) {
                2, 3 -> true
                else -> false
            }
            listSons.forEachIndexed { index, subQuestion ->
                val indexDescription = "第" + (index + 1) + "小题"
                val audioUrl = subQuestion.question?.listeningUrl ?: ""
                val realAudioUrl = getRealAudioUrl(audioUrl, bookId)    //修改成实际播放媒体的路径
                val content = subQuestion.question?.stemContent ?: ""
                val listAnswerInfo = getQuestionsAnswerListInfo(subQuestion, bookId, template)
                // This is -1 when the sub-question has no answer.
                val inputKeyboard = subQuestion.answer?.inputType ?: -1
                val bodyInfo = QuestionsSmallItemInfo(
                    itemIndex = indexDescription,
                    proDescription = realAudioUrl,
                    canPlayAudio = canPlayAudio,
                    proContent = content,
                    proAnswer = listAnswerInfo,
                    workIsSking = true,
                    inputKeyboard = inputKeyboard,
                    id = subQuestion.question?.id ?: ""
                )
                listBody.add(bodyInfo)
            }
        }
        return listBody
    }

    /**
     * 获取当前题目的作答记录
     */
    private fun getWorkByQuestionId(listWork: List<QuestionWork>, questionId: String): QuestionWork? {
        // Returns the first record whose questionId matches, or null when none does.
        for (work in listWork) {
            if (work.questionId == questionId) {
                return work
            }
        }
        return null
    }

    /**
     * 转化所有参考答案的内容集合
     */
    private fun getReferencesAnswerListInfo(answer: Answer, bookId: String): List<QuestionsRightAnswerInfo> {
        val answerDetails = ExamProgressHelper.getAnswerDetails(answer)
        // One right-answer entry is made for each detail from ExamProgressHelper.getAnswerDetails.
        // Null content and null audio become "", and the audio is resolved to a playable path. The
        // capacity of 10 only preallocates; the list still grows.
        val listRightAnswer = ArrayList<QuestionsRightAnswerInfo>(10)
        answerDetails.forEach { answerDetail ->
            listRightAnswer.add(QuestionsRightAnswerInfo(
                answerDetail.answerContent ?: "",
                getRealAudioUrl(answerDetail.answerAudioUrl ?: "", bookId)  //语音答案赋值成实际播放媒体的路径
            ))
        }
        return listRightAnswer
    }

    /**
     * 转换所有答案（用户作答内容）
     */
    private fun getQuestionsAnswerListInfo(question: Questions, bookId: String, template: Template?): List<QuestionsAnswerInfo> {
        val answer = question.answer
        // The checks run in order, so an answer matching several kinds is handled by the first
        // match, and an unknown kind gives an empty list. Keyboard answers read the question's
        // separate answerList, not its single answer.
        return when {
            ExamProgressHelper.isChoice(answer) -> convertAnswerChoiceToAnswer(answer, template)
            ExamProgressHelper.isVoice(answer) -> convertAnswerVoiceToAnswer(answer, bookId, template)
            ExamProgressHelper.isKeyboard(answer) -> {
                val listAnswer = question.answerList ?: ArrayList()
                convertAnswerInputToAnswer(listAnswer, bookId, template)
            }
            else -> ArrayList()
        }
    }

    /**
     * 选择型答案转换成通用答案
     */
    private fun convertAnswerChoiceToAnswer(answer: Answer?, template: Template?): List<QuestionsAnswerInfo> {
        val answerList = ArrayList<QuestionsAnswerInfo>()
        // The stored answer content fills both answerContent and the one reference answer. The
        // score starts at 0, with the template's score as maximum.
        val answerContent: String = answer?.content ?: ""
        val score = template?.score ?: 0f
        val referencesAnswerListInfo = arrayListOf(
            QuestionsRightAnswerInfo(
                answerContent = answer?.content ?: "",
                answerAudioUrl = ""
            )
        )
        val answerInfo = QuestionsAnswerInfo(
            itemIndex = "",
            answerContent = answerContent,
            score = 0f,
            maxScore = score,
            referencesAnswer = referencesAnswerListInfo
        )
        answerList.add(answerInfo)
        return answerList
    }

    /**
     * 语音答案转换成通用答案
     */
    private fun convertAnswerVoiceToAnswer(answer: Answer, bookId: String, template: Template?): List<QuestionsAnswerInfo> {
        val answerList = ArrayList<QuestionsAnswerInfo>()
        val referencesAnswerListInfo = getReferencesAnswerListInfo(answer, bookId)
        // This makes one entry per voice answer. The user content stays empty and the score is 0,
        // while maxScore takes the whole template score.
        val answerInfo = QuestionsAnswerInfo(
            itemIndex = "",
            answerContent = "",
            score = 0f,
            maxScore = template?.score ?: 0f,
            referencesAnswer = referencesAnswerListInfo
        )
        answerList.add(answerInfo)
        return answerList
    }

    /**
     * 输入型答案转换成系统通用答案
     */
    private fun convertAnswerInputToAnswer(listAnswer: List<Answer>, bookId: String, template: Template?): List<QuestionsAnswerInfo> {
        val listAnswerInfo = ArrayList<QuestionsAnswerInfo>()
        var index = 0
        // Each blank gets its own entry, numbered by pre-increment with maxScore from
        // template.blankScore. For example, three answers give items "1.", "2." and "3.".
        listAnswer.forEach { answer ->
            val referencesAnswerListInfo = getReferencesAnswerListInfo(answer, bookId)
            val answerSon = QuestionsAnswerInfo(
                itemIndex = (++index).toString() + ".",
                answerContent = "",
                score = 0f,
                maxScore = template?.blankScore ?: 0f,
                referencesAnswer = referencesAnswerListInfo
            )
            listAnswerInfo.add(answerSon)
        }
        return listAnswerInfo
    }

    /**
     * 获取真实的音频播放路径
     */
    private fun getRealAudioUrl(url: String, bookId: String): String {
        // A blank URL becomes "", a URL that RegexUtil.isURL accepts is kept, and a path that
        // already contains the book root is kept. Any other value counts as relative: "a.mp3"
        // becomes "<bookPath>/<bookId>/a.mp3".
        if (url.isBlank()) return ""

        if (RegexUtil.isURL(url)) {
            return url
        }
        val bookPath = FileUtils.getBookPath()
        return if (url.contains(bookPath)) {
            url
        } else {
            "$bookPath/$bookId/$url"
        }
    }
}
