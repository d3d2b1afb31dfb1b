// Stand-in for the platform file service SDK (com.zalnerex.service.box.BoxServer): the school's local cache
// server ("box"), a host. There is no box here: the check reports it unavailable, address conversion hands back
// the original URLs, and downloads go straight to the URL over OkHttp (xhcore's XHDownloadOkHttpProxy) with the
// caller's callback; a request that may only come from the box fails.
package com.zalnerex.service.box;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;
import com.zalnerex.service.ServiceStatus;
import com.zalnerex.service.file.FileServiceCallback;
import com.zalnerex.service.file.FileServiceStatus;
import com.zalnerex.service.utils.ServiceLog;

import java.util.ArrayList;
import java.util.List;

public class BoxServer {

    /** Micro-service code of the box. */
    public static final String SERVER_TYPE = "SB103013";
    /** Error code: the box is not available. */
    public static final int CODE_BOX_UNAVAILABLE = -2;

    /** Told the result of a box check. */
    public interface StatusCallback {
        void onStatus(ServiceStatus status);
    }

    private static final BoxServer INSTANCE = new BoxServer();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile ServiceStatus status = new ServiceStatus(SERVER_TYPE, false);

    private BoxServer() {
    }

    public static BoxServer getInstance() {
        return INSTANCE;
    }

    /** Checks for the school box; there is none, so the status is "not available". */
    public void checkBoxStatus(StatusCallback callback) {
        long start = SystemClock.elapsedRealtime();
        status = new ServiceStatus(SERVER_TYPE, false);
        ServiceLog.logServiceStatus(status);
        ServiceLog.buryFileServiceCheckTime(SystemClock.elapsedRealtime() - start);
        if (callback != null) {
            callback.onStatus(status);
        }
    }

    public boolean isBoxEnable() {
        return status.isEnable();
    }

    public void requestDownloadUrlList(List<FileServiceStatus.TransformRequest> requests,
                                       FileServiceCallback.MultiTransform callback) {
        List<String> urls = new ArrayList<>();
        if (requests != null) {
            for (FileServiceStatus.TransformRequest request : requests) {
                urls.add(request.getUrl());
            }
        }
        if (callback != null) {
            callback.onError(CODE_BOX_UNAVAILABLE, "盒子服务不可用", urls);
        }
    }

    /**
     * Downloads request.url to request.savePath. Without a box AUTO_RETRY (the box's polling) does not apply.
     */
    public void download(FileServiceStatus.DownRequest request, final FileServiceCallback.Download callback) {
        if (request.hasFlag(FileServiceStatus.DownRequest.ONLY_FROM_BOX)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.failed(CODE_BOX_UNAVAILABLE, "盒子服务不可用");
                }
            });
            return;
        }
        XHDownloadOkHttpProxy proxy = XHDownloadOkHttpProxy.createOkHttp();
        proxy.setUrl(request.getUrl());
        proxy.setSavePath(request.getSavePath());
        proxy.setDownloadType(0);
        proxy.setCallback(callback);
        callback.dispatchBeforeStart(false, proxy);
        proxy.request();
    }
}
