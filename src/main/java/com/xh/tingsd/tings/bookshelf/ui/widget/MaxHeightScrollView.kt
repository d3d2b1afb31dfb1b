package com.xh.tingsd.tings.bookshelf.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.xh.tingsd.commoncore.ext.dp2px

class MaxHeightScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    /**
     * The default cap is 560 dp, converted to pixels; initMaxHeight expects a value already in
     * pixels.
     */
    private var maxHeight = 560.dp2px()


    /**
     * This only takes effect on the next measure pass; nothing here requests a new layout.
     */
    fun initMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming height spec is replaced with AT_MOST of maxHeight or the parent's limit,
        // whichever is smaller, so the view never grows taller than maxHeight, even when the
        // parent offers more space or an exact height.
        val cap = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) maxHeight
        else minOf(maxHeight, MeasureSpec.getSize(heightMeasureSpec))
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(cap, MeasureSpec.AT_MOST)
        )
    }
}
