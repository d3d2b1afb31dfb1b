/*
 * Small helpers for opening screens and apps. skipActivity starts the target from the current
 * activity when there is one, else from the application context, with the intent from
 * AppUtils.createNavigateIntent and the bundle added as extras. getIntentWithBundle builds a
 * result Intent carrying one Serializable, and startActivityForPackage launches another app's
 * launch activity in a new task.
 */
package com.xh.module_base.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * 页面跳转
 */
public class IntentUtils {

    public static void skipActivity(Class<? extends Activity> targetClass) {
        skipActivity(targetClass, null);
    }

    /**
     * 从当前 Activity 打开页面，bundle 作为 extras
     */
    public static void skipActivity(Class<? extends Activity> targetClass, Bundle bundle) {
        Activity current = AppUtils.getCurrentActivity();
        // With no current activity the start uses the application context.
        Context context = current != null ? current : AppUtils.getContext();
        Intent intent = AppUtils.createNavigateIntent(context, targetClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 结果 Intent，数据放在 key 下
     */
    public static Intent getIntentWithBundle(String key, Serializable value) {
        Intent intent = new Intent();
        intent.putExtra(key, value);
        return intent;
    }

    /**
     * 按包名启动应用，未安装时抛出 ActivityNotFoundException
     */
    public static void startActivityForPackage(String packageName) {
        Context context = AppUtils.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // Thrown instead of starting a null intent, so callers can catch the case of an app
            // with no launch activity.
            throw new ActivityNotFoundException("no launch activity for " + packageName);
        }
        // Needed because the start uses the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
