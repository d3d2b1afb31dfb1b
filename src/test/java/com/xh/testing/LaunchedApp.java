package com.xh.testing;

import android.os.Environment;

import com.xh.common.App;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's own application {@link App} as the platform starts it on a device: the launcher (its user provider with
 * the logged-in user, the granted storage permission) is there, the device's storage is mounted and the process is
 * new ({@link FreshProcess}) before the app's onCreate runs. robolectric.properties makes it the application of
 * every test.
 */
public class LaunchedApp extends App {

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Launcher.arrive(this);
        // After Launcher.arrive, since start expects the launcher there; before super.onCreate, so
        // the app makes its state afresh.
        FreshProcess.start(this);
        super.onCreate();
    }
}
