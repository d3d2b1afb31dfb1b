/*
 * Starts file downloads and reports each result through an XHDownloadCallBack. A single URL goes
 * through BoxServer, and lists go either to a fixed batch endpoint via XHHttpBaseDownload or one
 * after another through BoxServer. The shared urlCache set holds URLs that downUrl and downUrls
 * have started and not yet finished. Each URL is added before its request starts and removed in
 * the success or failed callback, so a repeat request for a URL still in that set is answered with
 * code -1 instead of being started again.
 */
package com.xh.module_base.util;

import android.text.TextUtils;

import com.xh.xhcore.common.http.XHHttpBaseDownload;
import com.xh.xhcore.common.http.XHRequestCallBack.XHDownloadCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;
import com.xh.xhcore.common.util.XHFileUtil;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.service.box.BoxServer;
import com.zalnerex.service.file.FileServiceCallback.Download;
import com.zalnerex.service.file.FileServiceStatus.DownRequest;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Every download method here reports its outcome through the callback rather than a return value;
 * all of them accept a null callback and then only log.
 */
public class DownloadUtil {
    /**
     * Created on the first getInstance call and kept for the life of the process, so urlCache is
     * shared by every caller.
     */
    private static DownloadUtil instance;

    /**
     * 获取一个DownloadUtil单例
     */
    public static DownloadUtil getInstance() {
        // Taking the class lock around the null check makes concurrent first calls agree on one
        // instance; the read on the return line happens after the block.
        synchronized (DownloadUtil.class) {
            if (instance == null) {
                instance = new DownloadUtil();
            }
        }
        return instance;
    }

    private static final String TAG = DownloadUtil.class.getSimpleName();
    /**
     * LinkedHashSet keeps one entry per URL in insertion order; contains, add and remove run on
     * the caller's thread and in the download callbacks without a lock.
     */
    private LinkedHashSet<String> urlCache = new LinkedHashSet<>();

    /**
     * A null or empty url, or one already in urlCache, gets failed(-1, ...) at once and starts
     * nothing. For example, two calls with the same url before the first finishes: the second gets
     * -1 and only the first callback receives the file.
     */
    public void downUrl(String url, String savePath, XHDownloadCallBack callBack) {
        // An empty url takes the same branch as a busy one and gets the same -1 reply.
        if (TextUtils.isEmpty(url) || urlCache.contains(url)) {
            XHLog.d(TAG, "This url is in MQ ====>" + url);
            if (callBack != null) {
                callBack.failed(-1, "下载中");
            }
            return;
        }
        // Marked before the request is issued, so a second call made while BoxServer is still
        // working on it is turned away above.
        urlCache.add(url);
        LogUtils.i(TAG, StringUtil.format("downUrl start down url=%s savePath=%s", url, savePath));
        BoxServer.getInstance().download(new DownRequest(url, savePath), new Download() {
            @Override
            public void beforeStart(boolean isFromBox, XHDownloadOkHttpProxy proxy) {
                LogUtils.i(TAG, StringUtil.format("downUrl beforeStart  isFromBox=%s  url=%s", String.valueOf(isFromBox), url));
            }

            @Override
            public void success(String savePath) {
                LogUtils.i(TAG, StringUtil.format("downUrl success url=%s savePath=%s", url, savePath));
                // Removed before forwarding, so the caller's success handler can request the same
                // url again and be accepted.
                urlCache.remove(url);
                if (callBack != null) {
                    callBack.success(savePath);
                }
            }

            @Override
            public void failed(int code, String msg) {
                LogUtils.i(TAG, StringUtil.format("downUrl failed  code=%d,msg=%s url=%s ", code, msg, url));
                // Also removed on failure, otherwise a url that failed once could never be
                // retried.
                urlCache.remove(url);
                if (callBack != null) {
                    callBack.failed(code, msg);
                }
            }
        });
    }

    /**
     * Sends the whole list to the batch endpoint without removing duplicates or checking urlCache.
     * urls must not be null, since isEmpty is called on it directly.
     */
    @Deprecated
    public void downUrlsNew(List<String> urls, String savePath, XHDownloadCallBack callBack) {
        if (urls.isEmpty()) {
            if (callBack != null) {
                callBack.failed(-1, "urls are empty");
            }
            return;
        }
        // The target directory is prepared before the request so the downloaded files have
        // somewhere to be written.
        XHFileUtil.createOrExistsDir(savePath);
        String papaPrefix = "http://files.example/XHFileServer/file/batch/download/tmp";
        // The URLs go as one array in a single request; progress, success and failure are
        // forwarded to the caller's callback unchanged.
        XHHttpBaseDownload.httpDownloadFiles(papaPrefix,
                urls.toArray(new String[0]), savePath, null, new XHDownloadCallBack() {
                    @Override
                    public void success(String savePath) {
                        LogUtils.i(TAG, StringUtil.format("downUrls success  savePath=%s", savePath));
                        if (urlCache != null) {
                            urlCache.removeAll(urls);
                        }
                        if (callBack != null) {
                            callBack.success(savePath);
                        }

                    }

                    @Override
                    public void failed(int code, String msg) {
                        LogUtils.i(TAG, StringUtil.format("downUrls failed  code=%d,msg=%s ", code, msg));
                        if (urlCache != null) {
                            urlCache.removeAll(urls);
                        }
                        if (callBack != null) {
                            callBack.failed(code, msg);
                        }
                    }

                    @Override
                    public void onProgress(int completed, double total, double current, String name) {
                        if (callBack != null) {
                            callBack.onProgress(completed, total, current, name);
                        }
                    }
                });
    }

