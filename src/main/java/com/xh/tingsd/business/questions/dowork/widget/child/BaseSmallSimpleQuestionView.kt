/*
 * Shared base for small questions built on one inflated layout. assembleView inflates the layout
 * once, writes the index label and renders the stem through ExamProgressHelper, and subclasses can
 * swap the layout by overriding getLayoutId.
 */
package com.xh.tingsd.business.questions.dowork.widget.child

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import com.xh.tingsd.business.questions.R
import com.xh.module_base.helper.ExamProgressHelper

abstract class BaseSmallSimpleQuestionView<Config : BaseSmallQuestionView.Configuration> @JvmOverloads constructor(
    private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseSmallQuestionView<Config>(mContext, attrs, defStyleAttr) {

    private var assemble = false
    override fun assembleView() {
        initView()
        setIndexText(indexText)
        config?.stemContent?.let {
            ExamProgressHelper.getStemContentShow(it)?.let { it1 ->
                setContentHtml(it1)
            }
        }
    }

    open fun getLayoutId(): Int {
        return R.layout.book_questions_dowork_question_view_small
    }

    /**
     * The assemble flag stops repeated assembleView calls from inflating the layout into this
     * frame a second time.
     */
    open fun initView() {
        if (assemble) {
            return
        }
        LayoutInflater.from(context).inflate(getLayoutId(), this)
        assemble = true
    }

    /**
     * These lookups are lazy and cached on first access, so they must first run after initView has
     * inflated the layout. Both are nullable, and the setters skip the call when the id is absent.
     */
    protected val indexTv by lazy { findViewById<TextView?>(R.id.tv_index) }
    fun setIndexText(indexText: String?) {
        indexTv?.setText(indexText)
    }

    protected val contentTv by lazy { findViewById<TextView?>(R.id.tv_question_stem_content) }
    fun setContentHtml(stemContent: String) {
        contentTv?.let { ExamProgressHelper.loadHtml(it, stemContent) }
    }

    fun setContentText(contentText: String?) {
        contentTv?.setText(contentText)
    }
}
