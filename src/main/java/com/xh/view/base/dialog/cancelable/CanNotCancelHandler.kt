/*
 * Makes a dialog fragment impossible to dismiss by an outside touch or the back key, applied when
 * the lifecycle resumes.
 */
package com.xh.view.base.dialog.cancelable

import android.content.DialogInterface
import android.view.KeyEvent

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner

/**
 * 不可取消弹框处理类
 */
class CanNotCancelHandler(dialogFragment: DialogFragment) : BaseCancelableHandler(dialogFragment) {

    /**
     * Runs after the base resume logic and reapplies the settings on every resume; if the dialog
     * is null, both calls are skipped.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        dialogFragment.dialog?.setCanceledOnTouchOutside(false)
        //拦截返回键，弹框不可取消
        dialogFragment.dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        })
    }

}
