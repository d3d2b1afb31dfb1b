/*
 * Shows an empty state as an image above a message line, built from an inflated layout. The init
 * block inflates the layout into this frame before the lazily found image and text views are first
 * used. The companion factories build an instance, then set the image, an optional top margin and
 * the message, in that order.
 */
package com.xh.tingsd.tings.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.xh.tingsd.tings.R
import com.xh.xhcore.common.util.DensityUtil

/**
 * Desc : 空白页，图片 + 提示文字
 */
class SimpleEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating the children into this view first lets the lazy lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.ui_view_empty_simple, this)
    }

    /**
     * Resolved on first access and cached afterwards, so each lookup runs at most once.
     */
    private val iv by lazy { findViewById<ImageView>(R.id.ivEmpty) }
    private val tvMsg by lazy { findViewById<TextView>(R.id.tvEmpty) }

    /** 处理图Imgview*/
    fun handelSrcView(block: (ImageView) -> Unit) = block(iv)

    /** 处理消息TextView*/
    fun handelMsgView(block: (TextView) -> Unit) = block(tvMsg)

    /** 设置图片*/
    @JvmOverloads
    fun setSrc(resId: Int, topDpVal: Float? = null) {
        iv.setImageResource(resId)

        // The margin is changed only when a value is given, so null keeps the layout's own top
        // margin.
        topDpVal?.let {
            setSrcMarginTop(it)
        }
    }

    /** 设置图片的MarginTop*/
    fun setSrcMarginTop(topDpVal: Float) {
        (iv.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = DensityUtil.dp2px(topDpVal)
    }

    fun setMsg(msg: String) {
        tvMsg.text = msg
    }

    fun setMsg(@StringRes strId: Int) {
        tvMsg.text = resources.getString(strId)
    }

    companion object {
        @JvmStatic
        fun create(context: Context, @DrawableRes resId: Int, msg: String, topDpVal: Float? = null): SimpleEmptyView {
            return SimpleEmptyView(context).apply {
                setSrc(resId, topDpVal)
                setMsg(msg)
            }
        }

        @JvmStatic
        fun create(context: Context, @DrawableRes resId: Int, @StringRes strId: Int, topDpVal: Float? = null): SimpleEmptyView {
            return SimpleEmptyView(context).apply {
                setSrc(resId, topDpVal)
                setMsg(strId)
            }
        }

        /**
         * This three-argument form passes null for the margin, so the image keeps the layout's top
         * margin.
         */
        @JvmStatic
        fun create(context: Context, @DrawableRes resId: Int, @StringRes strId: Int): SimpleEmptyView {
           return create(context, resId, strId, null)
        }

        @JvmStatic
        fun create(context: Context, @DrawableRes resId: Int, msg: String): SimpleEmptyView {
            return  create(context, resId, msg, null)
        }
    }

}
