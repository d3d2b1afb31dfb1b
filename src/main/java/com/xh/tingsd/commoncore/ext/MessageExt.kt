/*
 * Null-safe toast shortcuts: null text shows nothing, and any other text is passed to
 * MessageHelper.
 */
package com.xh.tingsd.commoncore.ext

import com.xh.tingsd.commoncore.help.MessageHelper

/**
 * 显示短吐司
 */
fun CharSequence?.toast() {
    this?.run {
        MessageHelper.showToast(this)
    }
}

/**
 * 显示长吐司
 */
fun CharSequence?.longToast() {
    this?.run {
        MessageHelper.showLongToast(this)
    }
}
