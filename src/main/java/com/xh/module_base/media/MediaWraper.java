/*
 * Static facade over a bound MediaService: init binds the service, and onServiceConnected stores
 * it. Most control methods check the service first; while it is null they start init and return a
 * default (false or nothing) without acting, so those calls are dropped until binding finishes.
 * play cleans up the path, then either plays a cached local copy, streams the URL while BoxServer
 * downloads a cache copy, or plays a non-empty local file. currentSource records what was last
 * handed to the service and is cleared by stop and reset.
 */
package com.xh.module_base.media;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.xh.module_base.base.XHApplication;
import com.xh.module_base.service.MediaService;
import com.xh.module_base.service.PlayerCallback;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.Preconditions;
import com.xh.module_base.util.Utils;
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;
import com.xh.xhcore.common.util.XHFileUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHNetworkUtil;
import com.zalnerex.service.box.BoxServer;
import com.zalnerex.service.file.FileServiceCallback;
import com.zalnerex.service.file.FileServiceStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaWraper {
    private MediaWraper() {
        /* cannot be instantiated **/
        Preconditions.checkArgument(true, "U can't Instantiate me(%s) directly,just call init() first and use those static methods",
                MediaWraper.class.getSimpleName());
    }

    private static final String TAG = "MediaWraper";
    /**
     * Assigned only in onServiceConnected; onServiceDisconnected only logs and leaves this
     * reference as it is.
     */
    private static MediaService mService;
    /**
     * Holds either the URL being streamed or the local path being played, whether that is a cache
     * file or the original file.
     */
    private static String currentSource;

    /**
     * Binding is asynchronous: mService stays null until onServiceConnected runs, so calls made
     * right after init still see null.
     */
    public static void init(Application application) {
        if (null == mService) {
            // The XHApplication instance performs the bind; the passed application is used only to
            // build the Intent.
            XHApplication.getXHApplication().bindService(new Intent(application, MediaService.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder service) {
                    // Only a MediaService.MyBinder is accepted; any other binder leaves mService
                    // null.
                    if (service instanceof MediaService.MyBinder) {
                        MediaWraper.mService = ((MediaService.MyBinder) service).getService();
                        XHLog.d(TAG, "MediaService已连接:" + MediaService.class.getSimpleName());
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    XHLog.d(TAG, "MediaService已断开连接:" + componentName.getClassName());
                }
            }, Context.BIND_AUTO_CREATE);
            XHLog.d(TAG, "MediaWraper初始化");
        } else {
            XHLog.d(TAG, "MediaWraper初始化已完成,请不要重复调用init()");
        }
    }

    public static boolean play(String filepath) {
        if (null == mService) {
            init(XHApplication.getXHApplication());
            // Returns false even though binding has started; the caller has to try again once the
            // service is connected.
            return false;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());
        XHLog.i(TAG, "播放文件路径:" + filepath);
        if (TextUtils.isEmpty(filepath)) {
            AppUtils.showToast("找不到媒体文件或文件无效");
            return false;
        } else {
            if (filepath.contains("http:/xh")) {
                filepath = filepath.replaceFirst("http:/xh", "http://" + "xh");
            }
            int index = filepath.indexOf("http://");
            if (index != -1) {
                filepath = filepath.subSequence(index, filepath.length()).toString();
                XHLog.e(TAG, "文件路径修正:%s", filepath);
            }
            if (Utils.isURL(filepath)) {

                // Checked before the cache lookup, so without a network even a URL that has a
                // cached copy is refused.
                if (!XHNetworkUtil.isNetworkAvailable(XHApplication.mContext)) {
                    AppUtils.showToast("当前网络不可用,请检查网络后再试");
                    return false;
                }
                // When the lookup still yields a URL, the stream is played and a cache copy is
                // downloaded in the background; otherwise the returned local path is played
                // instead.
                String file = Utils.getNetCacheFile(filepath);
                if (Utils.isURL(file)) {
                    mService.playUrl(filepath);
                    currentSource = filepath;
                    downloadNetFileAsyn(filepath);
                } else {
                    mService.play(file);
                    currentSource = file;
                    XHLog.i(TAG, "播放缓存文件路径:" + file);
                }
                return true;
            } else if (XHFileUtil.isFile(filepath) && XHFileUtil.getFileLength(filepath) > 0) {
                mService.play(filepath);
                currentSource = filepath;
                return true;
            } else {
                AppUtils.showToast("找不到媒体文件或文件无效");
                XHLog.e(TAG, "播放失败,文件地址:" + filepath);
                return false;
            }

        }
    }

    /**
     * The download runs alongside the stream: every callback only logs, and the current playback
     * keeps using the URL.
     */
    private static void downloadNetFileAsyn(final String souceUrl) {
        final String netCacheFile = Utils.createNetCacheFile(souceUrl);
        // An empty cache path means no target file was produced, so nothing is downloaded.
        if (TextUtils.isEmpty(netCacheFile)) {
            return;
        }
        XHLog.d(TAG, "开始下载:原始路径:" + souceUrl + ",保存路径:" + netCacheFile);
        BoxServer.getInstance().download(new FileServiceStatus.DownRequest(souceUrl, netCacheFile), new FileServiceCallback.Download() {
            @Override
            public void beforeStart(boolean isFromBox, XHDownloadOkHttpProxy proxy) {
                XHLog.d(TAG, "开始下载,isFromBox:" + isFromBox + ",XHDownloadOkHttpProxy:" + proxy);
            }

            @Override
            public void success(String localPath) {
                XHLog.d(TAG, "下载成功:原始路径" + souceUrl + ",保存路径:" + netCacheFile + ",回调地址:" + localPath);
            }

            @Override
            public void failed(int errorCode, String errorMessage) {
                XHLog.e(TAG, "下载失败:原始路径" + souceUrl + ",错误码:" + errorCode + ",错误信息:" + errorMessage);
            }
        });
    }

    /**
     * Produces the JSON text {"timeout":10}; the catch handles the checked JSONException declared
     * by put.
     */
    public static String getDownLoadParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("timeout", 10);
        } catch (JSONException e) {
            XHLog.e("Exception", e.toString());
        }
        return object.toString();
    }

    /**
     * Unlike play, accepts only existing non-empty local files, with no URL handling, and it does
     * not update currentSource.
     */
    public static boolean playAnsy(String filepath) {
        if (null == mService) {
            init(XHApplication.getXHApplication());
            return false;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());
        XHLog.i(TAG, "播放文件路径:" + filepath);
        if (XHFileUtil.isFile(filepath) && XHFileUtil.getFileLength(filepath) > 0) {
            mService.playAnsy(filepath);
            return true;
        } else {
            AppUtils.showToast("找不到媒体文件或文件无效");
            XHLog.e(TAG, "播放失败,文件地址:" + filepath);
            return false;
        }
    }

    /**
     * Forwards to the service's startAnsy, and is dropped while the service is unbound.
     */
    public static void startAnsy() {
        if (null == mService) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());
        mService.startAnsy();
    }

    public static void resumePlay() {
        if (null == mService) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());
        mService.resumePlay();
    }

    public static void pause() {
        if (null == mService) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());
        mService.pause();
    }

    public static void stop() {
        if (null == mService) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());
        // currentSource is cleared only after the service has been told to stop.
        mService.stopMedia();
        currentSource = null;
    }

    /**
     * While unbound this returns false, which callers cannot tell apart from a real "not paused".
     */
    public static boolean isPause() {
        if (null == mService) {
            init(XHApplication.getXHApplication());
            return false;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());
        return mService.isPause();
    }

    /**
     * While unbound this returns false, the same value as a connected player that is not playing.
     */
    public static boolean isPlaying() {
        if (null == mService) {
            init(XHApplication.getXHApplication());
            return false;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());
        return mService.isPlaying();
    }

    public static void loopEable(final boolean isLoop) {
        if (null == mService) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());
        mService.loopEable(isLoop);
    }

    /**
     * Null before any play, and after stop or reset.
     */
    public static String getCurrentSource() {
        return currentSource;
    }

    /**
     * 改变播放语速,仅支持本地文件
     *
     * @param rate 语速
     */
    public static void changeRate(float rate, String filepath) {
        if (null == mService) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());
        // Anything XHFileUtil does not treat as a local file, URLs included, is only logged and
        // skipped.
        if (!XHFileUtil.isFile(filepath)) {
            XHLog.e(TAG, "仅支持本地文件 filepath:" + filepath);
            return;
        }
        mService.changeRate(rate, filepath);
    }

    /**
     * progress is passed to the service unchanged; no percentage conversion happens here.
     */
    public static void seekTo(int progress) {
        if (null == mService) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());
        mService.seekTo(progress);
    }

    /**
     * Does not start init when unbound, and clears currentSource in either case.
     */
    public static void reset() {
        if (null != mService)
            mService.reset();
        currentSource = null;
    }

    /**
     * A listener added while unbound is not kept, so it has to be added again after connection.
     */
    public static void addListener(PlayerCallback playerCallback) {
        if (null == mService) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());
        mService.addListener(playerCallback);
    }

    /**
     * Also skips init, so removing a listener while unbound does nothing.
     */
    public static void removeListener(PlayerCallback playerCallback) {
        if (null != mService)
            mService.removeListener(playerCallback);
    }

}
