/*
 * Downloads a book's question-bank package and reports progress and the result to one listener
 * shared by every instance. down() starts a thread with its own Looper, creates an ExamBookManager
 * wired to callback and asks it for package URLs. The manager may hand the list back through
 * toChangeBoxUrl so the URLs are rewritten by BoxServer, or kept as they are if that fails. Each
 * callback event becomes a Message pushed into a PublishSubject that is read on the main thread: a
 * success code starts copyUseRx, which moves the unpacked files into the book folder and registers
 * the book, and any other code is forwarded to the listener as a progress value. The static
 * sBookId and sDownLoadlistener carry state between these steps; cancel() and onDestroy() release
 * it.
 */
package com.xh.module_bookshelf.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.interfaces.IDownLoad;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.JsonUtil;
import com.xh.module_bookshelf.book.model.impl.BookModel;
import com.xh.module_bookshelf.utils.FileUtil;
import com.xh.module_bookshelf.utils.VToast;
import com.xh.storageclient.ExamBookManager;
import com.xh.storageclient.ExamCallback;
import com.xh.storageclient.bean.PackageVersionDTO;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSDCardUtil;
import com.zalnerex.service.box.BoxServer;
import com.zalnerex.service.file.FileServiceCallback;
import com.zalnerex.service.file.FileServiceStatus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DowloadBookService extends Service {

    private final String TAG = getClass().getSimpleName();
    /**
     * Used as arg1 for every failure message; the unzip and finish progress messages also carry
     * 100, so the listener tells them apart only by the text in obj.
     */
    private final int MESSAGE_CODE_100 = 100;
    /**
     * arg1 for a finished download; the subscriber does not forward it but runs the copy step,
     * which then reports with this same value.
     */
    private final int MESSAGE_CODE_1000 = 1000;
    /**
     * 题库服务
     */
    private ExamBookManager examBookManager;

    /**
     * Static, so one listener is shared by all instances; set by setDownloadListener and cleared
     * by remove() or cancel().
     */
    private static IDownLoad sDownLoadlistener;
    /**
     * Cache for getAppRootUrl(); while it is empty the lookup runs again on the next call.
     */
    private String appRootUrl;
    /**
     * Static id of the book being downloaded; the copy step builds its paths from it and clears it
     * after reporting.
     */
    public static String sBookId;

    /**
     * Carries events from the download callbacks, which arrive on other threads, to the
     * main-thread subscriber in onCreate().
     */
    private PublishSubject<Message> objectPublishSubject;
    private Disposable mDisposable;
    /**
     * One Looper per download thread, guarded by locking the list itself; onDestroy() quits them
     * so the threads can end.
     */
    private final List<Looper> mLoopers = new ArrayList<>();

    public DowloadBookService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XHLog.d(TAG, "remove", "thread = " + Thread.currentThread().getId());
        // Must exist before any download starts, because every callback path calls onNext on it.
        objectPublishSubject = PublishSubject.create();

        // subscribeOn has no effect on where a PublishSubject emits; observeOn is what moves every
        // listener call onto the main thread.
        mDisposable = objectPublishSubject.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Message>() {
                    @Override
                    public void accept(Message message) throws Exception {
                        // Locks the class object, so the same monitor is held whatever instance
                        // handles the message.
                        synchronized (DowloadBookService.class) {
                            if (MESSAGE_CODE_1000 == message.arg1) {
                                if (null != sDownLoadlistener) {
                                    copyUseRx(message, sDownLoadlistener);
                                }
                            } else {
                                if (null != sDownLoadlistener) {
                                    try {
                                        // Any non-1000 arg1 is passed as the progress value with
                                        // obj as its text, for example 3 together with the start
                                        // info and the third part of a progress line.
                                        sDownLoadlistener.down(0, message.arg1, (String) message
                                                .obj);
                                        Log.v("DowloadBook", ((String) message.obj));
                                    } catch (Exception e) {
                                        XHLog.e("Exception", e.toString());
                                    }

                                }
                            }
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        XHLog.e("Exception", throwable.toString());
                    }
                });
    }

    /**
     * 两个参数封装
     */
    private Message createMsg(int type, Object content) {
        // A plain Message that never goes through a Handler; only arg1 and obj are read.
        Message message = new Message();
        message.arg1 = type;
        message.obj = content;
        return message;
    }

    /**
     * Binder for local binding that hands clients the service itself so they can call down(),
     * cancel() and the listener methods.
     */
    public class ServiceBinder extends Binder {
        public DowloadBookService getService() {
            return DowloadBookService.this;
        }
    }

    /**
     * 获取最新下载地址然后下载
     */
    private void convertBoxCacheUrl(ArrayList<PackageVersionDTO> packageVersionDTOArrayList) {
        // A null or empty list returns at once: nothing is downloaded and no callback or message
        // follows.
        if (packageVersionDTOArrayList == null || packageVersionDTOArrayList.isEmpty()) {
            return;
        }
        final ArrayList<PackageVersionDTO> arrayList = packageVersionDTOArrayList;
        final int transformRequestSize = packageVersionDTOArrayList.size();
        final ArrayList<FileServiceStatus.TransformRequest> fileUrls =
                new ArrayList<FileServiceStatus
                        .TransformRequest>();
        // Builds one question-bank TransformRequest per package, in list order.
        for (int i = 0; i < transformRequestSize; i++) {
            PackageVersionDTO packageVersionDTO = arrayList.get(i);
            XHLog.d("convertBoxCacheUrl", JsonUtil.toJson(packageVersionDTO));
            XHLog.d(TAG, "原始下载地址(ExamBookManager返回的):" + packageVersionDTO.getPackageUrl());
            FileServiceStatus.TransformRequest transformRequest = new FileServiceStatus
                    .TransformRequest(packageVersionDTO.getPackageUrl());
            transformRequest.setType(FileServiceStatus.FileType.QUESTION_BANK);
            fileUrls.add(transformRequest);
        }
        // Asynchronous; on error the original DTO list is downloaded, and on success new DTOs are
        // built from the returned URLs.
        BoxServer.getInstance().requestDownloadUrlList(fileUrls, new FileServiceCallback
                .MultiTransform() {
            @Override
            public void onError(final int resultCode, final String message, final List<String>
                    fileUrls) {
                //转换失败使用原地址下载
                if (null != examBookManager) {
                    int ret = examBookManager.downloadExamBook(arrayList);
                    XHLog.e(TAG, " ret＝" + ret);
                }
                XHLog.d(TAG, "BoxServer.requestDownloadUrlList-onError");
            }

            @Override
            public void onSuccess(final List<String> fileUrls) {
                if (null != examBookManager) {
                    // The new DTOs carry only the URL; other fields of the original DTOs are not
                    // copied across.
                    ArrayList<PackageVersionDTO> boxServerUrls = parseBoxServerUrls(fileUrls);
                    int ret = examBookManager.downloadExamBook(boxServerUrls);
                    XHLog.i(TAG, " ret＝" + ret);
                }
                XHLog.d(TAG, "BoxServer.requestDownloadUrlList-onSuccess");
            }
        });

    }

    //使用Box返回的下载地址
    private ArrayList<PackageVersionDTO> parseBoxServerUrls(List<String> fileUrls) {
        // A null or empty result gives an empty list, which is still passed to downloadExamBook.
        ArrayList<PackageVersionDTO> packageVersionDTOArrayList = new ArrayList<>();
        if (fileUrls == null || fileUrls.isEmpty()) {
            return packageVersionDTOArrayList;
        }
        PackageVersionDTO packageVersionDTO;
        for (String serverUrl : fileUrls) {
            packageVersionDTO = new PackageVersionDTO();
            packageVersionDTO.setPackageUrl(serverUrl);
            packageVersionDTOArrayList.add(packageVersionDTO);
            XHLog.d(TAG, "转换下载地址(BoxServer处理后返回的):" + serverUrl);
        }
        return packageVersionDTOArrayList;
    }

    /**
     * 下载进度等接口
     */
    private ExamCallback callback = new ExamCallback() {
        private final int SUCCESS_DOWNLOAD = 108000000;
        private final int QUEUE_DOWNLOAD = 107000509;

        //错误提示等消息
        @Override
        public void onEvent(int code, String msg) {
            // A success code becomes a 1000 message, which triggers the copy step rather than a
            // progress update.
            if (code == SUCCESS_DOWNLOAD) {
                objectPublishSubject.onNext(createMsg(MESSAGE_CODE_1000, "成功"));
            } else {
                // For the queue code the server text is replaced by a waiting hint before the
                // toast is shown.
                if (code == QUEUE_DOWNLOAD) {
                    msg = "下载人数太多,排队中,请稍后";
                }
                VToast.showLong(code + "----" + msg);
                XHLog.d(TAG, "download --- " + sBookId + " --- " + code + " --- " + msg);
                try {
                    // Sends the book id, code and text to crash reporting as a caught exception; a
                    // failure there is only logged.
                    CrashReport.postCatchedException(new Exception("download --- " + sBookId +
                            " --- " + code + " --- " + msg));
                } catch (Exception e1) {
                    XHLog.e("Exception", e1.toString());
                }

                try {
                    objectPublishSubject.onNext(createMsg(MESSAGE_CODE_100, "失败"));
                } catch (Exception e) {
                    XHLog.e("Exception", e.toString());
                }
                // cancel() also clears the static listener, so it is posted to the main thread
                // after the failure message above has been delivered.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        cancel();
                    }
                });
            }
            XHLog.i(TAG, code + ": " + msg);
            XHLog.d(TAG, "onEvent");
        }

        //进度
        private String downLoadInfo = "";

        @Override
        public void onProgress(int type, String info) {
            //下载地址   总大小Length=3800  已下载size=131,下载进度=3.45%
            double percent;
            String[] infoSplit;
            String length;
            switch (type) {
                case 1:
                    XHLog.d(TAG, "download --- " + sBookId + " --- 开始");
                    downLoadInfo = info;
                    break;
                case 2:
                    // Expects at least three comma-separated parts, with a number after the first
                    // "=" of each of the first two; for "a=3800,b=131,c" the percent is
                    // 131*100/3800 ≈ 3.447 and the text sent is downLoadInfo, a newline and "c".
                    infoSplit = info.split(",");
                    length = infoSplit[0].substring(infoSplit[0].indexOf("=") + 1);
                    double downloadSize = Double.parseDouble(infoSplit[1].substring(infoSplit[1]
                            .indexOf("=") + 1));
                    percent = (downloadSize * 100) / Double.parseDouble(length);
                    // The int cast truncates, so 3.447 is sent as 3.
                    objectPublishSubject.onNext(createMsg((int) percent, downLoadInfo + "\n" +
                            infoSplit[2]));
                    break;
                case 3:
                    XHLog.d(TAG, "download --- " + sBookId + " --- 解压");
                    // Unzip and completion both send 100; the copy step starts only when onEvent
                    // later reports the success code.
                    objectPublishSubject.onNext(createMsg(100, "下载完成，正在解压"));
                    break;
                case 4:
                    XHLog.d(TAG, "download --- " + sBookId + " --- 完成");
                    objectPublishSubject.onNext(createMsg(100, "完成"));
                    break;
            }
            XHLog.d(TAG, "onProgress");
        }

        @Override
        public void toChangeBoxUrl(ArrayList<PackageVersionDTO> list) {
            // Called by the manager with its package list; the download resumes from
            // convertBoxCacheUrl once BoxServer replies.
            convertBoxCacheUrl(list);
            XHLog.d(TAG, "toChangeBoxUrl");
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is returned for each bind, all pointing at this one instance.
        return new ServiceBinder();
    }

    public void setDownloadListener(IDownLoad downLoadListener) {
        // A null listener is ignored and an equal one is not reassigned; anything else replaces
        // the static listener for every instance.
        if (downLoadListener == null)
            return;

        if (downLoadListener.equals(sDownLoadlistener)) {
            return;
        }
        DowloadBookService.sDownLoadlistener = downLoadListener;
    }

    @Deprecated
    private boolean onDownloadBookSuccess(String bookId) {
        XHLog.d(TAG, "onDownloadBookSuccess");
        sBookId = null;
        //拷贝题库到指定目录
        if (!FileUtil.copy(FileUtil.getBaseFilePath() + "/" + bookId, FileUtil.getBookPath() +
                "/" + bookId)) {
            CustomToastUtil.showErrorToast("拷贝题库失败，请稍后再试！");
            FileUtil.deleteDir(new File(FileUtil.getBookPath() + "/" + bookId));
            Log.v("eeee", "拷贝题库失败，请稍后再试！");
            try {
                objectPublishSubject.onNext(createMsg(MESSAGE_CODE_100, "失败"));
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            return false;
        }
        //删除压缩文件和题库文件
        if (!FileUtil.deleteDir(new File(FileUtil.getBaseFilePath() + "/" + bookId))) {
            CustomToastUtil.showErrorToast("删除题库临时文件失败，请稍后再试！");
            try {
                objectPublishSubject.onNext(createMsg(MESSAGE_CODE_100, "失败"));
            } catch (Exception e) {
                XHLog.e("Exception", e.toString());
            }
            return false;
        }
        if (null != examBookManager) {
            BookModel bookModel = new BookModel();
            boolean isDown = bookModel.down(bookId);
            if (isDown) {
                VToast.showShort("下载完成");
                return true;
            }
        }
        return false;
    }

    /**
     * Compares by reference and clears the static listener only if it is the one passed in.
     */
    public void remove(Object listener) {
        if (listener == null) {
            return;
        }
        if (sDownLoadlistener == listener) {
            sDownLoadlistener = null;
        }
    }

    public void down(final String bookId) {
        // Only warns when space is low; the download goes ahead either way.
        checkFreeSpace();
        XHLog.d(TAG, "download --- " + bookId);
        // Set before the thread starts because the copy step later reads it to build its paths.
        sBookId = bookId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A Looper lets this thread keep running after requestExamBookUrls returns; loop()
                // blocks until onDestroy() quits it.
                Looper.prepare();
                synchronized (mLoopers) {
                    mLoopers.add(Looper.myLooper());
                }
                String appRootUrl = getAppRootUrl();
                // When no root URL is found this becomes just "/api/v1".
                String apiUrl = appRootUrl + "/api/v1";
                // The package goes to the base folder plus the book id, the same source path that
                // copyUseRx copies from.
                examBookManager = new ExamBookManager(apiUrl, bookId, FileUtil
                        .getBaseFilePath() + "/" + bookId, 1L, 1, callback);
                examBookManager.requestExamBookUrls(null);
                Looper.loop();

            }
        }).start();
    }

    private void checkFreeSpace() {
        // Space info is read only on API level 18 or higher; older devices just log that it is
        // unavailable.
        if (Build.VERSION.SDK_INT >= 18) {
            String sdCardSpaceInfo = XHSDCardUtil.getSDCardInfo();
            if (!TextUtils.isEmpty(sdCardSpaceInfo)) {
                String[] lines = sdCardSpaceInfo.split("\n");
                XHLog.i("freeSpace", "freeSpace = " + sdCardSpaceInfo);
                // Takes the number after "=" on the seventh line of the info text and divides it
                // by 1024*1024, so 524288000 becomes 500 MB.
                long freeSp = Long.parseLong(lines[6].split("=")[1]) / (1024 * 1024);
                if (freeSp <= 200) {
                    XHLog.e(TAG, "剩余空间:" + freeSp + "M");
                    VToast.showLong("剩余空间不足200M，请尽快清理");
                } else {
                    XHLog.d(TAG, "剩余空间充足:" + sdCardSpaceInfo);
                }
            }
        } else {
            XHLog.d(TAG, "版本低,获取不到磁盘剩余空间信息");
        }
    }

    public void cancel() {
        // Stops and drops the manager; sBookId is cleared only if a manager existed, while the
        // listener is always cleared, so later messages reach no one.
        if (null != examBookManager) {
            examBookManager.stop();
            examBookManager = null;
            sBookId = null;
        }
        sDownLoadlistener = null;
    }

    /**
     * Synchronized so concurrent download threads share one lookup: the micro-server address comes
     * first, then the application's URL root map, otherwise "".
     */
    private synchronized String getAppRootUrl() {
        if (!TextUtils.isEmpty(appRootUrl)) {
            return appRootUrl;
        }
        String ip = XHMicroServer.getInstance().getActualIp(XHApplication.KEY_APPLY);
        if (TextUtils.isEmpty(ip)) {
            if (((XhBaseApplication) XhBaseApplication.mContext).getUrlRootMap() != null && !TextUtils.isEmpty
                    ((String) ((XhBaseApplication) XhBaseApplication.mContext).getUrlRootMap().get(XHApplication.KEY_APPLY))) {

                appRootUrl = (String) ((XhBaseApplication) XhBaseApplication.mContext).getUrlRootMap().get(XHApplication
                        .KEY_APPLY);
                return appRootUrl;
            } else {
                appRootUrl = "";
                return "";
            }
        } else {
            appRootUrl = ip;
            return appRootUrl;
        }
    }

    public void copyUseRx(Message message, IDownLoad iDownLoad) {

        // File copy and BookModel work run on the io scheduler, and the result is delivered on the
        // main thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                //拷贝题库到指定目录
                if (!com.xh.module_bookshelf.utils.FileUtil.copy(com.xh
                        .module_bookshelf.utils.FileUtil.getBaseFilePath() + File.separator +
                        sBookId, FileUtils.getBookPath() + File.separator + sBookId)) {
                    CustomToastUtil.showErrorToast("失败");
                    com.xh.module_bookshelf.utils.FileUtil.deleteDir(new File(FileUtils
                            .getBookPath() + File.separator + sBookId));
                    Log.v("eeee", "拷贝题库失败，请稍后再试！");
                    try {
                        objectPublishSubject.onNext(createMsg(MESSAGE_CODE_100, "失败"));
                    } catch (Exception ex) {
                        XHLog.e("Exception", ex.toString());
                    }
                    e.onNext(false);
                    e.onComplete();
                    return;
                }
                //删除压缩文件和题库文件
                if (!com.xh.module_bookshelf.utils.FileUtil.deleteDir(new File(
                        com.xh.module_bookshelf.utils.FileUtil.getBaseFilePath() + File
                                .separator + sBookId))) {
                    AppUtils.showToast("成功");
                    try {
                        objectPublishSubject.onNext(createMsg(MESSAGE_CODE_100, "失败"));
                    } catch (Exception ex) {
                        XHLog.e("Exception", ex.toString());
                    }
                    e.onNext(false);
                    e.onComplete();
                    return;
                }
                // A null manager, for instance after cancel(), reports failure even though the
                // files were already moved.
                if (null == examBookManager) {
                    e.onNext(false);
                    e.onComplete();
                    return;
                }
                AppUtils.hideProgress();
                boolean isDown = new BookModel().down(sBookId);
                if (!isDown) {
                    e.onNext(false);
                    e.onComplete();
                    return;
                }
                AppUtils.showToast("文件解压完成...");
                // Emits exactly one value before completing on every path, so the consumer below
                // always reports once.
                e.onNext(true);
                e.onComplete();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Both outcomes report with arg1 1000 and clear sBookId; only the text
                        // differs.
                        if (aBoolean) {
                            iDownLoad.down(0, message.arg1, "成功");
                            sBookId = null;
                        } else {
                            iDownLoad.down(0, message.arg1, "失败");
                            sBookId = null;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors thrown in the copy step land here, are reported to the listener
                        // as a failure, and clear sBookId.
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                        XHLog.e(TAG, "发生异常:" + (throwable == null ? "error" : throwable
                                .getLocalizedMessage()));
                        if (iDownLoad != null) {
                            iDownLoad.down(0, message.arg1, "失败");
                        }
                        sBookId = null;
                    }
                });

    }


    @Override
    public void onDestroy() {
        // After disposing, messages still pushed by callbacks reach no subscriber.
        if (null != mDisposable
                && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
        synchronized (mLoopers) {
            // Quitting each Looper ends loop() in its download thread so the thread can finish.
            for (Looper looper : mLoopers) {
                looper.quit();
            }
            mLoopers.clear();
        }
        super.onDestroy();
    }
}
