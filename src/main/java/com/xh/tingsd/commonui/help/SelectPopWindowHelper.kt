/*
 * Builds a popup with a single selectable entry, the question error report item. It sets the
 * caller's action as the callback and enables focus and outside touch before creating the popup.
 */
package com.xh.tingsd.commonui.help

import android.content.Context
import com.xh.tingsd.commoncore.call.Action
import com.xh.tingsd.commonui.popup.SelectPopWindow

object SelectPopWindowHelper {

    fun createQuestionErrorReport(
        context: Context,
        action: Action<SelectPopWindow.Item>
    ): SelectPopWindow<SelectPopWindow.Item> {
        return SelectPopWindow(context, mutableListOf<SelectPopWindow.Item>().apply {
            add(SelectPopWindow.Item("题目报错"))
        }).setCallBack(action).setFocusAndOutsideEnable<SelectPopWindow<SelectPopWindow.Item>>(true).createPopup()
    }
}
