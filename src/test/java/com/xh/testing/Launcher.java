package com.xh.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.launcher.LauncherUserProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Plays the platform launcher for the app under Robolectric: the launcher's user provider with its logged-in user,
 * the storage permission the user granted the app, and the intent the launcher starts the app with.
 * {@link LaunchedApp} calls {@link #arrive} before the app's own onCreate, so the user is there before the app runs,
 * as on a device.
 */
public final class Launcher {

    /** Package of the platform launcher; it names itself in the launch extras. */
    public static final String PACKAGE = "com.zalnerex.launcher";
    public static final String EXTRA_FROM = "from";

    /**
     * Holds the user for an app not created yet; arrive takes it before the app's onCreate runs.
     */
    private static ContentValues next;
    private static LauncherUserProvider provider;
    private static Application app;

    private Launcher() {
    }

    /** The seeded teacher (server seed and HELPERS.md): userId 10001 of school 20001. */
    public static ContentValues teacher() {
        return user(10001, 20001, 4, "session-10001", "teacher01", "Li Hua", "Demo School");
    }

    /** A launcher account; userType 4 is a teacher. */
    public static ContentValues user(long userId, int schoolId, int userType, String accessToken, String username,
                                     String accountName, String schoolName) {
        ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("schoolId", schoolId);
        values.put("userType", userType);
        values.put("loginStatus", 1);
        values.put("environment", 1);
        values.put("accessToken", accessToken);
        values.put("username", username);
        values.put("accountName", accountName);
        values.put("schoolName", schoolName);
        values.put("roles", userType == 4 ? "teacher" : "student");
        return values;
    }

    /**
     * Logs a user in on the launcher. Before the app has started (a test with {@code @LazyApplication(ON)}) the app
     * starts now with this user (so no user is left over for another test's app); later the launcher switches users
     * and tells the app (session reset).
     */
    public static void logIn(ContentValues user) {
        if (!appStarted()) {
            next = user;
            // Creates the lazy app here, which runs arrive and so logs in this user rather than
            // the default teacher.
            RuntimeEnvironment.getApplication();
        } else {
            // The provider exists once arrive has run for this test's app.
            provider.insert(CPVDUserData.CONTENT_URI, user);
        }
    }

    /** Logs the user out of the launcher; the launcher tells the app. */
    public static void logOut() {
        // Needs an app started in this JVM: only arrive sets the provider.
        provider.delete(CPVDUserData.CONTENT_URI, null, null);
    }

    /** The launcher's side before the app starts: its provider and user, and the granted storage permission. */
    static void arrive(Application app) {
        Launcher.app = app;
        provider = new LauncherUserProvider();
        ProviderInfo info = new ProviderInfo();
        info.authority = CPVDUserData.AUTHORITY;
        info.packageName = PACKAGE;
        info.exported = true;
        provider.attachInfo(app, info);
        // Registered under the launcher's authority so the app's ContentResolver calls reach this
        // provider.
        ShadowContentResolver.registerProviderInternal(CPVDUserData.AUTHORITY, provider);
        provider.insert(CPVDUserData.CONTENT_URI, next != null ? next : teacher());
        // Cleared so a later test's app starts with the default teacher and not this user.
        next = null;
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The app of this test has started (one JVM runs many tests, each with its own app). */
    private static boolean appStarted() {
        // An app left over from an earlier test is a different object, so for this test it counts
        // as not started.
        return app != null && app == RuntimeEnvironment.application;
    }

    /** The extras the launcher puts on the intent that starts the app. */
    public static Bundle launchExtras() {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_FROM, PACKAGE);
        return extras;
    }

    /** The intent the launcher starts the app with: its launcher activity, with the launch extras. */
    public static Intent launchIntent(Context context) {
        // Null when the app has no launcher activity; putExtras would then throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtras(launchExtras());
        return intent;
    }
}
