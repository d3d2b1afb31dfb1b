/*
 * Null-safe visibility setters. hide uses INVISIBLE, which keeps the view's layout space, while
 * gone uses GONE, which removes it. Null views are ignored.
 */
package com.xh.tingsd.commoncore.ext

import android.view.View

/**
 * 设置View显示
 */
fun View?.show() {
    this?.run {
        visibility = View.VISIBLE
    }
}

/**
 * 设置View隐藏
 */
fun View?.hide() {
    this?.run {
        visibility = View.INVISIBLE
    }
}

/**
 * 设置View不可见
 */
fun View?.gone() {
    this?.run {
        visibility = View.GONE
    }
}