    @Deprecated
    public void downUrls(List<String> urls, final String savePath, final XHDownloadCallBack callBack) {
        XHLog.d(TAG, "download====>" + savePath);
        // Only the first element is checked for null; an empty list or a null first entry ends
        // here with -1.
        if (urls.size() <= 0 || urls.get(0) == null) {
            XHLog.d(TAG, "urls are empty");
            if (callBack != null) {
                callBack.failed(-1, "urls are empty");
            }
            return;
        }
        // Removes duplicates by rewriting the caller's own list, so urls must be mutable, or clear
        // throws UnsupportedOperationException. Order follows the HashSet, so [a, b, a] becomes a
        // and b in hash order.
        HashSet set = new HashSet<>();
        set.addAll(urls);
        urls.clear();
        urls.addAll(set);

        // A URL already in flight aborts the whole batch with -1. The URLs are added to urlCache
        // only after every one of them has been checked, so an aborted batch marks none of them.
        for (String url : urls) {
            if (urlCache.contains(url)) {
                if (callBack != null) {
                    callBack.failed(-1, "正在下载");
                }
                return;
            }
        }
        // The deduplicated list is what gets marked and later removed, so the cache stays
        // consistent with the request that was sent.
        urlCache.addAll(urls);
        XHLog.d(TAG, urls.toString());
        XHLog.d(TAG, savePath);
        XHFileUtil.createOrExistsDir(savePath);
        XHHttpBaseDownload.httpDownloadFiles("http://files.example/XHFileServer/file/batch/download/tmp",
                urls.toArray(new String[0]), savePath, null, new XHDownloadCallBack() {
                    @Override
                    public void success(String savePath) {
                        LogUtils.i(TAG, StringUtil.format("downUrls success  savePath=%s", savePath));
                        if (urlCache != null) {
                            urlCache.removeAll(urls);
                        }
                        if (callBack != null) {
                            callBack.success(savePath);
                        }

                    }

                    @Override
                    public void failed(int code, String msg) {
                        LogUtils.i(TAG, StringUtil.format("downUrls failed  code=%d,msg=%s ", code, msg));
                        if (urlCache != null) {
                            // Cleared on failure as well, so the same URLs can be submitted again.
                            urlCache.removeAll(urls);
                        }
                        if (callBack != null) {
                            callBack.failed(code, msg);
                        }
                    }

                    @Override
                    public void onProgress(int completed, double total, double current, String name) {
                        if (callBack != null) {
                            callBack.onProgress(completed, total, current, name);
                        }
                    }
                });
    }


    @Deprecated
    public void fuckBatchDownload(final List<String> urls, final String saveFilePath, final int index, final XHDownloadCallBack callBack) {
        if (urls.size() == 0) {
            if (callBack != null) {
                callBack.failed(-1, "empty");
            }
            return;
        }
        // With one URL the callback gets the path BoxServer reports, while the multi-URL path
        // always reports saveFilePath.
        if (urls.size() == 1) {
            final String url = urls.get(0);
            XHLog.d(TAG, "只有一个下载地址%s", url);
            BoxServer.getInstance().download(new DownRequest(url, saveFilePath), new Download() {
                @Override
                public void beforeStart(boolean isFromBox, XHDownloadOkHttpProxy proxy) {
                }

                @Override
                public void success(String savePath) {
                    XHLog.d(TAG, "链接下载成功:%s", url);
                    XHLog.d(TAG, "保存路径为:%s", savePath);
                    if (callBack != null) {
                        callBack.success(savePath);
                    }
                }

                @Override
                public void failed(int code, String msg) {
                    if (callBack != null) {
                        callBack.failed(code, msg);
                    }
                }
            });
            return;
        }
        final int size = urls.size();
        // Equivalent to index >= size: every URL up to this point has succeeded.
        if (index + 1 > size) {
            //第N个链接下载成功  全部链接下载完成了
            XHLog.d(TAG, "全部链接下载完成");
            if (callBack != null) {
                callBack.success(saveFilePath);
            }
            return;
        }
        final String url = urls.get(index);
        XHLog.d(TAG, "共%d个下载地址,当前是第%d个:%s", size, index, url);
        BoxServer.getInstance().download(new DownRequest(url, saveFilePath), new Download() {
            @Override
            public void beforeStart(boolean isFromBox, XHDownloadOkHttpProxy proxy) {
            }

            @Override
            public void success(String savePath) {
                XHLog.d(TAG, "第%d个链接下载成功", index);
                // Recursing from inside the success callback is what serialises the downloads; one
                // level per URL.
                fuckBatchDownload(urls, saveFilePath, index + 1, callBack);
            }

            @Override
            public void failed(int code, String msg) {
                if (callBack != null) {
                    // The first failure ends the chain: later URLs are never requested, and files
                    // already saved stay on disk.
                    callBack.failed(code, msg);
                }
                XHLog.e(TAG, "code:" + code + "------errorMsg" + msg);
            }
        });
    }


    /**
     * A null entry throws NullPointerException on toString, which the catch logs, ending the loop
     * early.
     */
    private void printList(List<Object> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        try {
            for (Object entry : urls) {
                XHLog.d(TAG, entry.toString());
            }
        } catch (Exception e) {
            XHLog.e(TAG, e.getLocalizedMessage());
        }
    }
}
