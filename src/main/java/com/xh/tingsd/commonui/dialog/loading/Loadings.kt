/*
 * Hands out Loading objects that each manage one SimpleAnimLoadingDialog.
 */
package com.xh.tingsd.commonui.dialog.loading

import android.content.Context

/*
加载框工具类
 */
object Loadings {
    @JvmStatic
    fun getSimpleLoading(): Loading {
        return object : Loading {
            var dialog: SimpleAnimLoadingDialog? = null
            override fun show(context: Context, msg: String?) {
                // A repeated show replaces the visible dialog instead of stacking a second one.
                // dismiss clears the reference, so a later dismiss does nothing.
                if (dialog?.isShowing == true) {
                    dialog?.dismiss()
                }
                dialog = SimpleAnimLoadingDialog(context, msg)
                dialog?.show()
            }

            override fun dismiss() {
                dialog?.dismiss()
                dialog = null
            }

        }
    }
}
