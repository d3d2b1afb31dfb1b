/*
 * Holds an optional maximum width and height for a view, read from the SizeView styleable
 * attributes. It rewrites measure specs so the size given to a view never goes over those limits.
 */
package com.xh.tingsd.commoncore.widget.size

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.xh.tingsd.commoncore.R

class SizeViewHelper {
    //最大高度，不大于0时不限制
    var maxHeight = -1

    //最大宽度，不大于0时不限制
    var maxWidth = -1

    fun initialize(context: Context, attributeSet: AttributeSet) {
        try {
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SizeView)
            // getLayoutDimension also accepts match_parent and wrap_content, which come back
            // negative and so turn the limit off.
            maxHeight = typedArray.getLayoutDimension(R.styleable.SizeView_maxHeight, maxHeight)
            maxWidth = typedArray.getLayoutDimension(R.styleable.SizeView_maxWidth, maxWidth)
            typedArray.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun measureWidth(widthMeasureSpec: Int): Int {
        var widthSize = widthMeasureSpec
        // When capped, the parent's mode is kept and its size is limited to the cap.
        if (maxWidth > 0) {
            widthSize = capSpec(widthMeasureSpec, maxWidth)
        }
        return widthSize
    }

    fun measureHeight(heightMeasureSpec: Int): Int {
        var heightSize = heightMeasureSpec
        if (maxHeight > 0) {
            heightSize = capSpec(heightMeasureSpec, maxHeight)
        }
        return heightSize
    }

    private fun capSpec(spec: Int, max: Int): Int {
        val mode = View.MeasureSpec.getMode(spec)
        // An unspecified spec has no size to cap, so it becomes AT_MOST the maximum; otherwise
        // EXACTLY 500 with max 300 becomes EXACTLY 300.
        if (mode == View.MeasureSpec.UNSPECIFIED) {
            return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST)
        }
        return View.MeasureSpec.makeMeasureSpec(minOf(View.MeasureSpec.getSize(spec), max), mode)
    }

}
