package com.xh.alstch.main;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xh.alstch.main.ui.impl.MainActivity;
import com.xh.module_base.constants.Constants;
import com.xh.testing.AppStart;
import com.xh.testing.LaunchedApp;
import com.xh.testing.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app follows the platform: the launcher's exit broadcast and its logout close the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchedApp.class)
public class PlatformExitTest {

    @Test
    public void launcherExitBroadcastClosesApp() {
        AppStart.sync();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AppStart.app().sendBroadcast(new Intent(Constants.EXIT_ACTION));
        AppStart.idle();

        assertTrue(main.isFinishing());
    }

    @Test
    public void launcherLogoutClosesApp() {
        AppStart.sync();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Launcher.logOut();
        AppStart.idle();

        assertTrue(main.isFinishing());
    }
}
