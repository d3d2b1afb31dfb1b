/*
 * Wraps callback-based downloads and audio merging as RxJava Singles that run on the io scheduler.
 * downNew creates the target folder and then fetches each url in turn through the single-file
 * down, which uses BoxServer and emits the saved path. The deprecated list down uses DownloadUtil
 * instead and builds local paths from the url names. merge joins downloaded files into one,
 * choosing the WAV or AMR routine by the first file's extension. Failures surface as
 * CustomException errors.
 */
package com.xh.module_base.http;

import android.text.TextUtils;

import com.xh.module_base.util.DownloadUtil;
import com.xh.module_base.util.FileCommbinUtil;
import com.xh.module_base.util.StringUtil;
import com.xh.tingsd.commoncore.exception.CustomException;
import com.xh.tingsd.commoncore.http.base.RxNetHelper;
import com.xh.tingsd.commoncore.util.ListUtil;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;
import com.xh.xhcore.common.util.XHFileUtil;
import com.zalnerex.service.box.BoxServer;
import com.zalnerex.service.file.FileServiceCallback;
import com.zalnerex.service.file.FileServiceStatus;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 文件：CommonApi
 * 描述：http服务 简单的封装
 */
public class CommonApi {
    public static final String TAG = "CommonApi";

    /**
     * @param urls       文件url列表
     * @param folderPath 下载的文件夹路径
     * @return 生成本地磁盘文件url合集
     */
    @Deprecated
    public static Single<List<String>> down(List<String> urls, String folderPath) {
        return Single.<List<String>>create(emitter ->
                DownloadUtil.getInstance().downUrlsNew(urls, folderPath, new XHRequestCallBack.XHDownloadCallBack() {

                    @Override
                    public void failed(int errCode, String errMsg) {
                        RxNetHelper.safeOnError(emitter, new CustomException("下载文件失败，code:" + errCode + " msg:" + errMsg));
                    }

                    @Override
                    public void success(String downloadFolderPath) {
                        List<String> listFile = new ArrayList<>();
                        for (String url : urls) {
                            // Each path is the folder plus the url's last segment with its leading
                            // slash; e.g. folder /a and a url ending in /x.mp3 give /a/x.mp3.
                            listFile.add(downloadFolderPath + url.substring(url.lastIndexOf("/")));
                        }
                        emitter.onSuccess(listFile);
                    }
                })
        ).subscribeOn(Schedulers.io());
    }



    /**
     * @param urls       文件url列表
     * @param folderPath 下载的文件夹路径
     * @return 生成本地磁盘文件列表
     */
    public static Single<List<String>> downNew(List<String> urls, String folderPath) {

        List<String> listUrl = ListUtil.safeNoNullList(urls);
        // 创建文件夹
        boolean isFolder = XHFileUtil.createOrExistsDir(folderPath);
        // If the folder cannot be created, no download starts and the Single fails at once.
        if (!isFolder) {
            return Single.error(new CustomException("下载文件失败，创建本地文件失败"));
        }

        // concatMap runs the downloads one at a time in input order, so the saved paths line up
        // with the urls; the first failure ends the whole Single with that error.
        return Observable.fromIterable(listUrl)
                .concatMap(url -> down(url, folderPath + File.separator + XHFileUtil.getFileName(url)).toObservable())
                .toList();

    }


    /**
     * 单个文件下载，可单独复用的
     *
     * @param url
     * @param path
     * @return
     */
    public static Single<String> down(String url, String path) {
        return Single.<String>create(emitter -> {
            //封装请求参数
            FileServiceStatus.DownRequest request = new FileServiceStatus.DownRequest(url, path);


            // The emitter finishes only from the success or failed callbacks, so the Single stays
            // pending until BoxServer reports one of them; beforeStart only logs.
            BoxServer.getInstance().download(request, new FileServiceCallback.Download() {
                @Override
                public void beforeStart(boolean isBoxExist, XHDownloadOkHttpProxy downloadOkHttpProxy) {
                    LogUtils.i(TAG,StringUtil.format("downUrl beforeStart  isFromBox=%s  url=%s", String.valueOf(isBoxExist), url));
                }

                @Override
                public void success(String savePath) {
                    LogUtils.i(TAG,StringUtil.format("downUrl success url=%s savePath=%s", url, savePath));
                    // Emits the path BoxServer reports, not the path argument that was requested.
                    emitter.onSuccess(savePath);
                }

                @Override
                public void failed(int code, String msg) {
                    LogUtils.i(TAG,StringUtil.format("downUrl failed  code=%d,msg=%s url=%s ", code, msg, url));
                    RxNetHelper.safeOnError(emitter, new CustomException("下载文件失败，code:" + code + " msg:" + msg));
                }
            });
        }).subscribeOn(Schedulers.io());
    }


    /**
     * 合并文件
     *
     * @param urls 文件列表
     * @return
     */
    public static Single<String> merge(List<String> urls) {
        // An empty list fails here without scheduling any work.
        if (urls.isEmpty()) {
            return Single.error(new CustomException("合并文件列表为空，无法进行合并"));
        }

        final String tempPath = urls.get(0);
        return Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String result;
                // Only the first file's extension picks the routine: a list whose first path ends
                // in .wav is merged as WAV, and anything else, including a null first entry, goes
                // to the AMR merge.
                if (tempPath != null && tempPath.endsWith(".wav")) {
                    result = FileCommbinUtil.combinReturnFile(urls);
                } else {
                    result = FileCommbinUtil.amrCatchRetrunFile(urls);
                }
                // An empty or null result from the merge routine becomes a CustomException,
                // delivered as the Single's error.
                if (!TextUtils.isEmpty(result)) {
                    return result;
                } else {
                    throw new CustomException("合并音频文件失败");
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
