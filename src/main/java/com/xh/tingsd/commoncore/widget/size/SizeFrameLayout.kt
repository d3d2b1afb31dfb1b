package com.xh.tingsd.commoncore.widget.size

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/*
自适应大小的FrameLayout，支持最大宽度和最大高度
 */
class SizeFrameLayout @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    /**
     * The helper is created lazily, but init touches it only when attributes exist. Code-built
     * views get one on the first measure.
     */
    private val sizeViewHelper: SizeViewHelper by lazy {
        SizeViewHelper()
    }

    init {
        attributeSet?.let {
            sizeViewHelper.initialize(context, attributeSet)
        }
    }

    /**
     * The incoming specs are capped at the max (keeping the parent's mode) before the FrameLayout
     * measures, so children never exceed the max.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(sizeViewHelper.measureWidth(widthMeasureSpec), sizeViewHelper.measureHeight(heightMeasureSpec))
    }

    /**
     * 修改最大高度
     */
    fun changeMaxHeight(maxHeight: Int) {
        // A new limit only takes effect on the next measure pass, hence the requestLayout.
        sizeViewHelper.maxHeight = maxHeight
        requestLayout()
    }

    /**
     * 修改最大宽度
     */
    fun changeMaxWidth(maxWidth: Int) {
        sizeViewHelper.maxWidth = maxWidth
        requestLayout()
    }
}
