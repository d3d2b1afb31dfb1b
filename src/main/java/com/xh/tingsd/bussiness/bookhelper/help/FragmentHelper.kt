package com.xh.tingsd.bussiness.bookhelper.help

import androidx.fragment.app.Fragment

object FragmentHelper {

    inline fun <reified T> get(fragment: Fragment?): T? {
        // The parent fragment wins over the host context when it is a T; otherwise the context is
        // returned when it is one.
        return fragment?.parentFragment as? T ?: fragment?.context as? T
    }

}
