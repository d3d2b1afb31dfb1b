/*
 * Builds an empty-state view by handing a context, a resource id and a message straight to
 * SimpleEmptyView.create.
 */
package com.xh.tingsd.tings.helper

import android.content.Context
import android.view.View
import com.xh.tingsd.tings.widget.SimpleEmptyView

/**
 *
 * Title: build empty view
 * **/
object EmptyViewHelper {

    @JvmStatic
    fun createEmptyView(context: Context, resId: Int, msg: String): View {
        return SimpleEmptyView.create(context, resId, msg)
    }

}
