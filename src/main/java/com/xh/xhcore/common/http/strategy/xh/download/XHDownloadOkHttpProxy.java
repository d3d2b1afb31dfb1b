/*
 * Downloads one URL into a file. request() resolves the URL and save path, enqueues a GET on the
 * shared OkHttp client, streams the body into a .tmp sibling and then renames it over the target.
 * Progress and the final success or failure all go through deliver, so they reach the callback on
 * the chosen thread and are dropped after cancel. A cancel during the copy ends the loop with an
 * IOException whose failure report is then dropped.
 */
package com.xh.xhcore.common.http.strategy.xh.download;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XHFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the URL over OkHttp into a temporary file next to the target and renames it when
 * complete. The callback (an {@link XHRequestCallBack.XHDownloadCallBack}) gets onProgress about
 * every 200 ms, then success(path) or failed(code, message): the HTTP status for an error answer,
 * -1 for network or file errors.
 */
public class XHDownloadOkHttpProxy extends XHDownloadProxy {

    private static final String TAG = "XHDownloadOkHttpProxy";
    private static final long PROGRESS_INTERVAL_MS = 200;

    public static XHDownloadOkHttpProxy createOkHttp() {
        return new XHDownloadOkHttpProxy();
    }

    @Override
    public XHDownloadOkHttpProxy request() {
        // The id is taken first so that progress reports and getId() carry this request's id, even
        // when the request fails at once.
        nextId();
        String fullUrl = fullUrl();
        if (fullUrl == null || savePath == null || savePath.isEmpty()) {
            // A missing address or save path fails with -1 before any network call. When the
            // caller is already on the target thread, deliver runs the callback at once, so it can
            // come before request() returns.
            deliver(() -> fail(-1, fullUrl == null ? "no address for " + url : "no save path"));
            return this;
        }
        Request httpRequest;
        try {
            httpRequest = requestBuilder(fullUrl).get().build();
        } catch (RuntimeException e) {
            deliver(() -> fail(-1, "bad url " + fullUrl + ": " + e.getMessage()));
            return this;
        }
        newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(() -> fail(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status fails with that status and writes nothing to disk: 404
                    // gives failed(404, "HTTP 404 for ...").
                    if (!response.isSuccessful() || body == null) {
                        int code = response.code();
                        deliver(() -> fail(code, "HTTP " + code + " for " + fullUrl));
                        return;
                    }
                    File target = targetFile(fullUrl);
                    save(body, target);
                    String path = target.getAbsolutePath();
                    deliver(() -> {
                        if (callback instanceof XHRequestCallBack.XHDownloadCallBack) {
                            ((XHRequestCallBack.XHDownloadCallBack) callback).success(path);
                        }
                    });
                } catch (IOException e) {
                    LogUtils.e(TAG, "download " + fullUrl + " failed: " + e);
                    deliver(() -> fail(-1, String.valueOf(e.getMessage())));
                }
            }
        });
        return this;
    }

    /**
     * When savePath is an existing folder, the file takes the name XHFileUtil.getFileName gives
     * for the URL. Otherwise savePath itself is the file, even if it does not exist yet.
     */
    private File targetFile(String fullUrl) {
        File file = new File(savePath);
        if (file.isDirectory()) {
            file = new File(file, XHFileUtil.getFileName(fullUrl));
        }
        return file;
    }

    private void save(ResponseBody body, File target) throws IOException {
        // Writing to a .tmp sibling keeps a partly loaded file from ever standing at the target
        // path. The temp file is deleted on any copy error, including cancel.
        File temp = new File(target.getPath() + ".tmp");
        if (!XHFileUtil.createFileByDeleteOldFile(temp)) {
            throw new IOException("cannot create " + temp);
        }
        // contentLength is -1 when the server sends no length. The final report below then uses
        // the loaded byte count as the total.
        double total = body.contentLength();
        long loaded = 0;
        long start = System.currentTimeMillis();
        long lastReport = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (isCanceled()) {
                    throw new IOException("canceled");
                }
                out.write(buffer, 0, read);
                loaded += read;
                long now = System.currentTimeMillis();
                // lastReport starts at 0, so the first chunk always reports. Later chunks report
                // at most once per PROGRESS_INTERVAL_MS.
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    progress(total, loaded, now - start);
                }
            }
        } catch (IOException e) {
            temp.delete();
            throw e;
        }
        progress(total <= 0 ? loaded : total, loaded, System.currentTimeMillis() - start);
        // && binds tighter than ||, so if an old target exists and cannot be deleted the rename is
        // never tried and the temp file stays behind.
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            throw new IOException("cannot write " + target);
        }
    }

    private void progress(double total, long loaded, long elapsedMs) {
        // Speed is kilobytes over elapsed seconds: 512000 bytes in 2000 ms gives 500 / 2 =
        // 250.0KB/s. Zero elapsed time gives 0 instead of dividing by zero.
        double kbPerSecond = elapsedMs <= 0 ? 0 : loaded / 1024d / (elapsedMs / 1000d);
        String info = String.format(Locale.US, "{\"speed\":\"%.1fKB/s\"}", kbPerSecond);
        int id = getId();
        deliver(() -> {
            if (callback instanceof XHRequestCallBack.XHDownloadCallBack) {
                ((XHRequestCallBack.XHDownloadCallBack) callback).onProgress(id, total, loaded, info);
            }
        });
    }

    private void fail(int code, String message) {
        if (callback != null) {
            callback.failed(code, message);
        }
    }
}
