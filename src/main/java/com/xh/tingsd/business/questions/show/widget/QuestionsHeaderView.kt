/*
 * Renders the header of a large question: index, title, score summary, collapsible description,
 * HTML stem, audio row, earned-score label and an error-report control. Each setter looks up its
 * view by id and hides it when its input is blank or its visibility flag is false. The audio URL
 * and duration are kept in fields because setQuestionAudio stores them and initListener later
 * passes them to MediaViewController, so the caller must set the audio before calling
 * initListener. The view is its own click listener, used only for the description arrow.
 */
package com.xh.tingsd.business.questions.show.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import com.xh.tingsd.business.questions.R
import com.xh.tingsd.business.questions.player.MediaViewController
import com.xh.tingsd.business.questions.utils.AnimationUtil
import com.xh.module_base.helper.ExamProgressHelper
import com.xh.module_base.helper.NumberHelper
import com.xh.tingsd.commoncore.call.Action
import com.xh.tingsd.commoncore.help.MediaHelper
import com.xh.tingsd.commoncore.help.MessageHelper
import com.xh.tingsd.business.questions.utils.OnClickHelper
import com.xh.tingsd.commonui.widget.report.QuestionReportView

import io.reactivex.android.schedulers.AndroidSchedulers

class QuestionsHeaderView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr), View.OnClickListener {

    private var localListenerUrl = ""

    private var duration = 0L

    init {
        LayoutInflater.from(mContext).inflate(
            R.layout.book_questions_show_layout_exam_question_head,
            this
        )
    }

    fun setIndex(index: Int?) {
        // A null index is shown as 0, and a trailing 、 is appended to the converted number.
        setIndexText("${NumberHelper.toCH(index ?: 0)}、")
    }

    fun setIndexText(indexText: String?) {
        findViewById<TextView>(R.id.tv_question_index)?.let {
            it.visibility = if (indexText.isNullOrBlank()) View.GONE else View.VISIBLE
            it.text = indexText
        }
    }


    fun setName(name: String?) {
        findViewById<TextView>(R.id.tv_question_name)?.let {
            it.visibility = if (name.isNullOrBlank()) View.GONE else View.VISIBLE
            it.text = name
        }
    }

    fun setScoreText(scoreText: String?) {
        findViewById<TextView>(R.id.tv_question_score_info)?.let {
            it.visibility = if (scoreText.isNullOrBlank()) View.GONE else View.VISIBLE
            it.text = scoreText
        }
    }

    fun setDescription(description: String?) {
        // The arrow is the only way to expand the description, so it is hidden when there is no
        // text; the description view's own visibility is not set here.
        findViewById<ImageView>(R.id.iv_arrow)?.let {
            it.visibility = if (description.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        findViewById<TextView>(R.id.tv_question_description)?.let {
            it.text = description ?: ""
        }
    }

    fun setStemContent(stemContent: String) {

        findViewById<TextView>(R.id.tv_question_stem_content)?.let {
            // Visibility follows the text after ExamProgressHelper.getRealContentWithNoAnswer
            // processes it, not the raw stem, so a stem that ends up blank is hidden and never
            // loaded as HTML.
            val text = ExamProgressHelper.getRealContentWithNoAnswer(stemContent)
            it.visibility = if (text.isBlank()) View.GONE else View.VISIBLE
            if (!text.isBlank()) {
                ExamProgressHelper.loadHtml(it, text)
            }
        }
    }

    fun setQuestionAudio(localListenerUrl: String, visible: Boolean,duration:Long) {
        this.localListenerUrl = localListenerUrl
        this.duration = duration
        findViewById<LinearLayout>(R.id.ll_question_audio)?.let {
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.tv_question_audio_total_time)?.let {
            // Shows a placeholder until the asynchronous duration lookup finishes; if the lookup
            // fails, the empty error handler leaves the placeholder in place.
            it.text = "--"
        }
        if (visible) {
            MediaHelper.getDuration(localListenerUrl).observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { time ->
                    this.duration = time
                    // The result is treated as milliseconds: 125000 becomes 125 seconds and is
                    // shown as 02:05.
                    val timeNew = time / 1000
                    val timeStr =
                        String.format(
                            "%02d:%02d",
                            timeNew / 60,
                            timeNew % 60
                        )

                    findViewById<TextView>(R.id.tv_question_audio_total_time)?.let {
                        it.text = timeStr
                    }
                }.subscribe({ }, { })
        }
    }


    fun setChildTotalScore(
        score: Float,
        scoreVisible: Boolean = true
    ) {
        // The text is written even when the label is hidden; a score of 7.5 reads (得分:7.5分).
        findViewById<TextView>(R.id.tv_question_score)?.visibility =
            if (scoreVisible) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.tv_question_score)?.let {
            val builder = StringBuffer()
            builder.append("(得分:")
            builder.append(score)
            builder.append("分)")
            it.text = builder
        }
    }

    fun initListener() {
        findViewById<ImageView>(R.id.iv_arrow)?.setOnClickListener(this)
        // Reads localListenerUrl and duration as they are at this moment; a duration fetched later
        // by setQuestionAudio only updates the field.
        MediaViewController.controllerMediaView(findViewById<ImageView>(R.id.iv_question_play_audio),
            localListenerUrl,
            mContext, findViewById<AppCompatSeekBar>(R.id.sb_question_bar),
            findViewById<TextView>(R.id.tv_question_audio_progress_time), duration)
    }

    fun setReportErrorView(visible: Boolean, questionsId: String,listener: QuestionsWrapperView.OnViewBuildSuccessListener?) {
        val reportView = findViewById<QuestionReportView>(R.id.reportError)
        reportView.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            // The callback ignores its string argument and reports the questionsId captured here;
            // with a null listener a click does nothing.
            findViewById<QuestionReportView>(R.id.reportError).callBack = object : Action<String> {
                override fun apply(s: String) {
                    listener?.onReportItemClick(questionsId)
                }
            }
        }
    }


    override fun onClick(v: View?) {
        //快速点击判断
        if (OnClickHelper.isFastDoubleClick(1000)) {
            MessageHelper.showToast("请勿频繁操作")
        } else {
            when (v?.id) {
                R.id.iv_arrow -> {
                    //旋转动画
                    AnimationUtil.rotation(v, findViewById<TextView>(R.id.tv_question_description))
                }
            }
        }
    }


}
