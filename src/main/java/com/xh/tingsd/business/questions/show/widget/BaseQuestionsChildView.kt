/*
 * Holds the shared state for child question views: a Configuration carrying the question body and
 * build listener, set by bindConfig, and an optional ParentController set by bindParentController.
 * Every getter reads that configuration when called, so bindConfig must run before a subclass
 * assembles its views. Until then the getters fall back to defaults such as 0, an empty string, an
 * empty list, -1 or false. The score parts of IQuestionChildView are computed by summing over the
 * answer list, and assembleView is left to subclasses.
 */
package com.xh.tingsd.business.questions.show.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.xh.tingsd.business.questions.show.bean.QuestionsAnswerInfo
import com.xh.tingsd.business.questions.show.bean.QuestionsSmallItemInfo
import com.xh.tingsd.business.questions.show.controll.ParentController
import com.xh.module_base.helper.ExamProgressHelper
import com.xh.tingsd.business.questions.utils.numberConvertOnePoint

import java.math.BigDecimal

abstract class BaseQuestionsChildView<Config : BaseQuestionsChildView.Configuration> @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr), IQuestionChildView {

    /**
     * Null until bindConfig is called; every getter below reads through it.
     */
    private var config: Config? = null

    private var _parentController: ParentController? = null
    /**
     * Read-only access to the controller for subclasses; only bindParentController writes it.
     */
    protected val parentController: ParentController?
        get() {
            return _parentController
        }


    /**
     * 绑定config
     */
    fun bindConfig(config: Config) {
        this.config = config
    }


    override fun getScoreText(): String {
        return "每小题${getScore()}分"
    }

    override fun getScore(): Float {
        // Adds the totalScore of each answer, starting from 0. For answers worth 1.5 and 2 this
        // returns 3.5, and getScoreText shows 每小题3.5分. A missing config or body gives 0.
        return config?.questionsBodyInfo?.listAnswer?.fold(0f) { sum, info -> sum + info.totalScore } ?: 0f
    }

    override fun getRightScore(): Float {
        return (config?.questionsBodyInfo?.listAnswer ?: mutableListOf()).run {
            // Each score is turned into a String before building a BigDecimal, so values like 0.1
            // and 0.2 add to exactly 0.3 without carrying float error; an empty list leaves 0.
            var score = BigDecimal(0f.toString())
            forEach {
                score = BigDecimal(it.score.toString()).add(score)
            }
            // The exact sum is converted back to Float and passed through numberConvertOnePoint.
            numberConvertOnePoint(score.toFloat())
        }
    }

    /**
     * 获取view
     */
    override fun getView(): View {
        return this
    }

    override fun getType(): Int {

        return config?.questionsBodyInfo?.inputType ?: -1
    }

    /**
     * 获取小题索引
     */
    protected fun getIndexText(): String {
        return config?.questionsBodyInfo?.indexText ?: ""
    }

    /**
     * 获取小题中音频是否显示
     */
    protected fun childAudioVisible(): Boolean {
        return config?.questionsBodyInfo?.smallAudioVisible ?: false
    }

    /**
     * 获取所有的答案
     */
    protected fun getQuestionListAnswer(): List<QuestionsAnswerInfo> {
        return config?.questionsBodyInfo?.listAnswer ?: mutableListOf()
    }

    /**
     * 是否显示学生作答答案
     */
    protected fun checkShowStudentAnswer(): Boolean {
        // Unlike the other flags this one defaults to true, so the student's answer shows when no
        // body is bound.
        return config?.questionsBodyInfo?.showStudentAnswer ?: true
    }

    /**
     * 音频的url
     */
    protected fun audioListenerUrl(): String {
        return config?.questionsBodyInfo?.listenerUrl ?: ""
    }

    protected fun getQuestionsContent(): String {
        return ExamProgressHelper.getRealContentWithNoAnswer(getStemContent())
    }

    /**
     * 是否显示正确答案
     */
    protected fun checkIsShowAnswer(): Boolean {
        return config?.questionsBodyInfo?.isShowAnswer ?: false
    }

    protected fun checkIsShowChangeScore(): Boolean {
        return config?.questionsBodyInfo?.showChangeScoreView ?: false
    }

    /**
     * 获取Stem内容
     */
    protected fun getStemContent(): String {
        return config?.questionsBodyInfo?.stemContent ?: ""
    }

    /**
     * 获得题目body
     */
    protected fun getQuestionsBodyInfo(): QuestionsSmallItemInfo? {
        return config?.questionsBodyInfo
    }

    protected fun getCallback(): QuestionsWrapperView.OnViewBuildSuccessListener? {
        return config?.listener
    }

    open class Configuration {
        var listener: QuestionsWrapperView.OnViewBuildSuccessListener? = null
        var questionsBodyInfo: QuestionsSmallItemInfo? = null
    }

    /**
     * 绑定父级控制
     */
    override fun bindParentController(controller: ParentController?) {
        this._parentController = controller
    }
}
