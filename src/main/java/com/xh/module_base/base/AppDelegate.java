/*
 * Dispatches application lifecycle events to the IAppLifecycle modules listed in the manifest, and
 * adds global activity handling. attachBaseContext must run first, because it builds the module
 * list that onCreate and onTerminate loop over. onCreate registers activity callbacks that do four
 * things: keep AppManager's activity list and current activity up to date, force portrait, request
 * file permission and initialize DataLib at most once, and check the platform login user on each
 * resume.
 */
package com.xh.module_base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.xh.library.data.DataLib;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.ManifestParser;
import com.xh.module_base.util.PermissionHeleper;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XhPermissionUtil;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;

import java.util.List;

/**
 * @describe 框架代理类、生命周期通知分发类
 */


public class AppDelegate {

    private static final String TAG = "AppDelegate";

    /**
     * Remains null until attachBaseContext runs, and every loop over it is guarded against null.
     */
    private List <IAppLifecycle> mAppLifecycles;

    private AppManager mAppManager;

    private Application mApplication;
    //init底层数据只初始化一次
    private boolean init = false;

    public void attachBaseContext(Context base) {
        // Parses the module list from the manifest, then passes the base context to each module in
        // list order.
        mAppLifecycles = new ManifestParser(base).parse();

        if (null != mAppLifecycles) {
            for (IAppLifecycle lifecycle : mAppLifecycles) {
                lifecycle.attachBaseContext(base);
            }
        }
    }

    public boolean isInit() {
        return init;
    }

    /**
     * Lets callers mark or clear DataLib initialization. The same flag is set inside
     * checkFilePermission.
     */
    public void setInit(boolean init) {
        this.init = init;
    }

    public void onCreate(AppManager appManager, Application application) {

        this.mAppManager = appManager;
        this.mApplication = application;

        if (null != mAppLifecycles) {
            for (IAppLifecycle lifecycle : mAppLifecycles) {
                // Each module receives the application cast to XhBaseApplication, so the
                // application must be of that type.
                lifecycle.onCreate((XhBaseApplication) application);
            }
        }

        mAppManager.setHandleListener(new AppManager.HandleListener() {
            @Override
            public void handleMessage(AppManager appManager, Message msg) {
                switch (msg.what) {
                }
            }
        });

        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A color of -1 is opaque white in ARGB, so every activity window gets a white
                // background.
                activity.getWindow().getDecorView().setBackgroundColor(-1);
                XHLog.d(TAG, "onActivityCreated: " + activity.getLocalClassName());
                // Activities launched with is_not_add_activity_list set to true are left out of
                // AppManager's list, but they still become the current activity.
                Boolean isNotAdd = activity.getIntent() != null ?
                        activity.getIntent().getBooleanExtra("is_not_add_activity_list", false) : false;
                if (!isNotAdd) {
                    mAppManager.addActivity(activity);
                }
                mAppManager.setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Runs on every start, so workAfterFilePermission may be called many times over an
                // activity's life.
                checkFilePermission(activity);
                XHLog.d(TAG, "onActivityStarted: " + activity.getLocalClassName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The current activity is set again on resume, so returning to an earlier activity
                // makes it current once more.
                mAppManager.setCurrentActivity(activity);
                // Value 1 is Android's portrait orientation, applied on every resume.
                if (activity.getRequestedOrientation() != 1) {
                    activity.setRequestedOrientation(1);
                }
                checkUserStatus(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                XHLog.d(TAG, "onActivityPaused: " + activity.getLocalClassName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                XHLog.d(TAG, "onActivitySaveInstanceState: " + activity.getLocalClassName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                XHLog.d(TAG, "onActivityDestroyed: " + activity.getLocalClassName());
                // Uses the AppManager passed to onCreate, which the callback captured.
                if (appManager != null) {
                    appManager.removeActivity(activity);
                }
            }

            /**
             * 初始化底层数据必须的权限没有就自动申请,并在申请后再初始化数据并调用BaseActivity子类中的workAfterFilePermission()
             */
            private void checkFilePermission(Activity activity){
                // hasPermissions is read before the request. The callback therefore initializes
                // DataLib only if the permission was missing at that moment and init is still
                // false, and setting init first stops any later callback from repeating it.
                boolean hasPermissions = XhPermissionUtil.hasPermissions(activity, "android.permission.READ_EXTERNAL_STORAGE");
                PermissionHeleper.checkFilePermission(activity, () -> {
                    if (!hasPermissions && !init) {
                        init = true;
                        DataLib.init(application, FileUtils.getBookPath(), FileUtils.getBaseDatabasePath());
                    }
                    // The BaseActivity hook runs on every callback, whether or not initialization
                    // happened.
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).workAfterFilePermission();
                    }
                });
            }
        });
    }

    /**
     * 对比缓存中的用户信息是否跟平台一致,如果不一致就重置
     * 检测是否处于登录状态，如果没有登录状态就退出应用
     */
    private void checkUserStatus(Activity activity) {
        // A null user is only logged; the app keeps running.
        CPVDUser cpvdUser = CPVDUserData.getUser(activity);
        if (cpvdUser != null) {
            int loginStatus = cpvdUser.getLoginStatus();
            // Any login status other than 1 exits the whole application.
            if (loginStatus != 1) {
                XHLog.e(TAG, "检测到平台登陆状态为" + loginStatus + ",非登录状态,应用自动退出");
                AppUtils.appExit();
            } else {
                long localUserInfoId = UserInfoUtil.getId();
                long cpvhUserId = cpvdUser.getUserId();
                // A mismatch between the cached user id and the platform's user id clears the
                // local user info, so data from the previous user is not reused.
                if (cpvhUserId != localUserInfoId) {
                    XHLog.e(TAG, "缓存中的用户信息与平台不一致,用户信息已重置;cache is " + localUserInfoId + ",now is " + cpvhUserId);
                    UserInfoUtil.reset();
                }
            }
        } else {
            XHLog.e(TAG, "从平台获取的用户信息为:null");
        }
    }

    public void onTerminate(Application application) {
        // Passes termination to each module in list order.
        if (null != mAppLifecycles) {
            for (IAppLifecycle lifecycle : mAppLifecycles) {
                lifecycle.onTerminate((XhBaseApplication) application);
            }
        }
    }
}
