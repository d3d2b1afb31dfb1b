/*
 * Android service that downloads one book at a time and reports each stage as an EventBus
 * BookDownloadEvent. A start intent carries the book id. onHandleIntent rejects a second start
 * while downloadFlag is set, looks up a local version to choose between incremental and full
 * download, creates the output and temp directories, and hands the work to BookDownloadHelper. The
 * helper's callbacks post progress or failure, and on success postTreatment posts a check event,
 * waits one second and then posts completion. postEvent treats failure and completion as final: it
 * releases shared state and stops the service.
 */
package com.xh.module_bookshelf.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.xh.library.data.DBFactory;
import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.daoservices.question.VersionService;
import com.xh.library.data.entity.question.Version;
import com.xh.module_base.eventbus.event.BookDownloadEvent;
import com.xh.module_base.eventbus.event.DownBean;
import com.xh.module_base.eventbus.event.StopDownloadEvent;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_bookshelf.utils.BookDownloadHelper;
import com.xh.module_bookshelf.utils.RequestFailBean;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.http.strategy.xh.XHBaseRequestProxy;
import com.xh.xhcore.common.util.XHFileUtil;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BookDownloadServiceEx extends Service {
    private static final String TAG = "BookDownloadService";
    public static final String KEY_BOOKID = "bookId";
    /**
     * 标记是否正在下载的标识
     */
    private static volatile Object downloadFlag = null;

    private List<PackageVersionNewDTO> packageList;
    private List<XHBaseRequestProxy> proxyList = new ArrayList<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private String bookId;

    /**
     * 本地版本
     */
    private static long localVersion;
    /**
     * 当前下载 index
     */
    private int currentIndex = 0;
    /**
     * Set on each accepted start and used only to log the total time once processing finishes.
     */
    private static long startDownloadTime;

    private static String outDir;
    private static String tempDir;
    private BookDownloadHelper downloadHelper;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here lets StopDownloadEvent reach onEvent while the service lives; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }


    private BookDownloadHelper.BookDownloadCallback bookDownloadCallback = new BookDownloadHelper.BookDownloadCallback() {
        @Override
        public void onSuccess(String bookId, String path) {
            //下载完成
            postTreatment(bookId);
        }

        @Override
        public void onFailed(String bookId, RequestFailBean bean, String path) {
            // A non-empty path is reported as the message; otherwise the bean's message is used,
            // or "Failed" when the bean is null. For example, an empty path and a bean whose msg
            // is "timeout" post "timeout".
            String msg = TextUtils.isEmpty(path) ? bean == null ? "Failed" : bean.getMsg() : path;
            postEvent(-1, 0, msg);
        }

        @Override
        public void onProgress(String bookId, String title, int progress) {
            postEvent(2, progress, title);
        }

        @Override
        public void onDownloadRetry(String bookId, String title) {
            // A retry is posted as type -1, so it ends the service just as a final failure does.
            postEvent(-1, 0, title);
        }

        @Override
        public void onDiskSpaceNotEnough(String path) {
            postEvent(-1, 0, "磁盘空间不足");
        }
    };


    /**
     * type: -1 失败, 2 进度, 5 资源检查, 6 完成; 失败或完成时释放资源并停止服务
     */
    private void postEvent(int type, int progress, String title) {
        // The event carries the service's bookId field, not the id that the helper callback
        // received.
        EventBus.getDefault().post(new BookDownloadEvent(type, progress, title, bookId));

        // Only -1 and 6 end the service; types 2 and 5 are reports that leave state in place.
        if (type == -1 || type == 6) {
            XHLog.w(TAG, "postEvent type==" + type);
            release();
            stopSelf();
        }
    }


    /**
     * 后置处理 : 资源检查
     */
    private void postTreatment(String downloadedBookId) {
        if (TextUtils.isEmpty(downloadedBookId)) {
            postEvent(-1, 0, "资源检查失败:书本Id为空,请退出应用重试");
            return;
        }

        postEvent(5, 100, "正在进行资源检查");
        // Records the use time against the service's bookId field rather than downloadedBookId.
        DBFactory.getBookExtraService().updateUseTime(bookId, System.currentTimeMillis());
        // After a one-second delay, completion runs on the main thread, posting DownBean before
        // the type 6 event. onErrorResumeNext(Single.never()) keeps an error from reaching
        // subscribe(), which has no error handler, after doOnError has already posted the failure.
        Disposable disposable = Single.just(downloadedBookId).delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnSuccess(
                s -> {
                    EventBus.getDefault().post(new DownBean(bookId));
                    postEvent(6, 100, "资源处理完成");
                    // Subtracts 5 seconds from the elapsed milliseconds, then divides by 1000 with
                    // integer division. For example, 17,400 ms elapsed logs (17400 - 5000) / 1000
                    // = 12 seconds.
                    LogUtils.d(TAG, "资源处理完成,实际总耗时:" + ((System.currentTimeMillis() - startDownloadTime - 5 * 1000) / 1000) + "秒");
                }).doOnError(e -> {
            String errorMsg = e != null ? e.getLocalizedMessage() : "ERROR";
            postEvent(-1, 0, "资源检查失败:" + errorMsg);
            LogUtils.d(TAG, "资源检查失败:" + errorMsg);
        }).onErrorResumeNext(Single.never()).subscribe();
        // Kept in the composite so that release can cancel a pending check if the service ends
        // first.
        compositeDisposable.add(disposable);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is handled synchronously inside onStartCommand; the return value is whatever
        // the base Service gives.
        onHandleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }


    @Subscribe
    public void onEvent(StopDownloadEvent event) {
        stop();
    }

    /**
     * Stops the helper, then the service; onDestroy stops the helper again and releases state.
     */
    public void stop() {
        if (downloadHelper != null) {
            downloadHelper.stop();
        }
        this.stopSelf();
    }

    @Override
    public void onDestroy() {
        XHLog.d(TAG, "onDestroy() was Called");
        if (downloadHelper != null) {
            downloadHelper.stop();
        }
        release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Also resets the static fields. Clearing downloadFlag is what lets a later onHandleIntent
     * accept a new book.
     */
    private void release() {
        XHLog.d(TAG, "release() was Called");
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (packageList != null) {
            packageList.clear();
        }
        if (proxyList != null) {
            proxyList.clear();
        }
        packageList = null;
        downloadFlag = null;
        tempDir = null;
        outDir = null;
        localVersion = 0L;
        currentIndex = 0;
        XHLog.d(TAG, "release() was Called,资源已释放");
    }


    /**
     * service started
     */
    private void onHandleIntent(Intent intent) {
        // A null intent is reported through postEvent, which also releases state and stops the
        // service.
        if (intent == null) {
            XHLog.w(TAG, "can not handle null intent");
            postEvent(-1, 0, "请求参数错误:Intent is null");
            return;
        }

        // A second start while a download runs is rejected and reported as a failure; the running
        // download's state is kept.
        if (downloadFlag != null) {
            XHLog.w(TAG, "已经有书本正在下载:%s", bookId == null ? "" : bookId);
            EventBus.getDefault().post(new BookDownloadEvent(-1, 0, "已经有书本正在下载", bookId));
            return;
        }

        bookId = intent.getStringExtra(KEY_BOOKID);
        // An empty id fails through postEvent, so state is released and the service stops.
        if (TextUtils.isEmpty(bookId)) {
            XHLog.w(TAG, "请求参数错误:BookId is null");
            postEvent(-1, 0, "请求参数错误:BookId is null");
            return;
        }

        startDownloadTime = System.currentTimeMillis();
        // If the book counts as downloaded but no version record is found, localVersion keeps its
        // earlier value, which release resets to 0.
        boolean downloadedFlag = FileUtils.checkState(bookId);
        if (downloadedFlag) {
            VersionService versionService = SubjectDBUtil.getNewVersionService(bookId);
            if (versionService != null) {
                Version version = versionService.getVersion();
                if (version != null) {
                    localVersion = version.getVersion();
                }
            }
            XHLog.d(TAG, "获取到本地书本的版本信息(%s),可增量下载", localVersion);
        } else {
            localVersion = 0L;
            XHLog.d(TAG, "未获取到本地书本的版本信息,需要全量下载");
        }

        // The flag is set only after all checks pass, so a rejected start never blocks a later
        // one.
        downloadFlag = new Object();
        String bookRootPath = FileUtils.getBookPath();//书本的根路径
        // For example, a book root of "/books" and id "abc" give outDir "/books/abc"; tempDir
        // follows the same pattern under the temp zip root.
        outDir = bookRootPath + File.separator + bookId;
        XHFileUtil.createOrExistsDir(outDir);

        String tmpRootPath = FileUtils.getTmpZipPath();//书本的临时路径
        tempDir = tmpRootPath + File.separator + bookId;
        XHFileUtil.createOrExistsDir(tempDir);

        XHLog.d(TAG, "outDir:%s,tempDir:%s", outDir, tempDir);


        // The helper receives the book id, both directories, the current user id and the callback
        // that drives the event flow above.
        downloadHelper = new BookDownloadHelper(bookId, tempDir, outDir, UserInfoUtil.getId(), bookDownloadCallback);
        downloadHelper.startDownload(localVersion);


    }


}
