/*
 * Wraps a click handler in an OnShakeClickListener whose base class decides which callback runs.
 * onShakeClick shows a "please don't operate too often" toast, and onViewClick passes the view and
 * its id to the block.
 */
package com.xh.module_base.helper

import android.view.View
import com.xh.tingsd.commoncore.call.OnShakeClickListener

object ClickHelper {

    fun getSnake(block: (view: View, viewId: Int) -> Unit): OnShakeClickListener {
        return object : OnShakeClickListener() {
            override fun onShakeClick(v: View) {
                MessageHelper.showToast("请勿频繁操作")
            }

            override fun onViewClick(v: View) {
                block(v, v.id)
            }
        }
    }

    fun snakeClick(view: View?, block: (view: View, viewId: Int) -> Unit) {
        // A null view is ignored, and each call attaches a new listener instance.
        view?.setOnClickListener(getSnake(block))
    }
}
