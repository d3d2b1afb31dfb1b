package com.xh.testing;

import com.xh.common.App;
import com.xh.module_base.util.UserInfoUtil;

/**
 * The app's own application {@link App} as the platform starts it: the launcher (its user provider with the
 * logged-in user, the granted storage permission) is there before the app's onCreate runs. Tests and the start
 * program run with {@code @Config(application = LaunchedApp.class)}.
 */
public class LaunchedApp extends App {

    @Override
    public void onCreate() {
        Launcher.arrive(this);
        // A new process reads the launcher's user afresh; here one JVM runs many apps in turn.
        UserInfoUtil.reset();
        super.onCreate();
    }
}
