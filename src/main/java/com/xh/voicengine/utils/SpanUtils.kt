/*
 * Builds styled text through chained calls: append and appendSpace each record in start where
 * their piece begins, setForegroundColor covers start to the current end, and create returns the
 * builder itself rather than a copy.
 */
package com.xh.voicengine.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan

/**
 * 拼接带样式文字的工具类
 *
 * A style call applies to the text appended last.
 */
class SpanUtils {

    private val builder = SpannableStringBuilder()
    /**
     * Start of the latest piece; for example, after append("ab") then append("cd") it is 2, so a
     * colour covers only "cd".
     */
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * 追加一段宽度为size像素的空白
     */
    fun appendSpace(size: Int): SpanUtils {
        start = builder.length
        builder.append(" ")
        // SpaceSpan stands in for this one space on screen, so the gap is size pixels wide.
        builder.setSpan(SpaceSpan(size), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder {
        return builder
    }

    private class SpaceSpan(private val width: Int) : ReplacementSpan() {
        /**
         * Layout gets the fixed pixel count, whatever the paint or text.
         */
        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            return width
        }

        /**
         * Draws nothing, leaving the gap blank.
         */
        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        }
    }
}
