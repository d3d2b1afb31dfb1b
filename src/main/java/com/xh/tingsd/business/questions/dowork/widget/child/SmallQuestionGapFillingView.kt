/*
 * Fill-in-the-blank small question. Its stem becomes an optional image plus a FillBlankView of
 * inputs. assembleView copies the per-blank text table from the config before it builds the
 * blanks, because the child factory reads that table for each blank. begin enables input. down
 * disables input, tells the user, and hands the collected answers to callBack, and after that,
 * touching a blank only shows a toast.
 */
package com.xh.tingsd.business.questions.dowork.widget.child

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xh.tingsd.business.questions.R
import com.xh.module_base.helper.ExamProgressHelper
import com.xh.tingsd.business.questions.utils.HtmlUtil
import com.xh.tingsd.business.questions.widget.fillBlank.FillBlankView
import com.xh.tingsd.commoncore.help.MessageHelper

import java.util.HashMap

class SmallQuestionGapFillingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseSmallQuestionView<SmallQuestionGapFillingView.Configuration>(
    context, attrs, defStyleAttr
) {

    /**
     * blankSize multiplies the per-blank score. inputMaxText maps a blank index to the text that
     * getMaxText returns for that blank.
     */
    class Configuration(id: String) : BaseSmallQuestionView.Configuration(id) {
        var blankSize: Int? = null
        var inputMaxText: HashMap<Int, String>? = null
    }

    override val type: Int get() {
        return 2
    }

    private var addView = false
    private fun initView() {
        if (addView) {
            return
        }
        LayoutInflater.from(context).inflate(R.layout.book_questions_dowork_gap_filling_small, this)
        addView = true
    }

    private val indexTv by lazy { findViewById<TextView>(R.id.tv_index) }
    private val srcIv by lazy { findViewById<ImageView>(R.id.iv_src) }
    private val fbv by lazy { findViewById<FillBlankView>(R.id.fbv) }

    override fun assembleView() {
        initView()
        indexTv.setText(indexText)

        // This must come before initFillBlankView, whose factory looks blanks up in this copy.
        inputMaxText = config?.inputMaxText

        config?.stemContent?.let {
            // A missing or blank stem leaves both the image and the blanks unset.
            if (it.isNotBlank()) {
                initSrc(it)
                initFillBlankView(it)
            }
        }
    }

    private fun initSrc(stemContent: String) {
        stemContent.let {
            val srcPath = HtmlUtil.getImgSrc(stemContent)
            if (!srcPath.isNullOrBlank()) {
                srcIv.visibility = View.VISIBLE
                ExamProgressHelper.loadHtmlSrc(srcPath, srcIv)
            }
        }
    }

    private fun initFillBlankView(stemContent: String) {
        // The image found by initSrc is shown separately in srcIv. fbv receives the stem text
        // after it passes through removeSrc.
        val stemContentText = ExamProgressHelper.getStemContentText(stemContent)
        val moveSrcText = ExamProgressHelper.removeSrc(stemContentText)

        fbv.bindChildFactory(object : FillBlankView.SimpleChildFactory() {
            override fun getMaxText(index: Int, tagContent: String): String {
                return this@SmallQuestionGapFillingView.getMaxText(index)
            }
        }, true)

        fbv.bindCallBack(object : FillBlankView.CallBack {
            override fun onChild(child: FillBlankView.Child) {
                if (isDown()) {
                    // 结束
                    MessageHelper.showToast("${indexText} 答题结束,无法输入")
                    return
                }
            }
        })
        fbv.text = moveSrcText
    }

    /**
     * Blanks missing from the table, or all blanks when there is no table, fall back to
     * DEF_MAX_TEXT.
     */
    private fun getMaxText(index: Int): String {
        return inputMaxText?.get(index) ?: DEF_MAX_TEXT
    }

    /**
     * This is the total for the question: 2 per blank with blankSize 3 gives 6, while scoreText
     * still shows the per-blank 2.
     */
    override val score: Float get() {
        return super.score * getBlankSize()
    }

    fun getBlankSize(): Int {
        return config?.blankSize ?: 1
    }

    override val scoreText: String get() {
        return "填空题每空${super.score}分"
    }

    private var inputMaxText: HashMap<Int, String>? = null

    override fun begin() {
        super.begin()
        fbv.enabledInput(true)
    }

    /**
     * The state is set to finished before input is disabled and the answers are read, so from this
     * point onChild shows the finished toast.
     */
    override fun down() {
        super.down()
        fbv.enabledInput(false)

        MessageHelper.showToast("${indexText} 答题结束")

        val inputData = fbv.getInputAnswer()
        // 回调
        callBack?.onDown(inputData)
    }

    private val DEF_MAX_TEXT: String = "hello world"

    /**
     * 回调
     */
    var callBack: CallBack? = null

    interface CallBack {
        fun onDown(input: List<String>)
    }
}
