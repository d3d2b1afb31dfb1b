/*
 * Switches system bars between an immersive state and a layout-only state by writing flag sets to
 * a view's systemUiVisibility. autoOpenImmersiveMode hooks every activity through lifecycle
 * callbacks: each one is made immersive on resume, and a listener on its decor view posts a weakly
 * held runnable whenever the bars are revealed, so immersion returns after the delay.
 * mRunnableMaps is the state those callbacks share, and it lets destruction find and cancel that
 * runnable. The dialog and popup helpers drop focusability around the show call while the hiding
 * flags are applied, then restore it.
 */
package com.xh.tingsd.commoncore.help

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.xh.tingsd.commoncore.base.BasePopupWindow
import com.xh.xhcore.common.base.BaseActivityLifecycleCallbacks
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * SystemUI显示类型辅助类
 */
object SystemUIHelper {
    /**
     * Milliseconds the revealed bars stay visible before the posted runnable hides them again.
     */
    private const val mHideDelay: Long = 3000

    /**
     * IMMERSIVE_STICKY is added only from KitKat on; older versions get the plain hide flags.
     */
    private val mImmersiveMode: Int by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        else {
            View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

    }

    /**
     * Layout flags only: content is laid out as if the bars were hidden, while the bars themselves
     * stay shown.
     */
    private val mNormalMode:Int by lazy {
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    /**
     * Weak keys mean a destroyed activity is not retained here; each visibility change stores that
     * activity's runnable again.
     */
    private val mRunnableMaps = WeakHashMap<Activity, Runnable>()

    /**
     * 给整个应用程序开启自动全屏模式
     * 目标Activity销毁后将不会被持有
     */
    fun autoOpenImmersiveMode(application: Application) {
        application.registerActivityLifecycleCallbacks(object : BaseActivityLifecycleCallbacks() {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)
                val runnable = AutoImmersiveModeRunnable(activity)
                val systemUIChange = View.OnSystemUiVisibilityChangeListener {
                    // A cleared fullscreen bit means the bars were revealed, so hiding is
                    // scheduled; otherwise any pending hide is cancelled.
                    if (it and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                        mRunnableMaps[activity] = runnable
                        activity.window.decorView.postDelayed(runnable,  mHideDelay)
                    } else {
                        activity.window.decorView.removeCallbacks(runnable)
                    }
                }
                activity.window.decorView.setOnSystemUiVisibilityChangeListener(systemUIChange)
            }

            override fun onActivityResumed(activity: Activity) {
                super.onActivityResumed(activity)
                activity.window.decorView.immersiveMode(true)
            }

            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
                // An entry exists only after the listener has seen the bars revealed, so only then
                // are the listener and the pending runnable removed.
                if (mRunnableMaps[activity] != null) {
                    activity.window.decorView.setOnSystemUiVisibilityChangeListener(null)
                    activity.window.decorView.removeCallbacks(mRunnableMaps.remove(activity))
                }
            }
        })
    }

    /**
     * 设置目标view的显示类型为"全屏"
     *
     * @param enabled 是否开启"全屏"模式
     */
    fun View.immersiveMode(enabled: Boolean) {
        systemUiVisibility = if(enabled) mImmersiveMode else mNormalMode
    }

    /**
     * 临时隐藏导航栏选项栏来显示dialog窗口
     */
    fun Dialog.showWithHiddenNav() {
        hideNav({ show() })
    }

    /**
     * FLAG_NOT_FOCUSABLE is held while the flags are applied and the dialog is shown, then cleared
     * so the dialog can take input.
     */
    private fun Dialog.hideNav(show: (() -> Unit)? = null) {
        window?.let {
            it.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            it.decorView.apply {
                immersiveMode(true)
                show?.invoke()
            }
            it.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }
    }

    /**
     * 临时隐藏导航栏选项栏来显示popup窗口
     */
    fun BasePopupWindow.showPopupWithHiddenNav(showPopup: (BasePopupWindow) -> Unit){
        popupWindow?.run {
            // Focus is dropped before showing; update() then applies the restored focusability to
            // the popup that is already showing.
            isFocusable = false
            showPopup(this@showPopupWithHiddenNav)
            hideNavigationBar(contentView)
            isFocusable = true
            update()
        }
    }

    private fun hideNavigationBar(root:View?){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && root != null) {
            root.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    private class AutoImmersiveModeRunnable(activity: Activity) : Runnable {

        /**
         * A weak reference means a pending post does not keep the activity alive; if it was
         * collected, run does nothing.
         */
        private val mWeakActivity: WeakReference<Activity> = WeakReference(activity)

        override fun run() {
            mWeakActivity.get()?.run {
                window.decorView.immersiveMode(true)
            }
        }
    }

}
