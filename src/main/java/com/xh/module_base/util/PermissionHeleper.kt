/*
 * Requests storage or camera permission through XXPermissions, and calls the optional
 * IPermissionCallBack on grant. On denial, it picks a showPermission dialog based on two things:
 * whether the denial is permanent, and whether the stored CPVDUserData user has user type 4.
 * Type-4 users are sent to the system permission screen. Other users are offered clearing the
 * app's data. For storage, a non-permanent denial offers a retry that calls the same method again,
 * and cancelling any storage dialog exits the app through AppManager.
 */
package com.xh.module_base.util

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.xh.module_base.base.AppManager
import com.zalnerex.provider.core.db.CPVDUserData

object PermissionHeleper {

    @JvmStatic
    fun checkFilePermission(activity: Activity, callBack: IPermissionCallBack? = null) {
        XXPermissions.with(activity)
                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                .permission(Permission.READ_EXTERNAL_STORAGE)
                .request(object : OnPermissionCallback {
                    // all is not checked, so callBack runs whenever XXPermissions calls onGranted.
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        callBack?.onGranted()
                    }

                    // never is XXPermissions' flag for a permanent denial, which the app can no
                    // longer re-prompt. Only that case gets the settings or clear-data dialogs.
                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        if (never) {
                            val userInfo = CPVDUserData.getUser(activity)
                            // The user is read from CPVDUserData on each denial; a missing user
                            // takes the clear-data branch.
                            if (userInfo != null && 4 == userInfo.userType) {
                                showPermission(activity, "所需权限", "如果没有存储权限，此应用无法正常工作。打开应用程序设置屏幕以修改应用程序权限", "取消", "确定",
                                        object : DialogCallback {
                                            override fun onConfirm() {
                                                // This opens the system permission page for both
                                                // storage permissions; the result is not checked
                                                // again here.
                                                XXPermissions.startPermissionActivity(activity, Permission.WRITE_EXTERNAL_STORAGE,Permission.READ_EXTERNAL_STORAGE)
                                            }

                                            override fun onCancel() {
                                                // Cancelling here exits the whole app, not just this
                                                // activity.
                                                AppManager(activity.application).appExit()
                                            }
                                        })
                            } else {
                                showPermission(activity, "所需权限", "存储功能无使用权限，需清除应用数据。", "暂时退出应用", "清除应用数据",
                                        object : DialogCallback {
                                            override fun onConfirm() {
                                                val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                                                // clearApplicationUserData exists only from API 19
                                                // (KITKAT); on older devices, confirming does
                                                // nothing. Exceptions are printed and not rethrown.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                    try {
                                                        manager.clearApplicationUserData()
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                }
                                            }

                                            override fun onCancel() {
                                                AppManager(activity.application).appExit()
                                            }
                                        })
                            }
                        } else {
                            // Confirming requests again with the same callback, so the loop goes
                            // on until a grant, a permanent denial, or a cancel that exits the
                            // app.
                            showPermission(activity, "您拒绝了该权限", "请授予权限，否则应用无法正常工作", "取消", "确定",
                                    object : DialogCallback {
                                        override fun onConfirm() {
                                            checkFilePermission(activity, callBack)
                                        }

                                        override fun onCancel() {
                                            AppManager(activity.application).appExit()
                                        }

                                    })
                        }
                    }
                })
    }

    fun checkCameraPermission(activity: Activity, callBack: IPermissionCallBack? = null) {
        XXPermissions.with(activity)
                .permission(Permission.CAMERA)
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        callBack?.onGranted()
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        if (never) {
                            val userInfo = CPVDUserData.getUser(activity)
                            if (userInfo != null && 4 == userInfo.userType) {
                                showPermission(activity, "所需权限", "如果没有拍照权限，无法使用拍照功能。打开应用程序设置屏幕以修改应用程序权限", "取消", "确定",
                                        object : DialogCallback {
                                            override fun onConfirm() {
                                                // Only the camera permission page is opened;
                                                // callBack is not called from here.
                                                XXPermissions.startPermissionActivity(activity, Permission.CAMERA)
                                            }

                                            override fun onCancel() {

                                            }

                                        })
                            } else {
                                showPermission(activity, "所需权限", "拍照功能无使用权限，需清除应用数据。", "暂时退出应用", "清除应用数据",
                                        object : DialogCallback {
                                            override fun onConfirm() {
                                                // The same API 19 guard and exception printing apply
                                                // as in the storage clear-data branch.
                                                val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                                    try {
                                                        manager.clearApplicationUserData()
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                }
                                            }

                                            override fun onCancel() {

                                            }
                                        })
                            }
                        }
                    }
                })
    }
}
