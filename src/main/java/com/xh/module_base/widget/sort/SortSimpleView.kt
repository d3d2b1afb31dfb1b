/*
 * An image view that implements Sortable and shows a sort-state icon. sortValue and propertyName
 * come from XML attributes when present, and each setSortValue call swaps the icon through
 * updateView. isSame lets a caller match this view to the property it sorts by.
 */
package com.xh.module_base.widget.sort

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.xh.module_base.R

class SortSimpleView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr),Sortable{

    private var sortValue = 0
    private var propertyName = ""

    init {
        init(context,attrs)
    }

    /**
     * Attributes are read only when an AttributeSet is given. Missing attributes keep the defaults
     * 0 and the empty name, so a view built in code starts with the unsorted icon.
     */
    private fun init(context: Context, it: AttributeSet?) {
        it?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.SortSimpleView)
            sortValue = typedArray.getInteger(R.styleable.SortSimpleView_sort_simple_value, sortValue)
            propertyName = typedArray.getString(R.styleable.SortSimpleView_sort_simple_property_name) ?: propertyName
            typedArray.recycle()
        }
        // adjustViewBounds lets the view resize to keep the drawable's aspect ratio.
        adjustViewBounds=true
        updateView()
    }

    override fun getSortValue(): Int {
        return sortValue
    }

    override fun getPropertyName(): String {
        return propertyName
    }

    override fun isSame(propertyName: String): Boolean {
        return propertyName == this.propertyName
    }

    override fun setSortValue(value: Int) {
        sortValue = value
        updateView()
    }

    fun updateView() {
        setImageResource(getResIdByValue(sortValue))
    }

    // 1 为降序，2 为升序，其他为未排序
    private fun getResIdByValue(value: Int): Int {
        return when (value) {
            1 -> R.mipmap.common_ui_ic_sort_down
            2 -> R.mipmap.common_ui_ic_sort_up
            else -> R.mipmap.common_ui_ic_sort
        }
    }
}
