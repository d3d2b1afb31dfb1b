/*
 * Receives the user's choice from a two-button dialog such as showPermission.
 */
package com.xh.module_base.util

interface DialogCallback {
    //点击确定
    fun onConfirm()
    //点击取消
    fun onCancel()
}
