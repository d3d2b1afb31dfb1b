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

    /**
     * The current fields act as defaults, so an unset attribute keeps -1 (no limit).
     * getLayoutDimension also accepts match_parent/wrap_content, whose negative values disable the
     * cap.
     */
    fun initialize(context: Context, attributeSet: AttributeSet) {
        try {
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SizeView)
            maxHeight = typedArray.getLayoutDimension(R.styleable.SizeView_maxHeight, maxHeight)
            maxWidth = typedArray.getLayoutDimension(R.styleable.SizeView_maxWidth, maxWidth)
            typedArray.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun measureWidth(widthMeasureSpec: Int): Int {
        var widthSize = widthMeasureSpec
        // When capped, the parent's spec is discarded entirely. A parent EXACTLY or a smaller
        // AT_MOST size is not honoured.
        if (maxWidth > 0) {
            widthSize = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
        }
        return widthSize
    }

    fun measureHeight(heightMeasureSpec: Int): Int {
        var heightSize = heightMeasureSpec
        if (maxHeight > 0) {
            heightSize = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        }
        return heightSize
    }

}
