/*
 * Static front over a bound MediaService: init binds the service and clears temporary data, and
 * the playback methods forward to the service once the binding has delivered it. Until
 * onServiceConnected sets mService, most methods just call init and return early (false or
 * nothing), so calls made right after start-up are dropped and must be repeated. play chooses
 * between a local file, a cached copy of a URL, or streaming the URL while a BoxServer download
 * fills the cache. currentSource records what play chose and is cleared by stop and reset.
 */
package com.xh.module_seaworld.common.services;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.xh.module_base.base.XHApplication;
import com.xh.module_base.service.MediaService;
import com.xh.module_base.service.PlayerCallback;
import com.xh.module_base.util.AppUtils;
import com.xh.module_seaworld.common.util.Preconditions;
import com.xh.module_seaworld.common.util.SeaFileUtil;
import com.xh.module_seaworld.common.util.SeaWorldUtils;
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;
import com.xh.xhcore.common.util.XHFileUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHNetworkUtil;
import com.zalnerex.service.box.BoxServer;
import com.zalnerex.service.file.FileServiceCallback;
import com.zalnerex.service.file.FileServiceStatus;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class MediaWraper {
    private static final String TAG = "MediaWraper";

    /**
     * Holds the URL while streaming, the cache file path when a cached copy is played, or the
     * local path; null before any successful play and after stop or reset.
     */
    private static String currentSource; //当前播放/停止的资源（播放网络资源时，可以是在线地址）

    private MediaWraper() {
        Preconditions.checkArgument(true, "U can't Instantiate me(%s) directly,just call init() first and use those static methods", MediaWraper.class.getSimpleName());
    }

    /**
     * Assigned only in onServiceConnected and never cleared in this class, even on disconnect, so
     * non-null only means a connection was made at some point.
     */
    private static MediaService mService;

    /**
     * 绑定(应初始化一次)
     */
    public static void init(Application application) {
        // bindService is asynchronous, so mService is still null right after this call; another
        // init before onServiceConnected runs binds again and cleans tmp data again.
        if (mService == null) {
            XHApplication.getXHApplication().bindService(new Intent(application, MediaService.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    // The cast requires the binder to be MediaService.MyBinder, which holds only
                    // when the service runs in this process.
                    mService = ((MediaService.MyBinder) binder).getService();
                    XHLog.d(TAG, "MediaService已连接:" + MediaService.class.getSimpleName());
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Only logs; mService keeps its old reference, so later calls still go to it.
                    XHLog.d(TAG, "MediaService已断开连接:" + name.getClassName());
                }
            }, Service.BIND_AUTO_CREATE);
            XHLog.d(TAG, "MediaWraper初始化");

            //初始化时，清理tmp文件
            SeaWorldUtils.cleanTmpDatas(application);
        } else {
            XHLog.d(TAG, "MediaWraper初始化已完成,请不要重复调用init()");
        }
    }

    /**
     * 播放，支持播放网络路径
     */
    public static boolean play(@NonNull String path) {
        // Before the connection arrives the call starts binding and reports failure instead of
        // waiting, so the checkNotNull below always passes.
        if (mService == null) {
            init(XHApplication.getXHApplication());
            return false;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());

        XHLog.i(TAG, "播放文件路径:" + path);
        // A null or empty path is rejected with a toast before any service call, and currentSource
        // is left unchanged.
        if (TextUtils.isEmpty(path)) {
            AppUtils.showToast("找不到媒体文件或文件无效");
            return false;
        }

        if (SeaWorldUtils.isURL(path)) {
            //网络
            if (!XHNetworkUtil.isNetworkAvailable(XHApplication.mContext)) {
                AppUtils.showToast("当前网络不可用,请检查网络后再试");
                return false;
            }

            // The result is treated as a URL when no cached copy exists and as a local path
            // otherwise; the isURL check below tells streaming apart from cached playback.
            String cacheFile = SeaFileUtil.getNetCacheFile(path);
            if (SeaWorldUtils.isURL(cacheFile)) {
                //播放网络文件，并在后台缓存以用为下次播放
                mService.playUrl(path);
                currentSource = path;
                // The download starts after streaming begins, so both run at once; a later play of
                // the same URL can then take the cached branch.
                downloadNetFileAsyn(path);
            } else {
                //缓存文件存在，播放本地文件
                mService.play(cacheFile);
                currentSource = cacheFile;
                XHLog.i(TAG, "播放缓存文件路径:" + cacheFile);
            }
        } else {
            //本地,文件存在，且大小有效
            if (XHFileUtil.isFile(path) && XHFileUtil.getFileLength(path) > 0) {
                mService.play(path);
                currentSource = path;
            } else {
                //文件不存在/无效
                AppUtils.showToast("找不到媒体文件或文件无效");
                XHLog.e(TAG, "播放失败,文件地址:" + path);
                return false;
            }
        }

        return true;
    }

    /**
     * 下载网络文件到本地缓存
     */
    private static void downloadNetFileAsyn(@NonNull String url) {
        //缓存文件不存在，播放网络文件并异步缓存文件
        String localPath = SeaFileUtil.createNetCacheFile(url);
        // If no cache path could be made, streaming continues without caching.
        if (TextUtils.isEmpty(localPath)) return; //文件路径创建失败
        XHLog.d(TAG, "开始下载:原始路径:" + url + ",保存路径:" + localPath);

        FileServiceStatus.DownRequest downRequest = new FileServiceStatus.DownRequest(url, localPath);
        // The callbacks only log, so play's return value and currentSource never depend on how the
        // download ends.
        BoxServer.getInstance().download(downRequest, new FileServiceCallback.Download() {
            @Override
            protected void beforeStart(boolean started, XHDownloadOkHttpProxy proxy) {
                XHLog.i(TAG, "download beforeStart: " + started);
            }

            @Override
            public void success(String localPath) {
                XHLog.i(TAG, "download success :" + localPath);
            }

            @Override
            public void failed(int code, String message) {
                XHLog.w(TAG, String.format("download failed : %s(%d)", message, code));
            }
        });
    }

    /**
     * 获取下载所需参数
     */
    public static String getDownLoadParam() {
        // Returns a JSON string holding only the timeout, e.g. {"timeout":10}.
        JSONObject downRequest = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            param.put("timeout", 10);
        } catch (JSONException e) {
            XHLog.e("Exception", e.toString());
        }
        return param.toString();
    }

    /**
     * 异步解码，本地文件
     */
    public static boolean playAnsy(@NonNull String path) {
        if (mService == null) {
            init(XHApplication.getXHApplication());
            return false;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());

        XHLog.i(TAG, "播放文件路径:" + path);
        //本地,文件存在，且大小有效
        if (XHFileUtil.isFile(path) && XHFileUtil.getFileLength(path) > 0) {
            mService.playAnsy(path);
        } else {
            //文件不存在/无效
            AppUtils.showToast("找不到媒体文件或文件无效");
            XHLog.e(TAG, "播放失败,文件地址:" + path);
            return false;
        }

        return true;
    }

    public static void startAnsy() {
        if (mService == null) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());

        // Like the other controls, this only starts binding and does nothing else if the service
        // is not yet connected.
        mService.startAnsy();
    }

    public static void resumePlay() {
        if (mService == null) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());

        mService.resumePlay();
    }

    public static void pause() {
        if (mService == null) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());

        mService.pause();
    }

    public static void stop() {
        if (mService == null) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());

        // When the service is not connected the method returns early above, so currentSource is
        // not cleared in that case, unlike reset.
        mService.stopMedia();

        currentSource = null;
    }

    public static boolean isPause() {
        if (mService == null) {
            init(XHApplication.getXHApplication());
            // Before the connection both status queries report false whatever the real player
            // state is.
            return false;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());

        return mService.isPause();
    }

    public static boolean isPlaying() {
        if (mService == null) {
            init(XHApplication.getXHApplication());
            return false;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());

        return mService.isPlaying();
    }

    public static void loopEable(boolean playinLoop) {
        if (mService == null) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());

        mService.loopEable(playinLoop);
    }

    @Nullable
    public static String getCurrentSource() {
        return currentSource;
    }

    @TargetApi(23)
    public static void changeRate(float speed, String filepath) {
        if (mService == null) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());
        // Only an existing file path is accepted; a URL, including one being streamed, is logged
        // and ignored.
        if (XHFileUtil.isFile(filepath)) { //暂时仅支持本地文件
            mService.changeRate(speed, filepath);
        } else {
            XHLog.e(TAG, "仅支持本地文件 filepath:" + filepath);
        }
    }

    public static void seekTo(int millseconds) {
        if (mService == null) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());

        mService.seekTo(millseconds);
    }

    /**
     * 重置播放器，并将currentSource重置为null
     */
    public static void reset() {
        // currentSource is cleared even when the service is not connected.
        if (mService != null) { //service未初始化时不自动初始化
            mService.reset();
        }
        currentSource = null;
    }

    public static void addListener(@NonNull PlayerCallback listener) {
        // Before the connection the listener is dropped, not queued, so it must be added again
        // once the service is bound.
        if (mService == null) {
            init(XHApplication.getXHApplication());
            return;
        }
        Preconditions.checkNotNull(mService, "请先初始%s服务", MediaService.class.getSimpleName());

        mService.addListener(listener);
    }

    public static void removeListener(PlayerCallback listener) {
        // Removing needs no binding: with no service there is nothing to remove.
        if (mService != null) { //service未初始化时不自动初始化
            mService.removeListener(listener);
        }
    }
}
