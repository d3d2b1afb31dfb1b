package com.xh.xhcore.common.hotfix;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.xh.xhcore.common.config.TinkerConfig;
import com.xh.xhcore.common.util.XHLog;

/**
 * Hot patching with Tinker, as the app's TinkerConfig says. A received patch is installed by
 * Tinker's patch service; once it is applied the app restarts to load it, either as Tinker does by
 * default or, when the config says so, the next time the screen goes off. Roll-backs are ordered by
 * the patch server of the maker, which this app has no connection to.
 */
public class XHTinkerManager {

    private static final String TAG = "XHTinkerManager";

    /**
     * Set before Tinker is created so ResultService can read it. While it is null the default
     * result handling applies.
     */
    private static TinkerConfig sConfig;
    /**
     * volatile because ResultService sets it and the screen-off receiver reads it.
     */
    private static volatile boolean sRestartPending;

    private XHTinkerManager() {
    }

    public static void install(Application application, TinkerConfig config) {
        if (config == null || !config.isTinkerEnable()) {
            return;
        }
        sConfig = config;
        Tinker tinker = new Tinker.Builder(application)
                .tinkerFlags(ShareConstants.TINKER_ENABLE_ALL)
                .listener(new DefaultPatchListener(application))
                .build();
        Tinker.create(tinker);
        // This process was not started by Tinker's loader, so no patch is loaded in it.
        Intent loadResult = new Intent();
        ShareIntentUtil.setIntentReturnCode(loadResult, ShareConstants.ERROR_LOAD_DISABLE);
        // ResultService gets the patch results; UpgradePatch applies a received patch.
        tinker.install(loadResult, ResultService.class, new UpgradePatch());
        if (config.isPatchRestartOnScreenOff()) {
            // SCREEN_OFF is delivered only to receivers registered at runtime. This one stays
            // registered for the life of the process.
            application.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Without a pending patch, the screen going off does nothing.
                    if (sRestartPending) {
                        XHLog.i(TAG, "screen off: restart to load the patch");
                        // Killing the process ends the app, so the next start loads the applied
                        // patch.
                        Process.killProcess(Process.myPid());
                    }
                }
            }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
        XHLog.i(TAG, "tinker installed, restart on screen off %s, rollback on screen off %s",
                config.isPatchRestartOnScreenOff(), config.isPatchRollbackOnScreenOff());
    }

    /**
     * Gets the result of Tinker's patch service (declared in the manifest).
     */
    public static class ResultService extends DefaultTinkerResultService {

        @Override
        public void onPatchResult(PatchResult result) {
            // A failed patch, a missing config, or no restart-on-screen-off asked for: Tinker's
            // default handling runs.
            if (result == null || !result.isSuccess || sConfig == null || !sConfig.isPatchRestartOnScreenOff()) {
                super.onPatchResult(result);
                return;
            }
            XHLog.i(TAG, "patch %s applied, restart when the screen goes off", result.patchVersion);
            // super is not called, so the default restart handling is skipped and the screen-off
            // receiver restarts the app instead.
            sRestartPending = true;
        }
    }
}
