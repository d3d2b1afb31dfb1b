package com.xh.xhcore.common.http;

import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;
import com.xh.xhcore.common.util.XHFileUtil;

import java.io.File;

/**
 * Batch downloads: several files into one folder, one after another.
 */
public class XHHttpBaseDownload {

    private XHHttpBaseDownload() {
    }

    /**
     * Downloads every entry of urls into the folder savePath (file name from the URL). An entry
     * that is no absolute URL is a file path on the batch file server at batchUrl. The callback
     * gets onProgress(finished files, number of files, bytes of the current file, its name) after
     * each file, success(savePath) after the last one, or failed at the first failure.
     *
     * @param requestJsonParams JSON text sent along with each request (may be null)
     */
    public static void httpDownloadFiles(String batchUrl, String[] urls, String savePath, String requestJsonParams,
                                         XHRequestCallBack.XHDownloadCallBack callBack) {
        // An empty list counts as a failure rather than an immediate success, as does a folder
        // that cannot be created.
        if (urls == null || urls.length == 0 || !XHFileUtil.createOrExistsDir(savePath)) {
            if (callBack != null) {
                callBack.failed(-1, urls == null || urls.length == 0 ? "no urls" : "cannot create " + savePath);
            }
            return;
        }
        // Each success starts the next file, so at most one download runs at a time.
        downloadNext(batchUrl, urls, 0, savePath, requestJsonParams, callBack);
    }

    private static void downloadNext(String batchUrl, String[] urls, int index, String savePath,
                                     String requestJsonParams, XHRequestCallBack.XHDownloadCallBack callBack) {
        // Past the last entry, every file has been saved.
        if (index >= urls.length) {
            if (callBack != null) {
                callBack.success(savePath);
            }
            return;
        }
        String entry = urls[index];
        // Only http and https count as absolute. For example, "a/b.zip" and "/a/b.zip" both become
        // batchUrl + "/a/b.zip".
        String url = entry != null && (entry.startsWith("http://") || entry.startsWith("https://"))
                ? entry : batchUrl + (entry != null && entry.startsWith("/") ? "" : "/") + entry;
        String name = XHFileUtil.getFileName(url);
        XHDownloadOkHttpProxy.createOkHttp()
                .setUrl(url)
                .setSavePath(savePath + File.separator + name)
                .setRequestJsonParams(requestJsonParams)
                .setExchangeToMainThread(false)
                .setCallback(new XHRequestCallBack.XHDownloadCallBack() {
                    @Override
                    public void success(String path) {
                        if (callBack != null) {
                            // Counts finished files: the 2nd of 5 reports 2 and 5, its size in
                            // bytes and its name.
                            callBack.onProgress(index + 1, urls.length, new File(path).length(), name);
                        }
                        downloadNext(batchUrl, urls, index + 1, savePath, requestJsonParams, callBack);
                    }

                    @Override
                    public void failed(int code, String message) {
                        if (callBack != null) {
                            // Stops at the first failure: no later file is fetched and success is
                            // never called.
                            callBack.failed(code, message);
                        }
                    }
                })
                .request();
    }
}
