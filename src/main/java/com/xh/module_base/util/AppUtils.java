/*
 * Static helpers that turn UI requests (toast, snackbar, progress, starting or closing activities,
 * exit) into Message objects with an AppManager "what" code and hand them to AppManager.post, so
 * the caller does no UI work itself. A second group builds navigation Intents that carry an
 * optional "callId" extra and reads that extra back. The rest resolve the current Activity, read
 * one key from the "appConfig.properties" asset, and expose the base application's Context,
 * Resources and ContentResolver.
 */
package com.xh.module_base.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;

import com.xh.module_base.base.AppManager;
import com.xh.module_base.base.XHApplication;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHActivityUtil;
import com.xh.xhcore.common.util.XHLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 包含一些关于应用方面的工具
 *
 */

public class AppUtils {

    /**
     * 弹出SnackBar消息文本
     */
    public static void snackbarText(String msg) {
        // Under SHOW_SNACKBAR, obj is a single String here but a String[] in showSnackbar, so
        // whatever handles that code receives both types.
        Message message = new Message();
        message.what = AppManager.SHOW_SNACKBAR;
        message.obj = msg;
        AppManager.post(message);
    }


    /**
     * 用于消息的发送
     */
    public static void showToast(String... msg) {
        // Varargs arrive as a String[], so obj is always an array under SHOW_TOAST, even for a
        // single argument.
        Message message = new Message();
        message.what = AppManager.SHOW_TOAST;
        message.obj = msg;
        AppManager.post(message);
    }

    public static void showSnackbar(String... msg) {
        Message message = new Message();
        message.what = AppManager.SHOW_SNACKBAR;
        message.obj = msg;
        AppManager.post(message);
    }

    public static void showToast(){
        // Passes a one-element array, not an empty one.
        showToast("");
    }


    public static void showProgress(String msg) {
        Message message = new Message();
        message.what = AppManager.SHOW_PROGRESS;
        message.obj = msg;
        AppManager.post(message);
    }

    public static void showProgress() {
        showProgress("");
    }

    /**
     * 隐藏进度条
     */
    public static void hideProgress() {
        Message message = new Message();
        message.what = AppManager.HIDE_PROGRESS;
        AppManager.post(message);
    }

    /**
     * 启动Activity，适用于其他线程
     */
    public static void startActivity(Class targetClass) {
        // START_ACTIVITY carries a Class here and an Intent in the overload below, so obj has two
        // possible types under one code.
        Message message = new Message();
        message.what = AppManager.START_ACTIVITY;
        message.obj = targetClass;
        AppManager.post(message);
    }

    public static void startActivity(Intent intent) {
        Message message = new Message();
        message.what = AppManager.START_ACTIVITY;
        message.obj = intent;
        AppManager.post(message);
    }

    public static void startActivity(Context context, Class targetClass){
        // Starts the activity directly on the given context instead of posting a message.
        XHActivityUtil.startActivity(context, targetClass);
    }

    public static Intent createNavigateIntent(Context context, Class<? extends Activity> targetClass) {
        return createNavigateIntent(context,targetClass,null);
    }

    //创建Intent 方法
    public static Intent createNavigateIntent(Context context, Class<? extends Activity> targetClass,String callId){
        Intent intent = new Intent(context,targetClass);
        // Starting an Activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Null or empty callId adds no extra, so getCallId then returns null for this Intent.
        if(!TextUtils.isEmpty(callId)) {
            intent.putExtra("callId",callId);
        }
        return intent;
    }

    //获取callId 的方法
    public static String getCallId(Intent intent){
        // Returns null both for a null Intent and for an Intent without the "callId" extra.
        if(intent != null) {
            return intent.getStringExtra("callId");
        }else
            return null;
    }

    /**
     * 关闭当前的Activity
     */
    public static void killCurrentActivity() {
        Message message = new Message();
        message.what = AppManager.KILL_CURRENT_ACTIVITY;
        AppManager.post(message);
    }

    public static void appExit() {
        Message message = new Message();
        message.what = AppManager.APP_EXIT;
        AppManager.post(message);
    }

    public static Activity getCurrentActivity() {
        XHApplication xhApplication = XHApplication.getXHApplication(); // XHApplication.getXHApplication() 可能为空 所以这里用一个变量接收 并且加一个判断
        if (xhApplication == null) {
            // Fallback path builds a new AppManager around the base application on every call,
            // rather than reusing a shared one.
            return new AppManager(XhBaseApplication.getXhBaseApplication()).getCurrentActivity();
        } else {
            return xhApplication.getAppManager().getCurrentActivity();
        }
    }

    public static <T> T getValueFromProperty(Context context, String key, T defaultValue) {
        Properties pros = new Properties();
        try {
            AssetManager asset = context.getAssets();
            // The asset is opened and parsed again on every call; nothing is cached between
            // lookups.
            InputStream input = asset.open("appConfig.properties");
            pros.load(input);
            Object pro = pros.get(key);
            if (pro != null) {
                // Values loaded from a properties file are Strings, so this unchecked cast only
                // holds when T is String; a missing key falls through to defaultValue.
                return (T) pro;
            }
        } catch (IOException e) {
            // A missing asset or read failure is only logged, and the caller gets defaultValue.
            XHLog.e("Exception", e.toString());
        }
        return defaultValue;
    }

    public static Context getContext() {
        // Every Context-based getter below resolves through this base application instance.
        return XhBaseApplication.getXhBaseApplication();
    }


    public static Resources getResources() {
        return getContext().getResources();
    }

    public static ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

}
