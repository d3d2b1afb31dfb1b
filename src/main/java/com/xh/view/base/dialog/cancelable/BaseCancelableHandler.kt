/*
 * Attaches itself to the dialog fragment's lifecycle as soon as it is built. onResume is an empty
 * hook that subclasses override to act on every resume.
 */
package com.xh.view.base.dialog.cancelable

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * 弹框可取消性处理基类：跟随弹框的生命周期，在 onResume 时应用
 */
open class BaseCancelableHandler(val dialogFragment: DialogFragment) : LifecycleObserver {

    init {
        dialogFragment.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume(owner: LifecycleOwner) {
    }
}
