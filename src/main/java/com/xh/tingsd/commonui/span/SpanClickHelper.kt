/*
 * Routes taps on a TextView to the SpanOnClickListener span under the finger. The touch point is
 * turned into a character offset through the text layout, and the spans at that offset are looked
 * up. A press on such a span is consumed so the release follows, and the release fires the first
 * span's onClick.
 */
package com.xh.tingsd.commonui.span

import android.text.Layout
import android.text.Spannable
import android.view.MotionEvent
import android.widget.TextView

import kotlin.jvm.JvmStatic

object SpanClickHelper {
    /**
     * 使用TextView自身的文本处理点击
     */
    @JvmStatic
    fun onTouchEvent(widget: TextView, event: MotionEvent): Boolean {

        return onTouchEvent(widget, event, Spannable.Factory.getInstance().newSpannable(widget.text))
    }

    /**
     * 将按下/抬起事件分发给触摸位置上的SpanOnClickListener
     */
    @JvmStatic
    fun onTouchEvent(widget: TextView, event: MotionEvent, spannable: Spannable = Spannable.Factory.getInstance().newSpannable(widget.text)): Boolean {
        val action = event.action

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Padding is subtracted and scroll added so the point is in the layout's own
            // coordinates; e.g. a touch at y 50 with 10 top padding and 30 scrolled maps to y 70.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // A zero-length range returns the spans covering that offset; when several overlap,
            // only the first is clicked.
            val link = spannable.getSpans(off, off, SpanOnClickListener::class.java)
            if (null != link && link.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget)
                }
                return true
            }
        }
        // Other actions such as MOVE or CANCEL, and touches outside any listener span, are left
        // unhandled.
        return false
    }
}
