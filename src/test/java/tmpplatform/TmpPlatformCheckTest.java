package tmpplatform;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;

import org.robolectric.RuntimeEnvironment;

import com.chivox.AIEngine;
import com.zalnerex.platform.file.FilePathManager;
import com.zalnerex.provider.core.CPVDManager;
import com.zalnerex.provider.core.CPVDReceiver;
import com.zalnerex.provider.core.db.CPVDUserData;
import com.zalnerex.provider.core.dto.CPVDUser;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;
import com.zalnerex.provider.launcher.LauncherUserProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TmpPlatformCheckTest {
    @Test
    public void all() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        assertNull(CPVDUserData.getUser(ctx));
        Robolectric.setupContentProvider(LauncherUserProvider.class, CPVDUserData.AUTHORITY);
        assertNull(CPVDUserData.getUser(ctx));
        final List<String> events = new ArrayList<>();
        CPVDManager.init(ctx, "key");
        CPVDManager.setCallback(new CPVDReceiver.BroadcastCallback() {
            public void onSessionReset(Context c) { events.add("reset"); }
            public void onResourceUpdate(String s) { events.add("res " + s); }
            public void onAppDataCleared() { super.onAppDataCleared(); events.add("cleared"); }
            public void onLauncherLogout() { events.add("logout"); }
        });
        ContentValues v = new ContentValues();
        v.put("userId", 10001L); v.put("schoolId", 20001); v.put("userType", 4); v.put("loginStatus", 1);
        v.put("environment", 1); v.put("accessToken", "session-10001"); v.put("username", "teacher01");
        v.put("accountName", "Li Hua"); v.put("schoolName", "Demo School");
        ctx.getContentResolver().insert(CPVDUserData.CONTENT_URI, v);
        CPVDUser u = CPVDUserData.getUser(ctx);
        assertEquals(10001L, u.getUserId()); assertEquals(20001, u.getSchoolId()); assertEquals(4, u.getUserType());
        assertEquals("session-10001", CPVDUserData.getSession(ctx)); assertNull(u.getPhone());
        ContentValues v2 = new ContentValues(); v2.put("accessToken", "s2");
        ctx.getContentResolver().update(CPVDUserData.CONTENT_URI, v2, null, null);
        assertEquals("s2", CPVDUserData.getSession(ctx));
        Intent i = new Intent(CPVDReceiver.ACTION_RESOURCE_UPDATE); i.putExtra(CPVDReceiver.EXTRA_URL_SCHEMA, "x://y");
        ctx.sendBroadcast(i);
        ctx.sendBroadcast(new Intent(CPVDReceiver.ACTION_APP_DATA_CLEARED));
        ctx.getContentResolver().delete(CPVDUserData.CONTENT_URI, null, null);
        ShadowLooper.idleMainLooper();
        assertNull(CPVDUserData.getUser(ctx));
        System.out.println("EVENTS " + events);
        FilePathManager m = FilePathManager.newInstance(ctx, 20001, 10001);
        System.out.println("PATHS " + m.getAppDatabaseDir() + " " + m.getAppCacheFileDir() + " " + FilePathManager.BASE_PATH);
        assertTrue(new File(m.getAppFileDir()).isDirectory());
        Typeface t = FontProvider.getTypeface(FontType.DIN_MEDIUM);
        assertNotNull(t);
        assertEquals(4, Integer.valueOf(FontType.DIN_REGULAR.getFontCode()).intValue());
        // chivox
        long e = AIEngine.aiengine_new("{\"appKey\":\"k\"}", ctx);
        assertTrue(e > 0);
        byte[] id = new byte[64];
        final String[] res = new String[1];
        AIEngine.aiengine_start(e, "{\"request\":{\"coreType\":\"en.sent.score\",\"refText\":\"Hello big world.\",\"rank\":100}}", id,
            (a, type, data, size) -> { res[0] = new String(data, 0, size); return 0; }, ctx);
        byte[] pcm = new byte[32000 * 3];
        for (int k = 0; k < pcm.length / 2; k++) { short s = (short) (k < pcm.length / 4 ? 8000 * Math.sin(k / 5.0) : 0); pcm[2*k] = (byte) s; pcm[2*k+1] = (byte) (s >> 8); }
        AIEngine.aiengine_feed(e, pcm, pcm.length);
        AIEngine.aiengine_stop(e);
        Thread.sleep(500);
        System.out.println("CHIVOX " + res[0]);
    }
}
