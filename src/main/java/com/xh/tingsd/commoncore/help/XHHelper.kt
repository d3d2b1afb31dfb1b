/*
 * Reports whether CPVDUserData holds a user for this context whose loginStatus is 1.
 */
package com.xh.tingsd.commoncore.help

import android.content.Context
import com.zalnerex.provider.core.db.CPVDUserData

object XHHelper {
    fun checkFromZTY(context: Context): Boolean {
        val user = CPVDUserData.getUser(context)
        return user != null && user.loginStatus == 1
    }
}
