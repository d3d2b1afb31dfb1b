/*
 * Shows a message to the user. If the text carries a positive error code and `TipDialogHelper`
 * accepts it, the message appears as a tip dialog. Otherwise it falls back to a short toast.
 */
package com.xh.tingsd.commoncore.help

import android.app.Activity
import com.xh.tingsd.commoncore.util.ToastSafeUtil
import com.xh.view.TipDialogHelper
import kotlin.jvm.JvmStatic

object MessageHelper {


    /**
     * 用于展示提示消息，优先以弹框或者统一样式的方式展示，如果不满足展示条件的显示为Toast
     */
    @JvmStatic
    fun showMessage(msg: String, activity: Activity?) {
        val errorCode = getErrorCode(msg)
        // The toast appears when no code was found or when the dialog helper returns false.
        if (errorCode <= 0 || !TipDialogHelper.showTipDialog(activity, errorCode, null, msg)) {
            showToast(msg)
        }
    }

    @JvmStatic
    fun showToast(msg: CharSequence) {
        ToastSafeUtil.showShort(msg)
    }

    @JvmStatic
    fun showLongToast(msg: CharSequence) {
        ToastSafeUtil.showLong(msg)
    }

    private fun getErrorCode(msg: String): Int {
        var itemCode = -1
        if (msg.contains(":107")) {
            // Parsing starts at the first colon in the message, even when the marker comes later.
            // For "error:107000001", start is 5 and the nine characters after it give 107000001.
            val start = msg.indexOf(":")
            if (start > 0) {
                try {
                    // Reads the nine characters after the colon; a shorter message leaves the
                    // code at -1.
                    itemCode = msg.substring(start + 1, start + 10).toInt()
                } catch (e: NumberFormatException) {
                    // Bad digits or a too-short message are only logged, and the result stays -1.
                    e.printStackTrace()
                } catch (e: IndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
        }
        return itemCode
    }
}
