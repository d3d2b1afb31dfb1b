/*
 * Answers questions about apps through Android system services: whether a service class is
 * running, and how to launch a package. getLauncherActivityName builds on getLaunchIntent and
 * resolves the same intent to name the activity it reaches.
 */
package com.xh.tingsd.commoncore.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent

object AppUtils {

    fun isRunService(context : Context , serviceName : String) : Boolean{
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE asks for all running services; a match is the exact fully qualified class
        // name.
        for (item in manager.getRunningServices(Int.MAX_VALUE)) {
            if(serviceName == item.service.className)
                return true
        }
        return false
    }



    @JvmStatic
    fun getLaunchIntent(packageName: String, context: Application): Intent? {


        return context.packageManager.run {
            // The package's own launch intent wins; the "<package>.launcher" action is tried only
            // when that is null.
            getLaunchIntentForPackage(packageName)
                    ?: Intent(packageName + ".launcher").let { intent ->
                        intent.setPackage(packageName)
                        // Fall back to the ".launcher" action only if some activity handles it
                        val findIntent = queryIntentActivities(intent, 0).takeIf { it.isNotEmpty() }
                                ?.run {
                                    intent
                                }
                        findIntent
                    }

        }?.apply {
            // NEW_TASK is needed to start an activity from an Application context; the flags are
            // applied only to a non-null intent.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
    }




    @JvmStatic
    fun getLauncherActivityName(packageName: String, context: Application): String? {
        val intent = getLaunchIntent(packageName, context)
        return intent?.run {
            // Null when there is no intent or nothing resolves it, otherwise the first match's
            // class name.
            context.packageManager.queryIntentActivities(this, 0).firstOrNull()?.activityInfo?.name
        }
    }

}
