/*
 * An application lifecycle hook whose only active behaviour, installed in onCreate, is a check on
 * activity resume. Whenever any activity resumes and CPVDUserData.getUser returns null for it, the
 * app exits through AppUtils.appExit. The registered component callbacks, attachBaseContext and
 * onTerminate all have empty bodies.
 */
package com.xh.common.util;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.xh.module_base.base.IAppLifecycle;
import com.xh.module_base.util.AppUtils;
import com.xh.xhcore.common.base.BaseActivityLifecycleCallbacks;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.zalnerex.provider.core.db.CPVDUserData;

public class AppLifecycleImpl implements IAppLifecycle {
    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onCreate(final XhBaseApplication application) {
        application.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {

            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {

            }

            @Override
            public void onLowMemory() {

            }
        });
        application.registerActivityLifecycleCallbacks(new BaseActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // This runs on every resume, not only at launch, so a user who disappears while
                // the app is in the background causes an exit at the next resume.
                if (CPVDUserData.getUser(activity) == null) {
                    AppUtils.appExit();
                }
            }
        });
    }

    @Override
    public void onTerminate(XhBaseApplication application) {

    }
}
