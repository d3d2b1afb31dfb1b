/*
 * Keeps one process-wide list of open activities and one current activity, and runs UI commands
 * sent as Message objects through the static post method. post moves each message onto the main
 * thread, and dispatch hands it to the first AppManager ever constructed; until one exists,
 * messages are dropped. onReceive maps the what codes to starting an activity, a snackbar, a
 * toast, progress, finishing the current activity or exiting, then calls the optional
 * HandleListener. The list and the current activity change only through addActivity,
 * removeActivity, setCurrentActivity and killAll, so callers must keep them in step with the
 * activities' lifecycle.
 */
package com.xh.module_base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.xh.module_base.util.XHSafeToastUtil;
import com.xh.xhcore.common.base.IBaseView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @describe 管理应用中的 Activity，并处理 {@link #post(Message)} 发来的界面消息：
 * 5000 启动 Activity，5001 SnackBar，5003 退出应用，5004/5005 显示/隐藏进度，5006 Toast，5007 关闭当前 Activity
 */
public class AppManager {

    public static final int START_ACTIVITY = 5000;
    public static final int SHOW_SNACKBAR = 5001;
    public static final int APP_EXIT = 5003;
    public static final int SHOW_PROGRESS = 5004;
    public static final int HIDE_PROGRESS = 5005;
    public static final int SHOW_TOAST = 5006;
    public static final int KILL_CURRENT_ACTIVITY = 5007;

    /**
     * Activity 栈与当前 Activity 全局只有一份，任何 AppManager 对象看到的都是同一份
     */
    private static final List<Activity> sActivityList = new LinkedList<>();
    /**
     * Not guarded by a lock, unlike sActivityList, so it is read and written without
     * synchronization.
     */
    private static Activity sCurrentActivity;
    /**
     * 接收 post 消息的对象：最先创建的那个(应用持有的)
     */
    private static AppManager sAppManager;

    /**
     * Fallback context for starting activities when no current activity is set.
     */
    private final Application mApplication;
    /**
     * Per instance: only the instance stored in sAppManager receives messages, so a listener set
     * on any other instance is never called.
     */
    private HandleListener mHandleListener;

    public AppManager(Application application) {
        this.mApplication = application;
        // Locked on the class so two instances built on different threads cannot both become the
        // receiver; later instances still work on the same static state.
        synchronized (AppManager.class) {
            if (sAppManager == null) {
                sAppManager = this;
            }
        }
    }

    /**
     * 发送消息，在主线程处理
     */
    public static void post(final Message msg) {
        // On the main thread the message runs inline; otherwise a new main-looper Handler is
        // created for each call and the message runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(msg);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dispatch(msg);
                }
            });
        }
    }

    private static void dispatch(Message msg) {
        // Read once into a local so the null check and the call use the same instance.
        AppManager appManager = sAppManager;
        if (appManager != null) {
            appManager.onReceive(msg);
        }
    }

    private void onReceive(Message message) {
        switch (message.what) {
            case START_ACTIVITY:
                // START_ACTIVITY accepts an Intent or an Activity class in obj; any other obj,
                // including null, starts nothing.
                if (message.obj instanceof Intent) {
                    startActivity((Intent) message.obj);
                } else if (message.obj instanceof Class) {
                    startActivity((Class) message.obj);
                }
                break;
            case SHOW_SNACKBAR:
                showSnackbar(toText(message.obj));
                break;
            case APP_EXIT:
                appExit();
                break;
            case SHOW_PROGRESS:
                // Progress needs the current activity to implement IBaseView; otherwise the
                // message is ignored.
                if (sCurrentActivity instanceof IBaseView) {
                    ((IBaseView) sCurrentActivity).showProgress(toText(message.obj));
                }
                break;
            case HIDE_PROGRESS:
                if (sCurrentActivity instanceof IBaseView) {
                    ((IBaseView) sCurrentActivity).hideProgress();
                }
                break;
            case SHOW_TOAST:
                XHSafeToastUtil.showShort(toText(message.obj));
                break;
            case KILL_CURRENT_ACTIVITY:
                killCurrentActivity();
                break;
            default:
                break;
        }
        // Called after the built-in handling for every message, including codes the switch does
        // not know.
        if (mHandleListener != null) {
            mHandleListener.handleMessage(this, message);
        }
    }

    /**
     * String arrays are joined with no separator, e.g. {"a","b"} gives "ab"; null gives "" and any
     * other object its toString.
     */
    private static String toText(Object obj) {
        if (obj instanceof String[]) {
            return TextUtils.join("", (String[]) obj);
        }
        return obj == null ? "" : obj.toString();
    }

    private void showSnackbar(String text) {
        Activity activity = sCurrentActivity;
        // A snackbar needs the content view of a current activity; without one the text falls back
        // to a toast.
        View view = activity == null ? null : activity.findViewById(android.R.id.content);
        if (view != null) {
            Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
        } else {
            XHSafeToastUtil.showShort(text);
        }
    }

    public void startActivity(Class activityClass) {
        startActivity(new Intent(getContext(), activityClass));
    }

    public void startActivity(Intent intent) {
        Activity activity = sCurrentActivity;
        // A finishing activity is not used to launch; the fallback context may be the Application,
        // which has no task of its own, so FLAG_ACTIVITY_NEW_TASK is added.
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    private Context getContext() {
        // Returns the current activity even if it is finishing, otherwise the Application.
        return sCurrentActivity != null ? sCurrentActivity : mApplication;
    }

    public void setHandleListener(HandleListener handleListener) {
        this.mHandleListener = handleListener;
    }

    public void addActivity(Activity activity) {
        synchronized (sActivityList) {
            // The contains check keeps each activity in the list at most once.
            if (!sActivityList.contains(activity)) {
                sActivityList.add(activity);
            }
        }
    }

    public void removeActivity(Activity activity) {
        synchronized (sActivityList) {
            sActivityList.remove(activity);
        }
        // Clearing the current activity here stops later messages from using an activity that was
        // removed.
        if (sCurrentActivity == activity) {
            sCurrentActivity = null;
        }
    }

    public void setCurrentActivity(Activity currentActivity) {
        sCurrentActivity = currentActivity;
    }

    public Activity getCurrentActivity() {
        return sCurrentActivity;
    }

    public void killCurrentActivity() {
        Activity activity = sCurrentActivity;
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 关闭所有 Activity
     */
    public void killAll() {
        List<Activity> activities;
        synchronized (sActivityList) {
            // The list is copied and cleared under the lock and finish is called outside it, so a
            // removeActivity call during finish cannot change the list being iterated.
            activities = new ArrayList<>(sActivityList);
            sActivityList.clear();
        }
        for (Activity activity : activities) {
            activity.finish();
        }
        // The current activity may not be in the list, so it is finished separately unless it is
        // already finishing.
        if (sCurrentActivity != null && !sCurrentActivity.isFinishing()) {
            sCurrentActivity.finish();
        }
        sCurrentActivity = null;
    }

    /**
     * 退出应用：关闭所有 Activity 并结束进程
     */
    public void appExit() {
        killAll();
        // The process is killed right after the finish calls, without waiting for the activities
        // to close.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public interface HandleListener {
        void handleMessage(AppManager appManager, Message message);
    }
}
