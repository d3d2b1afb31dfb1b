package com.xh.testing;

import com.xh.alstch.main.ui.impl.MainActivity;
import com.xh.alstch.main.ui.impl.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The program's start (README): the app launched under Robolectric as the platform launcher launches it (a
 * logged-in teacher, the launch extras, storage permission granted), against the backend replacement named in
 * the settings; WelcomeActivity runs until MainActivity is up. Prints what the screen shows and saves a picture
 * of it. Not a test: it asserts nothing, and the normal test run leaves it out (its name is no test name).
 */
@RunWith(RobolectricTestRunner.class)
// A portrait tablet of 1200 x 1920 pixels (the app fixes its density at 1.74 for such screens).
@Config(application = LaunchedApp.class, qualifiers = "w600dp-h960dp-port-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Run through the test runner only to get the Robolectric app; nothing here is checked.
     */
    @Test
    public void start() throws Exception {
        System.out.println("backend: " + AppStart.serverUrl());
        ActivityController<WelcomeActivity> welcome = AppStart.launch();
        System.out.println(Screen.describe(welcome.get()));
        MainActivity main = AppStart.toMain(welcome);
        // Null when MainActivity did not come up; the welcome screen is then saved under the same
        // picture name.
        if (main == null) {
            System.out.println("MainActivity did not come up; the screen shows:");
            System.out.println(Screen.describe(welcome.get()));
            System.out.println("picture: " + Screen.png(welcome.get(), picture("start-screen.png")));
            return;
        }
        // The tabs and the notice dialog load from the server in the background.
        AppStart.waitFor(() -> false, 2_000);
        System.out.println(Screen.describe(main));
        System.out.println("picture: " + Screen.png(main, picture("start-screen.png")));
        System.out.println("picture without the dialogs: " + Screen.png(main, picture("start-main.png"), false));
    }

    private static File picture(String name) {
        // The build.dir property, or "target" under the working directory when it is unset.
        return new File(System.getProperty("build.dir", "target"), name);
    }
}
