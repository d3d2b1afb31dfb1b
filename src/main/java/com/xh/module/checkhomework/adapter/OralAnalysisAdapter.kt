/*
 * Binds oral-analysis rows to one of two registered layouts, chosen by each item's type, and fills
 * the index, average score, question text and optional translation. Taps on the detail area go to
 * the onDetail callback set by the host.
 */
package com.xh.module.checkhomework.adapter

import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.module.checkhomework.R
import com.xh.module.checkhomework.net.dto.OralAnalysisOutputDTO
import com.xh.module_base.helper.ClickHelper

class OralAnalysisAdapter :
    BaseMultiItemQuickAdapter<OralAnalysisOutputDTO, BaseViewHolder>(null) {

    /**
     * Layouts are keyed by ITEM_WORD and ITEM_NO_WORD, so an item whose type matches neither has
     * no registered layout.
     */
    init {
        addItemType(ITEM_WORD, R.layout.check_homework_oral_analysis_rcv_item_word)
        addItemType(ITEM_NO_WORD, R.layout.check_homework_oral_analysis_rcv_item_no_word)
    }

    var onDetail: ((OralAnalysisOutputDTO) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: OralAnalysisOutputDTO?) {
        if (item == null) {
            return
        }
        helper.setText(R.id.tv_number, "${item.index}.")
        helper.setText(R.id.tv_average_score, "均分${item.averageScore}")
        val contentBean = item.contentBean
        val content = contentBean?.content ?: ""
        // Word rows show item.word as it is. Only non-word rows fall back to the fixed message
        // when the content is null or blank.
        val showContent = content.ifBlank { "题目获取失败，请联系星河老师" }
        if (item.isWord) {
            helper.setText(R.id.tv_question, item.word)
        } else {
            helper.setText(R.id.tv_question, showContent)
        }
        val translation = contentBean?.translate ?: ""
        // The translation is visible only when it has non-blank text. A null translate becomes ""
        // and hides the view.
        helper.setGone(R.id.tv_translate, !translation.isBlank())
        helper.setText(R.id.tv_translate, translation)
        ClickHelper.snakeClick(helper.getView<View>(R.id.v_detail)) { _, _ ->
            onDetail?.invoke(item)
        }
    }

    companion object {
        const val ITEM_WORD = 0
        const val ITEM_NO_WORD = 1
    }
}
