/*
 * Turns a list of big questions into display wrappers, one per question, each holding a header and
 * its sub-question items. Each question first gets a Template from the database, looked up by
 * system and user type. That template drives the header text and the audio switches for both the
 * header and its sub-items. Answer data for each sub-item is picked by answer kind (choice, voice
 * or keyboard). All relative audio paths are resolved against the book directory for the given
 * bookId.
 */
package com.xh.module_bookshelf.helper

import com.xh.library.data.DBFactory
import com.xh.library.data.bean.QuestionWork
import com.xh.library.data.bean.question.Questions
import com.xh.library.data.entity.Template
import com.xh.library.data.entity.question.Answer
import com.xh.module_base.helper.ExamProgressHelper
import com.xh.module_base.util.FileUtils
import com.xh.tingsd.business.questions.show.bean.QuestionWrapperInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsAnswerInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsBigItemInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsRightAnswerInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsSmallItemInfo
import com.xh.module_base.helper.NumberHelper
import com.xh.tingsd.business.questions.utils.RegexUtil

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

object QuestionsDataHelper {


    /**
     * Questions 转换为任务数据
     * 转换思路: 试题数据显示是按照大题小题维度进行展开的
     */
    fun questionsConvertToQuestionsWrapper(list:List<Questions>,bookId : String):Single<List<QuestionWrapperInfo>>{

        // withIndex keeps each question's position for the header numbering. toList emits results
        // in source order, and subscribeOn(io) runs the database template lookups off the
        // subscriber's thread.
        return Observable.fromIterable(list.withIndex())
            .map {


                var template = getTemplateByQuestions(it.value)

                var headerInfo = buildQuestionHeaderByQuestions(it.value,it.index,template,bookId)

                var bodyItem = buildQuestionBodyByQuestions(it.value,template,bookId)

                QuestionWrapperInfo(headerInfo,bodyItem)
            }

            .toList()
            .subscribeOn(Schedulers.io())
    }


    /**
     * 通过大题model来获取Template的信息
     */
    private fun getTemplateByQuestions(question:Questions):Template?{

        // A null template from this lookup makes the header names empty and the play mode default
        // to 4.
        var questionUserType = question.question.questionUserType
        var questionSystemType = question.question.questionSystemType

        return DBFactory.getTemplateService().getTemplate(questionSystemType,questionUserType)
    }

    /**
     * 构造Header
     */
    private fun buildQuestionHeaderByQuestions(question:Questions,index:Int,template:Template?,bookId: String):QuestionsBigItemInfo{

        // Index 0 is rendered as NumberHelper.toCH(1) followed by a list separator.
        var typeName = NumberHelper.toCH((index + 1)) + "、"

        var templateName = template?.questionsName ?: ""

        var templateDesc = template?.description ?: ""

        // The header reads localListeningUrl, while sub-items read listeningUrl.
        var audioUrl = getRealAudioUrl(question.question?.localListeningUrl ?: "",bookId)

        var questionTitlePlayMode = 4

        var audioPlayMode = template?.audioPlayMode ?: questionTitlePlayMode

        // Modes 1 and 3 switch on header audio, and modes 2 and 3 switch on sub-item audio. So
        // mode 3 enables both, and the fallback 4 enables neither.
        var playModeBigSwitch = (audioPlayMode == 1 || audioPlayMode == 3)


        var item = QuestionsBigItemInfo(typeName,templateName,templateDesc,audioUrl,0L,playModeBigSwitch,question.question?.stemContent ?: "",question.question?.id ?: "",true,false)

        return item
    }


    private fun buildQuestionBodyByQuestions(question:Questions,template:Template?,bookId: String):ArrayList<QuestionsSmallItemInfo>{

        var list = ArrayList<QuestionsSmallItemInfo>()

        var questionsItems = question.sons
        // With null sons, the body is an empty list.
        if(questionsItems == null){
            questionsItems = ArrayList<Questions>()
        }

        var simulateIndex = 0

        var audioPlayMode = template?.audioPlayMode ?: 4
        var playModeSmallSwitch = (audioPlayMode == 2 || audioPlayMode == 3)
        questionsItems.forEach {

            // Incremented before use, so labels run "第1小题", "第2小题" and so on. Each item gets
            // inputType -1 when it has no answer. It also gets a null work, so student replies and
            // scores fall back to empty and zero.
            simulateIndex ++

            var item = QuestionsSmallItemInfo("第${simulateIndex}小题",getRealAudioUrl(it.question?.listeningUrl ?: "",bookId),playModeSmallSwitch,it.question?.stemContent ?: "",getQuestionsAnswerListInfo(it,null,bookId),true,it.answer?.inputType ?: -1,it.question?.id ?: "",false,false)

            list.add(item)
        }

        return list
    }




