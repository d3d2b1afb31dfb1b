/*
 * Inflates a question header and offers setters that fill index, name, score, description and stem
 * text. Each setter hides its view when the text is null or empty. Tapping the arrow passes the
 * arrow and the description view to AnimationUtil.rotation, which drives the fold. Stem content is
 * first converted by ExamProgressHelper.getStemContentShow and then rendered as HTML.
 */
package com.xh.tingsd.business.questions.dowork.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.xh.tingsd.business.questions.R
import com.xh.tingsd.business.questions.utils.AnimationUtil
import com.xh.module_base.helper.ExamProgressHelper
import com.xh.module_base.helper.NumberHelper

class ExamQuestionHeaderView @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(mContext, attrs, defStyleAttr) {

    private val indexTv: TextView
    private val nameTv:TextView
    private val scoreTv: TextView
    private val arrowView: View
    private val desTv:TextView
    private val stemContentTv: TextView

    init {
        // The layout is attached to this view first, so the findViewById calls below can resolve
        // its children.
        LayoutInflater.from(context).inflate(R.layout.book_questions_dowork_question_head_digest, this)
        indexTv = findViewById(R.id.tv_question_index)
        nameTv = findViewById(R.id.tv_question_name)
        scoreTv = findViewById(R.id.tv_question_score_info)
        arrowView =findViewById(R.id.iv_arrow)
        desTv = findViewById(R.id.tv_question_description)
        stemContentTv = findViewById(R.id.tv_question_stem_content)

        //处理折叠功能
        arrowView.setOnClickListener{
            AnimationUtil.rotation(it, desTv)
        }
    }

    fun setIndex(index:Int?){
        // A null index falls back to 1, so setIndex(null) shows the same text as setIndex(1);
        // NumberHelper.toCH produces the numeral placed between 第 and 题.
        setIndexText("第${NumberHelper.toCH(index ?: 1)}题")
    }

    fun setIndexText(indexText: String?) {
        indexTv.visibility = if (indexText.isNullOrEmpty()) View.GONE else View.VISIBLE
        indexTv.text = indexText
    }

    fun setName(name: String?) {
        nameTv.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
        nameTv.text = name
    }

    fun setScoreText(scoreText: String?) {
        scoreTv.visibility = if (scoreText.isNullOrEmpty()) View.GONE else View.VISIBLE
        scoreTv.text = scoreText
    }

    fun setDescription(description: String?) {
        // Only the arrow is hidden for an empty description; the description view itself stays and
        // gets an empty string instead of null.
        arrowView.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        desTv.text = description ?: ""
    }

    /**
     * 设置题干内容
     */
    fun setStemContent(stemContent: String?) {

        //处理下题干
        val realStemContent = if(stemContent==null) {
            null
        } else {
            ExamProgressHelper.getStemContentShow(stemContent)
        }

        // Visibility follows the converted text. A null input hides the view and leaves its
        // previous content untouched. A converted empty string also hides it, but it is still
        // passed to loadHtml.
        stemContentTv.visibility = if (realStemContent.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (realStemContent != null) {
            ExamProgressHelper.loadHtml(stemContentTv, realStemContent)
        }
    }

}
