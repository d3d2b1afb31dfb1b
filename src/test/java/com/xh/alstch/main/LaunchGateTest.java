package com.xh.alstch.main;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.xh.alstch.R;
import com.xh.alstch.main.ui.impl.WelcomeActivity;
import com.xh.testing.AppStart;
import com.xh.testing.LaunchedApp;
import com.xh.testing.Launcher;
import com.xh.testing.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The gates of the start: teacher account, launch from the launcher, usable init info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchedApp.class)
public class LaunchGateTest {

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void nonTeacherGetsTeacherAccountDialogAndAppExits() {
        Launcher.logIn(Launcher.user(40001, 20001, 2, "session-40001", "student01", "Zhang Wei", "Demo School"));
        ActivityController<WelcomeActivity> welcome = AppStart.launch();

        Dialog dialog = Screen.dialogWith("请登录教师账号");
        assertNotNull(dialog);
        dialog.findViewById(R.id.xh_alert_positive).performClick();
        AppStart.idle();
        assertTrue(welcome.get().isFinishing());
        assertNull(AppStart.toMain(welcome, 2_000));
    }

    @Test
    public void startWithoutLaunchExtrasGetsLaunchDialog() {
        Intent notFromLauncher = new Intent(AppStart.app(), WelcomeActivity.class);
        ActivityController<WelcomeActivity> welcome = AppStart.launch(notFromLauncher);

        Dialog dialog = Screen.dialogWith(welcome.get().getString(R.string.launch_from_zty));
        assertNotNull(dialog);
        // Without the launch the app holds no session, so the backend refuses the start.
        assertNull(AppStart.toMain(welcome, 2_000));
        dialog.findViewById(R.id.xh_alert_positive).performClick();
        assertTrue(welcome.get().isFinishing());
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void schoolWithoutDivisionCodeGetsInitErrorDialog() {
        // Seeded teacher of a school whose division code was never set.
        Launcher.logIn(Launcher.user(10002, 20002, 4, "session-10002", "teacher02", "Wang Fang", "New School"));
        ActivityController<WelcomeActivity> welcome = AppStart.launch();

        assertTrue(AppStart.waitFor(() -> Screen.dialog() != null));
        assertNull(AppStart.toMain(welcome, 1_000));
        Dialog dialog = Screen.dialog();
        assertTrue(Screen.text(dialog.getWindow().getDecorView()).startsWith("提示"));
        dialog.findViewById(R.id.xh_alert_positive).performClick();
        assertTrue(welcome.get().isFinishing());
    }
}
