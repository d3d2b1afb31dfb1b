/*
 * Called by PermissionHeleper when the requested permission request is granted.
 */
package com.xh.module_base.util

interface IPermissionCallBack {
    fun onGranted()
}
