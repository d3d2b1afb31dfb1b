/*
 * Contract for showing, hiding and changing the message of a progress dialog.
 */
package com.xh.tingsd.commonui.dialog.controller

import androidx.fragment.app.FragmentManager

/*
进度对话框协议
 */
interface ProgressViewController {
    fun showController(manager: FragmentManager, msg: String)
    fun hideController()
    fun setMsg(msg: String)
}
