/*
 * An image view that, on a click allowed by its TimeIntervalHelper, opens the question-error
 * report popup anchored to itself and passes the chosen item's name to callBack, or an empty
 * string when the item is null.
 */
package com.xh.tingsd.commonui.widget.report

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.xh.tingsd.commoncore.call.Action
import com.xh.tingsd.commoncore.help.TimeIntervalHelper
import com.xh.tingsd.commonui.help.SelectPopWindowHelper
import com.xh.tingsd.commonui.popup.SelectPopWindow

import java.util.concurrent.TimeUnit

//说明:举报问题view
class QuestionReportView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ImageView(context, attrs, defStyleAttr) {
    val timeIntervalHelper = TimeIntervalHelper(500, TimeUnit.MILLISECONDS)

    /**
     * Stays null until an owner sets it; while null, a selection in the popup is dropped.
     */
    var callBack: Action<String>? = null

    init {
        setOnClickListener {
            if (timeIntervalHelper.canDo()) {
                SelectPopWindowHelper.createQuestionErrorReport(context, object : Action<SelectPopWindow.Item> {
                    override fun apply(t: SelectPopWindow.Item?) {
                        callBack?.apply(t?.name ?: "")
                    }
                }
                )
                        .showAtAnchorView(it, 2, 4)
            }
        }
    }

}
