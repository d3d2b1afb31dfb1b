/*
 * Click listener that sends each non-null click to onViewClick, or to onShakeClick when the lazily
 * built TimeIntervalHelper's canDo() returns false; the interval defaults to 500 milliseconds.
 */
package com.xh.tingsd.commoncore.call

import android.view.View
import com.xh.tingsd.commoncore.help.TimeIntervalHelper
import java.util.concurrent.TimeUnit

/**
 * 封装了防抖的View点击事件
 * 默认抖动为500ms
 */
abstract class OnShakeClickListener(initialTime: Long = 500, unit: TimeUnit = TimeUnit.MILLISECONDS)
    : View.OnClickListener {

    private val helper: TimeIntervalHelper by lazy {
        TimeIntervalHelper(initialTime, unit)
    }

    abstract fun onViewClick(v: View)

    open fun onShakeClick(v: View) {  }

    override fun onClick(v: View?) {
        // Clicks with a null view are dropped without calling either hook.
        v?:return
        if (helper.canDo()) {
            onViewClick(v)
        } else {
            onShakeClick(v)
        }
    }

}
