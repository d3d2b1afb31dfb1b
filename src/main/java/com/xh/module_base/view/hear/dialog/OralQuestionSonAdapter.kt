/*
 * Binds child questions as numbered rows and tracks their selection. convert builds each row's
 * text: the stem, prefixed with the role name for role-play items, plus a translation line. It
 * then calls initChooseView, which shows or hides the selection icon and shifts the row's left
 * margin according to the shared openSelect flag. A click on the icon flips the item's isSelect
 * and reports it through callBack. The owner must set openSelect and then rebind the rows for a
 * change in that flag to show.
 */
package com.xh.module_base.view.hear.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.library.data.bean.question.Questions
import com.xh.module_base.R
import com.xh.module_base.helper.ClickHelper
import com.xh.module_base.helper.QuestionTextHelper
import com.xh.module_base.util.HtmlUtil
import com.xh.xhcore.common.util.DensityUtil

class OralQuestionSonAdapter : BaseQuickAdapter<Questions, BaseViewHolder>(R.layout.business_bookhelper_hear_dialog_item_qustion) {

    /**
     * Left margin given to the question view while selection mode is off, so rows without the icon
     * keep a 24dp indent.
     */
    val openSelectLeftMargin = DensityUtil.dp2px(24f)

    /**
     * Read each time a row binds, so a change only shows on rows that are bound again.
     */
    var openSelect = false

    var callBack: CallBack? = null

    override fun convert(helper: BaseViewHolder, item: Questions?) {
        item ?: return
        var content = QuestionTextHelper.toShowText(item.question?.stemContent)
        if (item.question?.haveRolePlay() == true) {
            val role = item.question?.role ?: ""
            content = "角色" + HtmlUtil.splitAndFilterString(role) + "：" + content
        }

        // Numbers count child rows only: with one header, adapter position 1 becomes "1.",
        // position 2 becomes "2.".
        helper.setText(R.id.questionContentTv, (helper.adapterPosition - headerLayoutCount + 1).toString() + "." + content)

        val translate = HtmlUtil.splitAndFilterString(item.question?.explainContent)
        helper.setText(R.id.questionTranslateTv, translate)
        // The translation line is visible only when the filtered text is not blank.
        helper.setGone(R.id.questionTranslateTv, !translate.isNullOrBlank())

        initChooseView(helper, item)
    }

    fun initChooseView(helper: BaseViewHolder, item: Questions) {
        val chooseSelectTv = helper.getView<ImageView>(R.id.choose_status_iv)
        // In this adapter library, setGone(id, true) makes the view VISIBLE, so the icon shows
        // only while openSelect is true.
        helper.setGone(R.id.choose_status_iv, openSelect)
        chooseSelectTv.isSelected = item.isSelect

        // The click writes the new state back into the item so it survives rebinding, then passes
        // the row's current adapter position, which includes header rows.
        ClickHelper.snakeClick(chooseSelectTv) { _, _ ->
            chooseSelectTv.isSelected = !chooseSelectTv.isSelected
            item.isSelect = chooseSelectTv.isSelected
            callBack?.onSelect(item,helper.adapterPosition)
        }

        val layoutMargin = if (openSelect) 0 else openSelectLeftMargin
        val questionView = helper.getView<View>(R.id.questionView)
        val mp = questionView.layoutParams as? ViewGroup.MarginLayoutParams
        // Layout params are reassigned only when the margin actually differs, so rebinding a row
        // does not request a needless layout.
        if (mp != null && mp.leftMargin != layoutMargin) {
            mp.leftMargin = layoutMargin
            questionView.layoutParams = mp
        }
    }
    
    interface CallBack{
        fun onSelect(item: Questions,position:Int)
    }
}
