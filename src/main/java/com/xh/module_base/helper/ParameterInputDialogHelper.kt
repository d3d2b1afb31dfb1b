/*
 * Opens ParameterInputDialog number-input dialogs for teacher score settings. Each method creates
 * a new dialog with a NumberCallBack that carries a title, a hint format and two integer bounds,
 * then shows it on the given FragmentManager. The only confirmed value that reaches the caller is
 * the Int passed to onConfirmSuccess, which is forwarded to the Action. Any range check on that
 * value happens inside the dialog's own code.
 */
package com.xh.module_base.helper

import androidx.fragment.app.FragmentManager
import com.xh.module_base.dialog.ParameterInputDialog
import kotlin.jvm.JvmStatic

object ParameterInputDialogHelper {
    /**
     * A single-method callback interface, so Java callers can implement it without Kotlin function
     * types.
     */
    interface Action<T> {
        fun on(value: T)
    }

    @JvmStatic
    fun showOralHomeWorkMinScore(action: Action<Int>, fragmentManager: FragmentManager) {
        ParameterInputDialog()
                .setCallback(object : ParameterInputDialog.NumberCallBack("设置最低上交分",
                        "可设最低上交分范围：%d-%d分", 30, 95) {
                    override fun onConfirmSuccess(value: Int) {
                        // The value is forwarded as is; nothing in this helper clamps it to 30 to
                        // 95.
                        action.on(value)
                    }
                })
                .show(fragmentManager)
    }


    @JvmStatic
    fun showSubmitMinScore(action: Action<Int>, fragmentManager: FragmentManager) {
        ParameterInputDialog()
                .setCallback(object : ParameterInputDialog.NumberCallBack("设置最低上交分",
                        "可设最低上交分范围：%d-%d分", 30, 95) {
                    override fun onConfirmSuccess(value: Int) {
                        action.on(value)
                    }
                })
                .show(fragmentManager)
    }

    @JvmStatic
    fun showTestPracticeScore(action: Action<Int>, fragmentManager: FragmentManager) {
        ParameterInputDialog()
                .setCallback(object : ParameterInputDialog.NumberCallBack("设置跟读练分",
                        "可设跟读练范围：%d-%d分", 30, 95) {
                    override fun onConfirmSuccess(value: Int) {
                        action.on(value)
                    }
                })
                .show(fragmentManager)
    }

    @JvmStatic
    fun showAutoExcellentRateScore(action: Action<Int>, fragmentManager: FragmentManager) {
        ParameterInputDialog()
                .setCallback(object : ParameterInputDialog.NumberCallBack("设置优展增幅分",
                        "可设增幅分范围：%d-%d分", 1, 30) {
                    override fun onConfirmSuccess(value: Int) {
                        action.on(value)
                    }
                })
                .show(fragmentManager)
    }

    @JvmStatic
    fun showAutoExcellentScore(action: Action<Int>, fragmentManager: FragmentManager) {
        ParameterInputDialog()
                .setCallback(object : ParameterInputDialog.NumberCallBack("设置优展分数",
                        "可设优展分范围：%d-%d分", 50, 95) {
                    override fun onConfirmSuccess(value: Int) {
                        action.on(value)
                    }
                })
                .show(fragmentManager)
    }

    @JvmStatic
    fun showAutoExcellentPercentScore(action: Action<Int>, fragmentManager: FragmentManager) {
        // Same title and bounds as showAutoExcellentScore. Under Java format rules, %% in the hint
        // produces a literal percent sign after each number.
        ParameterInputDialog()
                .setCallback(object : ParameterInputDialog.NumberCallBack("设置优展分数",
                        "可设优展分范围：%d%%-%d%%", 50, 95) {
                    override fun onConfirmSuccess(value: Int) {
                        action.on(value)
                    }
                })
                .show(fragmentManager)
    }
}
