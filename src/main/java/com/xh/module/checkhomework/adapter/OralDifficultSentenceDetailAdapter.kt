/*
 * Lists each student's attempt at a difficult sentence as a numbered row. Each row has the
 * student's name and class, their text set beside the shared reference content, a score badge and
 * a recording. Playback goes through the base adapter's playHandel and createTag.
 */
package com.xh.module.checkhomework.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.module.checkhomework.R
import com.xh.module.checkhomework.bean.OralAnalysisContentBean
import com.xh.module.checkhomework.net.dto.DifficultSentenceDetailItemDTO
import com.xh.module_base.util.StringUtil
import com.xh.module_base.widget.QuestionOralTextView

class OralDifficultSentenceDetailAdapter :
    BaseNewPlayQuickAdapter<DifficultSentenceDetailItemDTO, BaseViewHolder>(R.layout.check_homework_item_oral_difficult_sentence_detail) {

    /**
     * The host sets this reference question once for all rows. While it is null, every row passes
     * a null reference to the text view.
     */
    var contentBean: OralAnalysisContentBean? = null

    override fun convert(helper: BaseViewHolder, item: DifficultSentenceDetailItemDTO?) {
        if (item == null) {
            return
        }
        // Header rows are subtracted so that numbering starts at 1. With one header, the data row
        // at layout position 1 shows "1.".
        val number: Int = helper.layoutPosition - headerLayoutCount + 1
        helper.setText(R.id.tv_number, StringUtil.format("%d.", number))
        helper.setText(R.id.tv_name_class, StringUtil.format("%s  %s", item.userName, item.className))

        initQuestionContent(helper, item)
        initScore(helper, item)
        initSpeak(helper, item)
    }

    private fun initQuestionContent(helper: BaseViewHolder, item: DifficultSentenceDetailItemDTO) {
        val view = helper.getView<QuestionOralTextView>(R.id.tv_questions)
        val text = item.content
        view.setShowData(contentBean?.content, text)
    }

    private fun initScore(helper: BaseViewHolder, item: DifficultSentenceDetailItemDTO) {
        val view = helper.getView<TextView>(R.id.tv_score)
        val score = item.score
        view.text = score.toString()
        // The badge comes from the highest threshold the score reaches: 90 and up is perfect,
        // 80–89 great, 60–79 good, and anything lower bad. A score of 85 gets the great
        // background.
        if (score >= 90) {
            view.setBackgroundResource(R.drawable.ic_perfect)
        } else if (score >= 80) {
            view.setBackgroundResource(R.drawable.ic_great)
        } else if (score >= 60) {
            view.setBackgroundResource(R.drawable.ic_good)
        } else {
            view.setBackgroundResource(R.drawable.ic_bad)
        }
    }

    private fun initSpeak(helper: BaseViewHolder, item: DifficultSentenceDetailItemDTO) {
        val view = helper.getView<ImageView>(R.id.iv_speak)
        // The tag is built from this holder and the "test" label, and is passed with the icon and
        // audio URL to the base class's play handling.
        playHandel(view, item.audioUrl, createTag(helper, "test"))
    }
}
