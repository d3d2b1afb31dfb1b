/*
 * Builds single-choice dialogs for three numeric settings, each offering a fixed list of values.
 * Each factory fills an item adapter with the options and a label function, and preselects the
 * caller's current value. It then wraps the adapter with a title in a view provider and returns a
 * configured dialog without showing it. On confirm the dialog reads the single selected value.
 * With none it shows a toast and stays open; otherwise it passes the value to the caller's
 * callback and then dismisses itself.
 */
package com.xh.module_base.helper

import com.xh.tingsd.commoncore.ext.toPercentStr
import com.xh.tingsd.commoncore.ext.toRemoveZeroDecimalsStr
import com.xh.tingsd.commoncore.ext.toast
import com.xh.tingsd.tings.dialog.SimpleSelectDialog

/**
 * 选择dialog帮助类
 */
object SelectDialogHelper {

    /**
     * 自练作品上交最低成绩设置(30-90 间隔10,点选)
     * @param select 当前选择的
     * @param confirm 提交选择
     */
    fun createSelfSubmitMinScore(select: Int, confirm: (selectScore: Int) -> Unit): SimpleSelectDialog<Int> {
        val adapter = SimpleSelectDialog.ItemAdapter<Int>({
            it.toString()
        })
        adapter.setNewData(arrayListOf(30, 40, 50, 60, 70, 80, 90))
        // The caller's current score is passed through unchanged as a one-element selection list.
        adapter.setSelectData(arrayListOf(select))
        val viewProvider = SimpleSelectDialog.ViewProvider("自练最低上交成绩设置", adapter)
        return SimpleSelectDialog<Int>().apply {
            this.viewProvider = viewProvider
            this.confirm = { baseSelectAdapter, dialog ->
                val selectValue = baseSelectAdapter.getSingleData()
                if (selectValue == null) {
                    "暂无选项".toast()
                } else {
                    // The callback runs before dismiss, so the caller gets the value while the
                    // dialog is still open.
                    confirm.invoke(selectValue)
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * 听说考试最低上交成绩（30%-70% 间隔10%,点选）
     */
    fun createSelfExamScoreMin(select: Float, confirm: (selectScore: Float) -> Unit): SimpleSelectDialog<Float> {
        // The options are fractions, so 0.3F is the 30% in the KDoc. toPercentStr only builds the
        // visible label, and the callback receives the fraction itself.
        val adapter = SimpleSelectDialog.ItemAdapter<Float>({
            it.toPercentStr()
        })
        adapter.setNewData(arrayListOf(0.3F, 0.4F, 0.5F, 0.6F, 0.7F))
        // select is on the same fractional scale as the options, for example 0.5F rather than 50F.
        adapter.setSelectData(arrayListOf(select))
        val viewProvider = SimpleSelectDialog.ViewProvider("听说考试最低上交成绩", adapter)
        return SimpleSelectDialog<Float>().apply {
            this.viewProvider = viewProvider
            this.confirm = { baseSelectAdapter, dialog ->
                val selectValue = baseSelectAdapter.getSingleData()
                if (selectValue == null) {
                    "暂无选项".toast()
                } else {
                    confirm.invoke(selectValue)
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * 学生录音时长倍率（1.0,1.5,2.0,2.5,3.0,4.0）
     * @param select 当前选择的
     * @param confirm 提交选择
     */
    fun createRecordRate(select: Float, confirm: (selectScore: Float) -> Unit): SimpleSelectDialog<Float> {
        val adapter = SimpleSelectDialog.ItemAdapter<Float>({ it.toRemoveZeroDecimalsStr() })
        // The steps are uneven: they go up by 0.5 up to 3, then jump straight to 4.
        adapter.setNewData(arrayListOf(1F, 1.5F, 2F, 2.5F, 3F, 4F))
        adapter.setSelectData(arrayListOf(select))
        val viewProvider = SimpleSelectDialog.ViewProvider("学生录音时长倍率", adapter)
        return SimpleSelectDialog<Float>().apply {
            this.viewProvider = viewProvider
            this.confirm = { baseSelectAdapter, dialog ->
                val selectValue = baseSelectAdapter.getSingleData()
                if (selectValue == null) {
                    "暂无选项".toast()
                } else {
                    confirm.invoke(selectValue)
                    // Dismissal happens only on this branch, so an empty selection keeps the
                    // dialog on screen.
                    dialog.dismiss()
                }
            }
        }
    }
}
