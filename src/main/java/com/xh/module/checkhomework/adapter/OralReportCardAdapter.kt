/*
 * Shows a report card of oral answers with one row per sentence or word. Each row holds the
 * student's graded homework attempt and, when present, a follow-up exercise folded behind an
 * accordion toggle. convert fills the homework half first and then the exercise half, and both
 * halves share the same question-text resolution and score-badge logic. AccordionHelper remembers
 * which rows are expanded. It is cleared whenever the data is replaced or fully refreshed, so
 * expansion does not stay on positions that now hold other items.
 */
package com.xh.module.checkhomework.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.library.media.player.MediaPlayerWarpHelper
import com.xh.module.checkhomework.R
import com.xh.module.checkhomework.bean.OralReportCardItemBean
import com.xh.module_base.helper.AccordionHelper
import com.xh.module_base.helper.AnswerHelper
import com.xh.module_base.util.HtmlUtil
import com.xh.module_base.util.ViewUitls
import com.xh.module_base.widget.QuestionOralTextView

class OralReportCardAdapter(val context: Context) :
    BaseNewPlayQuickAdapter<OralReportCardItemBean, BaseViewHolder>(R.layout.check_homework_adapter_oral_report_card) {

    /**
     * Created in init after the header is added. Each row registers with it under its adapter
     * position.
     */
    private val accordionHelper: AccordionHelper
    /**
     * This unit ends each row label. setIsWord switches it, but rows that are already bound keep
     * the old label until they are rebound.
     */
    var indexSing: String = "句"

    /**
     * 是否为优秀模式
     */
    var excellentModel = false

    init {
        // The header is added before any data, so every data row's layout position is offset by
        // the header count.
        addHeaderView(ViewUitls.createFooterView(context, 96))
        setMediaPlayerHelper(MediaPlayerWarpHelper.newInstance(context))
        accordionHelper = AccordionHelper(this)
    }

    fun setIsWord(isWord: Boolean) {
        indexSing = if (isWord) "词" else "句"
    }

    /**
     * Expansion state is cleared before the new rows are bound, so it does not carry over to them.
     */
    override fun setNewData(data: MutableList<OralReportCardItemBean>?) {
        accordionHelper.clear()
        super.setNewData(data)
    }

    fun clearAccordionAndNotifyDataSetChanged() {
        accordionHelper.clear()
        super.notifyDataSetChanged()
    }

    public override fun convert(helper: BaseViewHolder, item: OralReportCardItemBean?) {
        if (item == null) {
            return
        }
        initHomeWork(helper, item)
        initSentence(helper, item)
    }

    //region 初始化作业题目
    private fun initHomeWork(helper: BaseViewHolder, item: OralReportCardItemBean) {
        //初始化题目序号
        initQuestionIndex(helper)
        //题目
        val questionView = helper.getView<View>(R.id.qqt_question_content) as QuestionOralTextView
        // The exercise half passes null in place of this view, so only the homework half can ever
        // show a translation.
        val translateTv = helper.getView<TextView>(R.id.tv_questions_translate)
        val homework = item.homework
        initQuestion(questionView, translateTv, item, homework?.textContent)
        //是否已批改
        val isMarking = homework != null
        // A row counts as graded only when homework exists. Ungraded rows hide the score and
        // speaker, and the icon is also disabled.
        helper.setGone(R.id.tv_test_score, isMarking)
        helper.setGone(R.id.iv_test_speak, isMarking)
        //初始化录音播放
        val speakIv = helper.getView<ImageView>(R.id.iv_test_speak)!!
        speakIv.isEnabled = isMarking
        if (homework != null) {
            val scoreTv = helper.getView<TextView>(R.id.tv_test_score)
            initScore(scoreTv, homework.score)
            playHandel(speakIv, homework.audioFile, createTag(helper, "test"))
        }
    }

    private fun initQuestionIndex(helper: BaseViewHolder) {
        val onIndexTv = helper.getView<TextView>(R.id.tv_question_number)
        // The label is one-based: with indexSing "句" and index 2 it reads "第3句".
        onIndexTv.text = "第" + (getIndex(helper) + 1) + indexSing
    }
    //endregion

    //region 初始化批注习题
    private fun initSentence(helper: BaseViewHolder, item: OralReportCardItemBean) {
        val backSentence = item.sentence
        //习题是否存在
        helper.setGone(R.id.v_exercise_sb, backSentence != null && !excellentModel)

        //习题手风琴 收放
        val exerciseSb = helper.getView<View>(R.id.v_exercise_sb)
        val exerciseIv = helper.getView<ImageView>(R.id.iv_exercise_sb)
        // Whatever triggers a change, the callback rewrites the panel's visibility, the toggle
        // background and the arrow together, so the three always match.
        accordionHelper.initSwitchCallBack(helper.adapterPosition, exerciseSb, object : AccordionHelper.CallBack {
            override fun onChange(isExpanded: Boolean, isFromUser: Boolean) {
                helper.setGone(R.id.v_exercise, isExpanded)
                exerciseSb.setBackgroundResource(
                    if (isExpanded) R.drawable.ui_color_brand1_circular_left else R.drawable.ui_color_bg_gary1_circular_left
                )
                exerciseIv.setImageResource(if (isExpanded) R.mipmap.arrow_16white_top else R.mipmap.arrow_16gray_down)
            }
        })
        //习题题目内容
        val exerciseView = helper.getView<View>(R.id.qqt_exercise_content) as QuestionOralTextView
        initQuestion(exerciseView, null, item, backSentence?.textContent)
        //是否存在，习题录音
        val isSentence = backSentence != null
        helper.setGone(R.id.tv_exercise_score, isSentence)
        helper.setGone(R.id.iv_exercise_speak, isSentence)
        // The text is empty when there is no exercise or it has no recording count.
        helper.setText(R.id.tv_test_count, backSentence?.recordingTimes?.toString() ?: "")
        //初始化播放录音
        val exerciseSpeakIv = helper.getView<ImageView>(R.id.iv_exercise_speak)!!
        exerciseSpeakIv.isEnabled = isSentence
        if (backSentence != null) {
            val scoreTv = helper.getView<TextView>(R.id.tv_exercise_score)
            initScore(scoreTv, backSentence.score)
            playHandel(exerciseSpeakIv, backSentence.audioFile, createTag(helper, "sentence"))
        }
    }
    //endregion

    //region 初始化题目
    private fun initQuestion(
        questionView: QuestionOralTextView,
        translateView: TextView?,
        item: OralReportCardItemBean,
        textContent: String?
    ) {
        var showContext: String? = null
        var translate: String? = null
        // For word questions the item id is the fallback text, and wordDetail's word replaces it
        // when present. A translation is fetched only when a translate view was passed.
        if (item.isWordQuestion) {
            showContext = item.id
            val wordDetailEntity = item.wordDetail
            if (wordDetailEntity != null) {
                showContext = wordDetailEntity.word
                if (translateView != null) {
                    translate = wordDetailEntity.translate
                }
            }
        } else {
            // A null question leaves showContext null, and the overload below then shows the
            // fallback message.
            val question = item.question
            if (question != null) {
                showContext = AnswerHelper.getShowContent(question)
                if (translateView != null) {
                    translate = HtmlUtil.splitAndFilterString(question.explainContent)
                }
            }
        }
        initQuestion(questionView, translateView, showContext, textContent, translate)
    }

    private fun initQuestion(
        questionView: QuestionOralTextView,
        translateView: TextView?,
        showContext: String?,
        textContent: String?,
        translate: String?
    ) {
        // A null showContext means no text could be resolved, so the fixed fallback message is
        // shown and the translation is hidden. An empty translation clears and hides the view, so
        // no text from a previous binding is left behind.
        if (showContext != null) {
            questionView.setShowData(showContext, textContent)
            if (translateView != null) {
                if (TextUtils.isEmpty(translate)) {
                    translateView.text = ""
                    translateView.visibility = View.GONE
                } else {
                    try {
                        translateView.text = translate
                    } catch (e: Exception) {
                        translateView.text = translate
                    }
                    translateView.visibility = View.VISIBLE
                }
            }
        } else {
            questionView.setText("题目获取失败，请联系星河老师")
            translateView?.visibility = View.GONE
        }
    }
    //endregion

    private fun initScore(scoreTv: TextView, mScore: Float) {
        // The text truncates toward zero while the thresholds compare the raw float. A score of
        // 89.7 shows "89" on the great background, and 90.0 shows "90" on perfect.
        scoreTv.text = mScore.toInt().toString()
        if (mScore >= 90) {
            scoreTv.setBackgroundResource(R.drawable.ic_perfect)
        } else if (mScore >= 80) {
            scoreTv.setBackgroundResource(R.drawable.ic_great)
        } else if (mScore >= 60) {
            scoreTv.setBackgroundResource(R.drawable.ic_good)
        } else {
            scoreTv.setBackgroundResource(R.drawable.ic_bad)
        }
    }
}
