package com.xh.tingsd.bussiness.bookhelper.help

import androidx.fragment.app.Fragment

object FragmentHelper {

    fun <T> get(fragment: Fragment?): T? {
        // The parent fragment wins over the host context; the cast is unchecked, so a wrong T only
        // fails where the result is used.
        return fragment?.parentFragment as? T ?: fragment?.context as? T
    }

}