    /**
     * Scans in order and returns the first work whose questionId matches, or null if none does.
     */
    private fun getWorkByQuestionId(listWork:List<QuestionWork>,questionId:String):QuestionWork?{


        listWork.forEach {

            if(it.questionId == questionId){

                return it
            }
        }

        return null

    }


    private fun getReferencesAnswerListInfo(answer: Answer, bookId: String): List<QuestionsRightAnswerInfo>{

        // Each detail from ExamProgressHelper becomes a reference answer, with its audio path
        // resolved against the book.
        var  referencesAnswerList = ExamProgressHelper.getAnswerDetails(answer).asIterable()

        var referencesAnswerListInfo: List<QuestionsRightAnswerInfo> = referencesAnswerList.map {

            QuestionsRightAnswerInfo(it.answerContent ?: "",getRealAudioUrl(it.answerAudioUrl ?: "",bookId))
        }

        return referencesAnswerListInfo
    }


    private fun getQuestionsAnswerListInfo(question: Questions,work:QuestionWork?,bookId: String):List<QuestionsAnswerInfo>{

        var list = ArrayList<QuestionsAnswerInfo>()

        var answer = question.answer


        // The checks run in order: choice, then voice, then keyboard. An answer matching none of
        // them yields an empty list.
        if (ExamProgressHelper.isChoice(answer)) {

            return convertAnswerChoiceToAnswer(answer)
        } else if (ExamProgressHelper.isVoice(answer)) {

            return convertAnswerVoiceToAnswer(work, answer,bookId)
        } else if (ExamProgressHelper.isKeyboard(answer)) {

            return convertAnswerInputToAnswer(work, question.answerList ?: ArrayList(),bookId)
        }

        return list
    }

    private fun convertAnswerChoiceToAnswer(answer: Answer?): List<QuestionsAnswerInfo> {

        var list = ArrayList<QuestionsAnswerInfo>()

        // Builds a single entry with student score 0. Both the shown reply and the reference come
        // from answer.content, and the full score is answer.score, or 0 when that is null.
        list.add(QuestionsAnswerInfo("",answer?.content ?: "",0f,answer?.score ?: 0f, arrayListOf(QuestionsRightAnswerInfo(answer?.content ?: "",""))))

        return list
    }

    /**
     * 转换录音
     */
    private fun convertAnswerVoiceToAnswer(work: QuestionWork?, answer: Answer,bookId: String): List<QuestionsAnswerInfo> {

        var list = ArrayList<QuestionsAnswerInfo>()

        var stuScore = work?.score ?: 0f
        var fullScore = work?.totalScore ?: 0f
        var stuAudioUrl = work?.audioFile ?: ""


        list.add(QuestionsAnswerInfo("",stuAudioUrl,stuScore,answer.score,getReferencesAnswerListInfo(answer,bookId)))

        return list
    }

    /**
     * 键盘输入内容转换
     */
    private fun convertAnswerInputToAnswer(work: QuestionWork?, listAnswer: List<Answer>,bookId: String): List<QuestionsAnswerInfo> {


        var list = ArrayList<QuestionsAnswerInfo>()

        var stuReply = work?.textContent ?: ""

        //学生回答的内容
        var listBlackAnswer = ExamProgressHelper.getMyBlankAnswerWithInput(stuReply)

        var fullScore = work?.totalScore ?: 0f
        var fullItemScore = fullScore / listBlackAnswer.size.coerceAtLeast(1)


        var simulateIndex = 0
        // Produces one entry per expected answer, matching the student blank whose answerIndex
        // equals the 0-based position. For example, with three answers and only blank 1 filled,
        // the result is "1." empty/0, "2." reply/score, "3." empty/0.
        listAnswer.forEach {
            var tempBlackAnswer = listBlackAnswer.find { itFind ->
                itFind.answerIndex == simulateIndex
            }
            list.add(QuestionsAnswerInfo("${(simulateIndex+1).toString() + "."}",tempBlackAnswer?.stuReply ?: "",tempBlackAnswer?.blankScore ?: 0f,it.score,getReferencesAnswerListInfo(it,bookId)))

            simulateIndex++
        }


        return list
    }


    /**
     * A blank url gives "". A URL, or a path already under the book path, is returned unchanged.
     * Anything else becomes bookPath/bookId/url, so "a.mp3" with bookId "b1" gives
     * "<bookPath>/b1/a.mp3".
     */
    private fun getRealAudioUrl(url:String,bookId:String):String{

        if(url.isBlank()){

            return ""
        }

        if(RegexUtil.isURL(url)){

            return url
        }

        var parent = FileUtils.getBookPath()

        if(url.contains(parent)){

            return url
        }

        return "$parent/$bookId" + "/$url"
    }

}
