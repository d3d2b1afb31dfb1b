package com.xh.alstch.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.xh.alstch.R;
import com.xh.alstch.main.ui.impl.MainActivity;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.testing.AppStart;
import com.xh.testing.LaunchedApp;
import com.xh.testing.Screen;
import com.xh.tingsd.business.notice.help.NoticeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The start as the launcher runs it: WelcomeActivity syncs with the server, MainActivity shows its data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchedApp.class)
public class StartTest {

    @Test
    public void launcherStartShowsMainScreenWithServerData() {
        MainActivity main = AppStart.start();

        assertNotNull("MainActivity came up", main);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount());
        // The teacher's classes from the init info are stored.
        List<ClassInfo> classes = UserInfoUtil.getClazzs();
        assertEquals(2, classes.size());
        // The seeded notice is shown and marked as seen.
        assertTrue(AppStart.waitFor(() -> Screen.dialog() != null));
        Dialog notice = Screen.dialog();
        assertEquals(1, ((ViewPager) notice.findViewById(com.xh.tingsd.business.notice.R.id.vp)).getAdapter().getCount());
        assertEquals(1756684800000L, NoticeHelper.INSTANCE.getLastOpenTime());
    }
}
