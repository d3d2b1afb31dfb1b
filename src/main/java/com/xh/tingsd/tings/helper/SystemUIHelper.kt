/*
 * Shows a BasePopupWindow while keeping the navigation bar hidden. The popup is made non-focusable
 * before the caller's show lambda runs, immersive flags are then set on its content view, and
 * focus is restored afterwards.
 */
package com.xh.tingsd.tings.helper

import android.os.Build
import android.view.View
import com.xh.tingsd.commoncore.base.BasePopupWindow

/**
 *
 * Title: show pop window on system hide navigate bar
 * **/
object SystemUIHelper {

    fun BasePopupWindow.showPopupWithHiddenNav(showPopup: (popup: BasePopupWindow) -> Unit) {
        val popup = this.popupWindow
        // When popupWindow is null, nothing happens and showPopup is never called.
        if (popup != null) {
            //弹出窗口设置为不获取焦点
            popup.isFocusable = false
            //调用show方法显示出窗口
            showPopup.invoke(this)
            //窗口显示后，主窗口隐藏底部虚拟按键
            hideNavigationBar(popup.contentView)
            //调用update方法更新窗口为可获取焦点状态
            popup.isFocusable = true
            // Calling update() is needed so that the focusable change takes effect on the popup
            // that is already showing.
            popup.update()
        }
    }

    private fun hideNavigationBar(view: View?) {
        // The flags are applied only on KitKat and later. IMMERSIVE_STICKY lets the bars appear
        // briefly after a swipe and then hide again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && view != null) {
            view.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

}
