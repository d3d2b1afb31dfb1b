/*
 * Contract for a loading indicator shown with an optional message.
 */
package com.xh.tingsd.commonui.dialog.loading

import android.content.Context

/*
等待框接口
 */
interface Loading {
    fun show(context: Context, msg: String?)
    fun dismiss()
}
