/*
 * Holds stateless RecyclerView, switch-icon, footer and NumberPicker utilities that act directly
 * on the views passed in. The scrolling helpers accept a null view or a missing layout manager and
 * print errors instead of throwing. The NumberPicker helper reaches private framework fields by
 * reflection, so it only has an effect when fields with those names exist on the running platform.
 */
package com.xh.tingsd.commonui.help

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xh.tingsd.commoncore.help.LogHelper
import com.xh.xhcore.common.base.XhBaseApplication
import com.xh.xhcore.common.util.DensityUtil

object ViewHelper {
    /**
     * 初始化RecyclerView为纵向线性列表
     */
    fun initRv(context: Context?, recyclerView: RecyclerView) {
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * RecyclerView可向上滚动时显示阴影，否则隐藏
     */
    fun initShowWithRcv(shadowView: View, recyclerView: RecyclerView) {
        // Visibility only changes inside scroll callbacks, so the shadow keeps its current state
        // until the list first scrolls.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is true once any content has scrolled off the top, so
                // the shadow shows whenever the list is not at its start.
                shadowView.visibility =
                    if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE
            }
        })
    }

    /**
     * 改变开关状态
     *
     * @param sw 开关
     * @param isOpen 是否开启
     * @param isAnim 是否有动画
     */
    @JvmStatic
    fun updateSwOpen(sw: View, isOpen: Boolean, isAnim: Boolean) {
        val angle = 180f
        if (isAnim) {
            // The animation starts from the current rotation, so a call made during a running
            // animation continues from that angle instead of jumping. Open ends at 180 degrees and
            // closed ends at 0.
            ObjectAnimator.ofFloat(sw, "rotation", sw.rotation, if (!isOpen) 0f else angle)
                .setDuration(100).start()
        } else {
            sw.rotation = if (!isOpen) 0f else angle
        }
    }

    @JvmStatic
    fun RcvScrollToPosition(rcv: RecyclerView?) {
        RcvScrollToPosition(rcv, 0, 0)
    }

    @JvmStatic
    fun RcvScrollToPosition(rcv: RecyclerView?, position: Int) {
        RcvScrollToPosition(rcv, position, 0)
    }

    @JvmStatic
    fun RcvScrollToPosition(rcv: RecyclerView?, position: Int = 0, offset: Int = 0) {
        // A null RecyclerView or a missing layout manager turns the call into a no-op.
        rcv?.let {
            try {
                rcv.layoutManager?.let { layoutManager ->
                    if (layoutManager is LinearLayoutManager) {
                        // 将指定项显示在顶部
                        // 第一个参数是需要显示在最顶部的项的位置，
                        // 第二个参数是该项距离顶部的偏移量
                        layoutManager.scrollToPositionWithOffset(position, offset)
                    } else {
                        // 只定位到项出现在屏幕上
                        layoutManager.scrollToPosition(position)
                    }
                }
            } catch (e: Exception) {
                // Scroll errors are only printed, so the caller gets no signal that positioning
                // did not happen.
                e.printStackTrace()
            }
        }
    }


    /**
     * 创建指定高度(dp)的Footer View
     */
    @JvmStatic
    fun createFooterView(context: Context, height: Int): View {
        // Use this overload for heights in dp, and createFooterViewPx when the height is already
        // in pixels.
        return createFooterViewPx(context, DensityUtil.dp2px(context, height.toFloat()))
    }

    @JvmStatic
    fun createFooterViewPx(context: Context, height: Int): View {
        val view = LinearLayout(context)
        // An empty LinearLayout with no children serves as a full-width spacer of the given pixel
        // height.
        view.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            height
        )
        return view
    }

    @JvmOverloads
    @JvmStatic
    fun setNumberPickerDividerColor(
        numberPicker: NumberPicker,
        colorId: Int = android.R.color.transparent
    ) {
        //设置分割线的高度
        val pickerFields = NumberPicker::class.java.declaredFields
        // Both loops scan the same declared-field array and stop at the first name match, so a
        // missing field leaves that property unchanged.
        for (pf in pickerFields) {
            if ("mSelectionDividerHeight" == pf.name) {
                pf.isAccessible = true
                try {
                    // Sets the divider thickness to 1 whatever colour is applied below.
                    pf.set(numberPicker, 1)
                } catch (e: Exception) {
                    LogHelper.e("Exception", e.toString())
                }
                break
            }
        }
        //设置分割线的颜色
        for (pf in pickerFields) {
            if ("mSelectionDivider" == pf.name) {
                pf.isAccessible = true
                try {
                    // The colour is resolved through the application context, not the picker's own
                    // context, and the default transparent colour makes the divider invisible.
                    pf.set(
                        numberPicker,
                        ColorDrawable(XhBaseApplication.mContext.resources.getColor(colorId))
                    )

                } catch (e: IllegalArgumentException) {
                    LogHelper.e("Exception", e.toString())
                } catch (e: Resources.NotFoundException) {
                    LogHelper.e("Exception", e.toString())
                } catch (e: IllegalAccessException) {
                    LogHelper.e("Exception", e.toString())
                }

                break
            }
        }
    }

}
