package com.xh.alstch.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.xh.alstch.R;
import com.xh.alstch.main.ui.impl.MainActivity;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.testing.AppStart;
import com.xh.testing.LaunchedApp;
import com.xh.testing.Screen;
import com.xh.tingsd.business.notice.help.NoticeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The start as the launcher runs it: WelcomeActivity syncs with the server, MainActivity shows its data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchedApp.class)
public class StartTest {

    @Test
    public void launcherStartShowsMainScreenWithServerData() {
        MainActivity main = AppStart.start();

        assertNotNull("MainActivity came up", main);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount());
        // The teacher's seeded classes from the init info are stored.
        assertTrue(UserInfoUtil.getClazzIds().containsAll(Arrays.asList(30001, 30002)));
        // The seeded notice is shown and marked as seen.
        assertTrue(AppStart.waitFor(() -> noticePager() != null));
        assertEquals(1, noticePager().getAdapter().getCount());
        assertEquals(1756684800000L, NoticeHelper.INSTANCE.getLastOpenTime());
    }

    private static ViewPager noticePager() {
        for (Dialog dialog : Screen.shownDialogs()) {
            ViewPager pager = dialog.findViewById(com.xh.tingsd.business.notice.R.id.vp);
            if (pager != null) {
                return pager;
            }
        }
        return null;
    }
}
