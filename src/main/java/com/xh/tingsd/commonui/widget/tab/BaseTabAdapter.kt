/*
 * Base adapter for CustomTabLayout that serves items from a list and measures label widths with
 * one shared, lazily created Paint. It builds each tab by inflating the layout chosen for the
 * item, then calling convert with the selection state read from the layout. Subclasses choose
 * layouts and fill views, and bindTextView applies the layout's selected or unselected colour and
 * size.
 */
package com.xh.tingsd.commonui.widget.tab

import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes

abstract class BaseTabAdapter<T>(
    var data: List<T>,
) {
    /**
     * 绘制文字的画笔
     */
    val mTextPaint by lazy {
        // Created on first use and shared by every measurement, so any text size set on it affects
        // all later widths.
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * 测量文字宽度
     */
    fun measureText(text: String) = mTextPaint.measureText(text)

    /**
     * 获取条目数量
     */
    open fun getItemCount() = data.size

    /**
     * 获取指定位置的item
     */
    open fun getItem(position: Int) = data[position]

    /**
     * 获取item的宽度
     */
    open fun getIndicatorWidth(item: T): Float =
        measureText(item.toString())

    /**
     * 创建View
     */
    fun createAndBindView(item: T, position: Int, stl: CustomTabLayout<T>): View {
        // Inflated without a parent, so the returned view is not attached to anything.
        return View.inflate(
            stl.context,
            getLayoutId(item),
            null
        ).also {
            // Selection is read once at creation; later selection changes are not applied here.
            convert(it, item, position, stl.isSelect(position), stl)
        }
    }

    @LayoutRes
    abstract fun getLayoutId(item: T): Int

    abstract fun convert(view: View, item: T, position: Int, isSelect: Boolean, stl: CustomTabLayout<T>)

    /**
     * 绑定默认的TextView样式
     *
     * @param textView 用于显示标签的TextView，作为便利，当需要更改样式时再重写该方法即可
     *
     * @param isSelect 是否是选中状态
     */
    open fun bindTextView(textView: TextView, isSelect: Boolean, stl: CustomTabLayout<T>) {
        //基本绑定操作（颜色和大小）
        textView.setTextColor(stl.getTextColor(isSelect))
        // The unit is pixels, so getTextSize must return a px value, not sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, stl.getTextSize(isSelect))
    }
}
