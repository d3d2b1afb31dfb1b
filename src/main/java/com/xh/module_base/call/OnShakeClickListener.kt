/*
 * Debounces clicks by forwarding each one to onShakeClick only when this listener's
 * TimeIntervalHelper, built lazily from the constructor interval (500 ms by default), allows it.
 */
package com.xh.module_base.call

import android.view.View
import com.xh.tingsd.commoncore.help.TimeIntervalHelper
import java.util.concurrent.TimeUnit

/**
 * describe 防抖onClickListener
 */
abstract class OnShakeClickListener(
    initialTime: Long = 500, unit: TimeUnit = TimeUnit.MILLISECONDS
) : View.OnClickListener {

    val helper: TimeIntervalHelper by lazy { TimeIntervalHelper(initialTime, unit) }

    override fun onClick(v: View?) {
        // Null views are dropped before the helper is consulted.
        if (v != null && helper.canDo()) {
            onShakeClick(v)
        }
    }

    abstract fun onShakeClick(v: View)

}
