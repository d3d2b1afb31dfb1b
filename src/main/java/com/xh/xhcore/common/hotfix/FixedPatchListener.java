/*
 * Screens an incoming patch file before it is applied and returns 0 to accept it, or a negative
 * code for the first check that failed. patchCheck logs the file, runs the base checks in
 * fixedSuperPatchCheck, then the device-state check, and last compares the patch md5 with the
 * version and count read from g. Each stage runs only while the code is still 0, so the earliest
 * failure decides the result.
 */
package com.xh.xhcore.common.hotfix;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.tinkerpatch.sdk.util.f;
import com.tinkerpatch.sdk.util.g;

import java.io.File;

@Deprecated
public class FixedPatchListener extends DefaultPatchListener {

    private static final String TAG = "Tinker.TinkerServerPatchListener";

    public FixedPatchListener(Context context) {
        super(context);
    }

    @Override
    protected int patchCheck(String path, String patchMd5) {
        TinkerLog.i(TAG, "receive a patch file: %s, file size:%d", path,
                SharePatchFileUtil.getFileOrDirectorySize(new File(path)));

        int returnCode = fixedSuperPatchCheck(path, patchMd5);
        if (returnCode == 0) {
            returnCode = checkDeviceState();
        }
        //同一补丁重试次数达到3次后不再处理
        if (returnCode == 0 && !ShareTinkerInternals.isNullOrNil(patchMd5)) {
            g systemOSF = g.a();
            int tryTime = systemOSF.i();
            String version = systemOSF.k();
            // With a matching version and tryTime 3 the code becomes -21; with tryTime 2 it stays
            // 0.
            if (version.equals(patchMd5) && tryTime >= 3) {
                returnCode = -21;
            }
        }
        return returnCode;
    }

    private int checkDeviceState() {
        if (f.b()) {
            return -20;
        }
        return 0;
    }

    /**
     * The checks run in a fixed order and return at the first failure, e.g. a running patch
     * process gives -4 even when the patch service is also running.
     */
    private int fixedSuperPatchCheck(String path, String patchMd5) {
        Tinker manager = Tinker.with(context);
        //check if tinker is enabled
        if (!manager.isTinkerEnabled() || !ShareTinkerInternals.isTinkerEnableWithSharedPreferences(context)) {
            return -1;
        }
        if (!SharePatchFileUtil.isLegalFile(new File(path))) {
            return -2;
        }
        if (manager.isPatchProcess()) {
            return -4;
        }
        if (TinkerServiceInternals.isTinkerPatchServiceRunning(context)) {
            return -3;
        }
        if (ShareTinkerInternals.isVmJit()) {
            return -5;
        }
        Tinker loadedTinker = Tinker.with(context);
        if (loadedTinker.isTinkerLoaded()) {
            TinkerLoadResult loadResult = loadedTinker.getTinkerLoadResultIfPresent();
            if (loadResult != null) {
                // 如果不是解释模式，需要对比version
                if (!loadResult.useInterpretMode && patchMd5.equals(loadResult.currentVersion)) {
                    return -6;
                }
            }
        }
        String patchVersionDirectory = manager.getPatchDirectory().getAbsolutePath();

        File patchInfoLockFile = SharePatchFileUtil.getPatchInfoLockFile(patchVersionDirectory);
        File patchInfoFile = SharePatchFileUtil.getPatchInfoFile(patchVersionDirectory);

        try {
            // The patch info is read under its lock file. A pending new version that differs from
            // the old one and is not marked for removal also gives -6, and any read error is
            // swallowed so the checks go on.
            SharePatchInfo info = SharePatchInfo.readAndCheckPropertyWithLock(patchInfoFile, patchInfoLockFile);
            if (info != null && !ShareTinkerInternals.isNullOrNil(info.newVersion)) {
                if (!info.isRemoveNewVersion && !info.newVersion.equals(info.oldVersion)) {
                    return -6;
                }
            }
        } catch (Throwable e) {
            //ignore
        }


        UpgradePatchRetry retry = UpgradePatchRetry.getInstance(context);
        // The retry bookkeeping has the final say, and a false result from it returns -7.
        if (!retry.onPatchListenerCheck(patchMd5)) {
            return -7;
        }
        return 0;
    }
}
