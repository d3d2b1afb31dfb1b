package com.xh.tingsd.commoncore.help

import androidx.fragment.app.Fragment

/**
 * Title: FragmentHelper
 * <p>
 * Description: 依托于已经初始化的fragment
 * </p>
 */

object FragmentHelper {

    /**
     * 获取上下文
     * @param fragment 指定的fragment
     * */
    inline fun <reified T: Any?> get(fragment: Fragment?): T? {
        // The parent fragment takes precedence over the context when both match T; the result is
        // null when neither matches or the fragment is null.
        return (fragment?.parentFragment as? T) ?: (fragment?.context as? T)
    }
}
