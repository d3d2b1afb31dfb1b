/*
 * Downloads a book's question-bank packages, unpacks and merges them into the book's folder, and
 * then records the book in the local book and bookshelf databases, all inside a started service.
 * onHandleIntent reads the book id and works out the local version. requestDownloadUrl then
 * fetches the package list, which convertBoxUrl may rewrite to box addresses. Packages are
 * downloaded one at a time into the temp folder, indexed by currentIndex; each is unzipped and
 * merged, and only that completion starts the next download. After the last package,
 * mergeFilesToDestinationDir copies the temp folder into the output folder and postTreatment
 * updates the Book and Local records. Progress and outcome reach callers only as EventBus
 * BookDownloadEvent posts, and a type -1 or 6 post ends the service.
 */
package com.xh.module_bookshelf.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.library.data.DBFactory;
import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.bean.Category;
import com.xh.library.data.daoservices.question.VersionService;
import com.xh.library.data.entity.book.Book;
import com.xh.library.data.entity.book.Local;
import com.xh.library.data.entity.question.Version;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.eventbus.event.BookDownloadEvent;
import com.xh.module_base.eventbus.event.DownBean;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_base.util.Utils;
import com.xh.module_bookshelf.utils.BookFileUtil;
import com.xh.module_bookshelf.utils.FileUtil;
import com.xh.module_bookshelf.utils.ZipUtil;
import com.xh.storageclient.bean.PackageVersionDTO;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.XHBaseRequestProxy;
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadProxy;
import com.xh.xhcore.common.util.XHFileUtil;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSDCardUtil;
import com.zalnerex.service.box.BoxServer;
import com.zalnerex.service.file.FileServiceCallback;
import com.zalnerex.service.file.FileServiceStatus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:教辅下载服务
 */
public class BookDownloadService extends Service {
    /**
     * Intent extra key read in onHandleIntent; a missing or empty value ends the service with a
     * type -1 event.
     */
    public static final String KEY_BOOKID = "bookId";
    private static final String TAG = "BookDownloadService";

    /**
     * Non-null from the moment a request is accepted until release(). It is static, so
     * onHandleIntent rejects a second book while any download is in progress.
     */
    private static Object downloadFlag;//多资源下载标志位
    /**
     * Staging folder (temp zip path plus book id) where packages are saved, unzipped and merged
     * before the final copy; it is deleted on failure and after the full copy.
     */
    private static String tempDir;//临时文件存储目录
    /**
     * Final book folder (book path plus book id), created in onHandleIntent and replaced in
     * mergeInFull.
     */
    private static String outDir;//最终文件存储目录
    private String bookId;//书本id
    /**
     * Zero means no usable local copy. It is sent as the base version in the package request, and
     * mergeFilesToDestinationDir treats only values above zero as incremental.
     */
    private static long localVersion; //本地书本的版本
    /**
     * Package list from the server, in download order; convertBoxUrl may replace its URLs in
     * place, and release() clears it.
     */
    private List<PackageVersionNewDTO> packageList;//需要下载的包集合
    /**
     * Set by stop(); checked only when a finished download is about to be unzipped and merged.
     */
    private boolean stop;//是否暂停
    /**
     * Proxies that stop() cancels when they are not already cancelled; release() empties it.
     */
    private List<XHBaseRequestProxy> proxyList = new ArrayList<>();//请求队列
    /**
     * Holds the postTreatment chain so release() can cancel it. Once disposed, any Disposable
     * added later is disposed at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Index into packageList of the package being downloaded, unzipped and merged; file names and
     * progress texts are all derived from it. It advances only after a package merges, and
     * release() resets it to 0.
     */
    private int currentIndex = 0;//当前下载包索引
    /**
     * Set when a request is accepted; postTreatment logs the total elapsed time from it.
     */
    private static long startDownloadTime;//开始下载时间

    public BookDownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is offered.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 发布EventBus事件
     *
     * @param progress     进度
     * @param type         事件类型
     * @param progressInfo 进度详情
     */
    private void postEvent(int type, int progress, String progressInfo) {
        // The event is built before any release(), so it still carries the current bookId.
        BookDownloadEvent bookDownloadEvent = new BookDownloadEvent(type, progress, progressInfo, bookId);
        EventBus.getDefault().post(bookDownloadEvent);
        // Types -1 and 6 are terminal. release() clears downloadFlag and the paths, so a later
        // start command can begin a new book after stopSelf().
        if (type == -1 || type == 6) {//产生异常或处理完成,释放资源并停止无用服务
            release();
            stopSelf();
        }
    }

    /**
     * 资源检查:更新书本及本地书架数据库,完成后通知下载结束
     */
    private void postTreatment() {
        // Runs once the full copy has succeeded; every step posts a type 5 event with progress 100
        // and is followed by a delay.
        postEvent(5, 100, "正在进行资源检查");
        XHLog.d(TAG, "正在进行资源检查");
        // Chain on the io scheduler: load the Book, set its label, state 2 and package max version
        // and save it; then create or update its Local record; then post the final events. It is
        // kept in compositeDisposable so release() can cancel it.
        Disposable disposable = Observable.just(bookId)
                .delay(1L, TimeUnit.SECONDS)
                .map(id -> DBFactory.getBookService().getBookById(id))
                .map(book -> {
                    //根据书本类型查找分类名称作为标签
                    int bookType = book.getBookType();
                    String label = null;
                    // The label is the name of the first category whose id equals the book type;
                    // when none matches, the book keeps its existing label.
                    for (Category category : GsonUtils.getInstance().getCategoryList()) {
                        if (category.getCategoryId() == bookType) {
                            label = category.getCategoryName();
                            break;
                        }
                    }
                    if (label != null) {
                        book.setLabel(label);
                    }
                    book.setState(2);
                    // The package max version is read from the book's own version database; when
                    // that service or version is missing, the stored value is left unchanged and 0
                    // is logged.
                    VersionService versionService = SubjectDBUtil.getVersionService(book.getBookId());
                    long version = 0L;
                    if (versionService != null && versionService.getVersion() != null) {
                        version = versionService.getVersion().getVersion();
                        book.setPackageMaxVersion(version);
                    }
                    DBFactory.getBookService().insertOrUpdate(book);
                    postEvent(5, 100, "正在更新本地数据库B");
                    XHLog.d(TAG, "正在更新本地数据库B,版本:%s", version);
                    return book;
                })
                .delay(2L, TimeUnit.SECONDS)
                .map((Book book) -> {
                    String id = book.getBookId();
                    Local local = DBFactory.getLocalService().getBookById(id);
                    // An existing Local row is reused, so fields not set below keep their stored
                    // values.
                    if (local == null) {
                        local = new Local();
                    }
                    local.setBookId(id);
                    local.setBookName(book.getBookName());
                    local.setBookType(book.getBookType());
                    local.setCoverUrl(book.getBookCoverUrl());
                    local.setDownTime(System.currentTimeMillis());
                    local.setLable(book.getLabel());
                    local.setGrade(book.getBookGrade());
                    local.setOperateTime(System.currentTimeMillis());
                    local.setStates(1);
                    // Copies the package max version that the previous step stored on the Book.
                    local.setVersion(book.getPackageMaxVersion());
                    local.setTotalNum(book.getCount());
                    DBFactory.getLocalService().insertOrUpdate(local);
                    postEvent(5, 100, "正在更新本地数据库L");
                    XHLog.d(TAG, "正在更新本地数据库L,版本:%s", local.getVersion());
                    return local;
                })
                .delay(2L, TimeUnit.SECONDS)
                .map(local -> {
                    // Last intermediate type 5 post; the terminal event comes from the subscriber
                    // after one more delay.
                    postEvent(5, 100, "资源处理完成");
                    return local;
                })
                .delay(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(local -> {
                    // DownBean is posted first because the type 6 post that follows calls
                    // release() and stopSelf(). The elapsed-time log then subtracts 5000 ms; for
                    // example, 21000 ms since the start logs (21000-5000)/1000 = 16 seconds.
                    EventBus.getDefault().post(new DownBean(local.getBookId()));
                    postEvent(6, 100, "资源处理完成");
                    //扣除处理过程中的5秒延时
                    XHLog.d(TAG, "资源处理完成,实际总耗时:%s秒",
                            (System.currentTimeMillis() - startDownloadTime - 5000L) / 1000L);
                }, e -> {
                    // A null throwable gives the text "ERROR"; otherwise its localized message is
                    // used. The type -1 post ends the service.
                    String message = "ERROR";
                    if (e != null) {
                        e.printStackTrace();
                        message = e.getLocalizedMessage();
                    }
                    postEvent(-1, 0, "资源检查失败:" + message);
                    XHLog.d(TAG, "资源检查失败:" + message);
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command is handled synchronously on the main thread; the download itself
        // continues through asynchronous callbacks.
        onHandleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * 下载课本
     */
    private void onHandleIntent(@Nullable Intent intent) {
        // A null intent cannot name a book, so a terminal type -1 event is posted.
        if (intent == null) {
            XHLog.w(TAG, "can not handle null intent");
            postEvent(-1, 0, String.format("请求参数错误:%s", "Intent is null"));
            return;
        }
        // The rejection is posted directly rather than through postEvent, so the running download
        // is not released and the service is not stopped.
        if (downloadFlag != null) {//已经有书本正在下载
            XHLog.w(TAG, "已经有书本正在下载:%s", bookId == null ? "" : bookId);
            EventBus.getDefault().post(new BookDownloadEvent(-1, 0, "已经有书本正在下载", bookId));
            return;
        }

        //获取bookId
        bookId = intent.getStringExtra(KEY_BOOKID);
        // An empty or absent id goes through postEvent, so this request ends the service.
        if (TextUtils.isEmpty(bookId)) {
            String errorMsg = String.format("请求参数错误:%s", "BookId is null");
            XHLog.w(TAG, errorMsg);
            postEvent(-1, 0, errorMsg);
            return;
        }

        startDownloadTime = System.currentTimeMillis();//保存开始下载的时间

        //判断本地是否已经有该课本,如果有课本则获取该课本的版本,如果本地没有该课本则本地版本设置为0
        if (FileUtils.checkState(bookId)) {
            VersionService versionService = SubjectDBUtil.getVersionService(bookId);
            if (versionService != null) {
                Version version = versionService.getVersion();
                if (version != null) {
                    localVersion = version.getVersion();
                }
            }
            XHLog.d(TAG, "获取到本地书本的版本信息(%s),可增量下载", localVersion);
        } else {
            localVersion = 0;
            XHLog.d(TAG, "未获取到本地书本的版本信息,需要全量下载");
        }

        // The flag is set only after validation, so rejected requests never block later ones. Both
        // folders are created before any network call.
        downloadFlag = new Object();
        outDir = FileUtils.getBookPath() + File.separator + bookId;
        XHFileUtil.createOrExistsDir(outDir);
        tempDir = FileUtils.getTmpZipPath() + File.separator + bookId;
        //创建临时文件夹
        XHFileUtil.createOrExistsDir(tempDir);

        requestDownloadUrl(localVersion);
    }

    /**
     * 获取下载地址,开始下载
     */
    private void requestDownloadUrl(long localVersion) {
        // The only query parameter is the user id, turned into a string by string concatenation.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("userId", UserInfoUtil.getId() + "");
        // For example, book id "b1" with localVersion 0 requests
        // "/api/v1/books/b1/packageVersions/0".
        String downloadUrl = String.format(Locale.getDefault(),
                "/api/v1/books/%s/packageVersions/%s", bookId, localVersion);
        postEvent(0, 0, "正在获取题库下载地址");
        HttpEngin.httpReq(downloadUrl, maps, "GET", new BaseRequestCallBack<List<PackageVersionNewDTO>>() {
            @Override
            public void success(List<PackageVersionNewDTO> paramsEntity) {
                // A null or empty list means there is nothing to fetch: the type 6 event ends the
                // service without touching the folders' contents.
                if (paramsEntity == null || paramsEntity.isEmpty()) {
                    XHLog.d(TAG, "没有更新包数据,当前本地已经是最新版本bookId:%s,Version:%s", bookId, localVersion);
                    postEvent(6, 100, "当前已经是最新版本,无需更新");
                    return;
                }
                // The space check runs before any download starts; when it fails, the request ends
                // with a type -1 event.
                if (!checkFreeSpace(paramsEntity)) {
                    postEvent(-1, 0, "设备磁盘空间不足");
                    return;
                }

                // Stored before branching, because downloadBookPackages and the box conversion
                // both read packageList.
                packageList = paramsEntity;
                //判断盒子服务是否可用
                if (BoxServer.getInstance().isBoxEnable()) {
                    convertBoxUrl(packageList);
                } else {
                    XHLog.d(TAG, "盒子服务不可用,直接开始下载");
                    //开始下载
                    downloadBookPackages();
                }
            }

            @Override
            public void failed(int code, String msg, boolean show, @Nullable ErrorInfo errorInfo) {
                // The error's own description is shown only when the server asks for it and
                // provides one; otherwise the raw message is posted.
                XHLog.e(TAG, "errorCode:%d,errorMsg:%s", code, msg);
                if (show && errorInfo != null) {
                    postEvent(-1, 0, errorInfo.getDescription());
                } else {
                    postEvent(-1, 0, msg);
                }
            }
        }, false);
    }

    /**
     * 队列下载,示例
     */
    private void downloadInQueue(int index, @NonNull List<PackageVersionNewDTO> packageList) {
        // Builds a download proxy for the package at index that saves into outDir, with callbacks
        // that take no action; request() is not called here.
        PackageVersionNewDTO dto = packageList.get(index);
        final String packageUrl = dto.getPackageUrl();
        XHDownloadOkHttpProxy okHttpProxy = XHDownloadOkHttpProxy.createOkHttp();
        okHttpProxy.setUrl(packageUrl);
        okHttpProxy.setDownloadType(0);
        okHttpProxy.setSavePath(outDir);
        okHttpProxy.setCallback(new FileServiceCallback.Download() {
            @Override
            protected void beforeStart(boolean resume, XHDownloadOkHttpProxy proxy) {

            }

            @Override
            public void failed(int code, String message) {

            }

            @Override
            public void success(String filePath) {

            }
        });
    }

    /**
     * 判断磁盘空间是否充足
     *
     * @param packageNewList 压缩包列表
     * @return true:空间充足
     */
    private boolean checkFreeSpace(List<PackageVersionNewDTO> packageNewList) {
        // Sums the package sizes and doubles them, then compares the result, scaled by 1024*1024,
        // with the number after the last '=' in the SD card info. For example, packages of 30 and
        // 20 give 100, which needs at least 104857600 available. An empty value counts as
        // 200*1024*1024.
        double fileSize = 0;
        if (packageNewList != null) {
            for (PackageVersionNewDTO p : packageNewList) {
                fileSize += p.getFileSize();
            }
        }
        double finalSize = fileSize * 2;
        //如果不能获取到磁盘剩余空间则跳过此步骤
        String sdCardInfo;
        try {
            sdCardInfo = XHSDCardUtil.getSDCardInfo();
            // With no '=' present, lastIndexOf gives -1 and the whole string is parsed. A
            // non-numeric value throws, and the check then passes.
            String value = sdCardInfo.substring(sdCardInfo.lastIndexOf("=") + 1);
            //默认200M
            final long availableBlocks = TextUtils.isEmpty(value) ? 200 * 1024 * 1024 : Long.parseLong(value);
            boolean isSuccess = (availableBlocks >= (finalSize * 1024 * 1024));
            XHLog.d(TAG, "下载所需磁盘空间:%sM,磁盘剩余空间:%s", finalSize, XHSDCardUtil.getFreeSpace());
            return isSuccess;
        } catch (Exception e) {
            XHLog.e(TAG, e.toString());
            XHLog.d(TAG, "未获取到磁盘剩余空间大小,跳过磁盘剩余空间检查,默认:通过");
            return true;
        }

    }

    /**
     * Copies each package's base type, index and URL into a storage-client DTO in the same order;
     * a null list gives an empty result.
     */
    private ArrayList<PackageVersionDTO> convertToPackageVersionDTO(List<PackageVersionNewDTO> packageList) {
        ArrayList<PackageVersionDTO> packageVersionDTOList = new ArrayList<>();
        if (packageList != null) {
            for (PackageVersionNewDTO p : packageList) {
                PackageVersionDTO packageVersionDTO = new PackageVersionDTO();
                packageVersionDTO.setBasePackageType(p.getBasePackageType());
                packageVersionDTO.setPackageIndex(p.getPackageIndex());
                packageVersionDTO.setPackageUrl(p.getPackageUrl());
                packageVersionDTOList.add(packageVersionDTO);
            }
        }
        return packageVersionDTOList;
    }

    /**
     * 盒子服务可用时，将原始地址转换成盒子地址
     *
     * @param packageVersionNewDTOS 压缩包列表
     */
    private void convertBoxUrl(@NonNull final List<PackageVersionNewDTO> packageVersionNewDTOS) {
        XHLog.d(TAG, "盒子服务可用,开始转换下载地址为盒子地址");
        postEvent(0, 0, "正在转换为盒子地址");
        // One transform request per package, in list order and typed as question bank, so the
        // returned URLs can be matched back by index.
        ArrayList<FileServiceStatus.TransformRequest> requestList = new ArrayList<>();
        for (PackageVersionNewDTO packageVersionNewDTO : packageVersionNewDTOS) {
            String packageUrl = packageVersionNewDTO.getPackageUrl();
            FileServiceStatus.TransformRequest request = new FileServiceStatus.TransformRequest(packageUrl);
            request.setType(FileServiceStatus.FileType.QUESTION_BANK);
            requestList.add(request);
        }

        BoxServer.getInstance().requestDownloadUrlList(
                requestList, new FileServiceCallback.MultiTransform() {
                    // When the conversion fails, the download continues with the original server
                    // URLs.
                    @Override
                    public void onError(int errorCode, String message, List<String> list) {
                        //开始下载
                        downloadBookPackages();
                        XHLog.d(TAG, "BoxServer.requestDownloadUrlList-onError");
                    }

                    @Override
                    public void onSuccess(List<String> list) {
                        XHLog.d(TAG, "BoxServer.requestDownloadUrlList-onSuccess");
                        List<String> boxUrlList = list == null ? new ArrayList<String>() : list;
                        final int boxUrlListSize = boxUrlList.size();
                        //将原生URL转成盒子URL
                        if (packageVersionNewDTOS.size() == boxUrlListSize) {
                            for (int i = 0; i < boxUrlListSize; i++) {
                                PackageVersionNewDTO packageDto = packageVersionNewDTOS.get(i);
                                String boxUrl = boxUrlList.get(i);
                                XHLog.d(TAG, "%d-原始地址:%s,盒子地址:%s", i, packageDto.getPackageUrl(), boxUrl);
                                packageDto.setPackageUrl(boxUrl);
                            }
                        }
                        //保存转换后的包列表信息
                        packageList = packageVersionNewDTOS;

                        //开始下载
                        downloadBookPackages();
                    }
                }
        );
    }

    /**
     * 下载题库包
     */
    private void downloadBookPackages() {
        // Guard for an index past the end; downloads are chained from processPackageAfterDownload
        // rather than looped here.
        if (currentIndex >= packageList.size())
            return;

        // On success, processPackageAfterDownload unzips and merges this package and then starts
        // the next download, so at most one package is in flight.
        XHRequestCallBack.XHDownloadCallBack callBack = new XHRequestCallBack.XHDownloadCallBack() {
            @Override
            public void success(String path) {
                XHLog.d(TAG, String.format(Locale.getDefault(), "第%d个包下载成功", currentIndex + 1));
                processPackageAfterDownload();
            }

            @Override
            public void onProgress(int state, double total, double current, String progressInfo) {
                super.onProgress(state, total, current, progressInfo);
                // A total of 0 is skipped to avoid dividing by zero. Progress rounds half up:
                // current 2 of total 3 gives 66.67+0.5, which truncates to 67.
                if (total != 0) {
                    int progress = (int) (current / total * 100 + 0.5);
                    String speed;
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject;
                    try {
                        // The speed comes from the "speed" field of the JSON progress info; a
                        // parse error or a missing field throws, which is caught and leaves the
                        // speed blank.
                        jsonObject = parser.parse(progressInfo).getAsJsonObject();
                        JsonElement element = jsonObject.get("speed");
                        speed = element.getAsString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        speed = "";
                    }
                    String progressInfoStr = String.format(Locale.getDefault(),
                            "正在下载第%d/%d个题库压缩包...%d%%(%s)",
                            currentIndex + 1, packageList.size(), progress, speed);
                    postEvent(2, progress, progressInfoStr);
                    XHLog.d(TAG, "progressInfo: %s, progress: %d", progressInfoStr, progress);
                }
            }

            @Override
            public void failed(int code, String msg) {
                XHLog.e(TAG, "code:%s,msg:%s,下载失败", code, msg);

                //删除临时文件
                BookFileUtil.deleteDir(new File(tempDir));

                // A failed download deletes the staging folder and ends the service with the
                // library's message.
                postEvent(-1, 0, msg);
            }
        };

        //获取文件名
        String fileName = getCurrentPackageFileName();
        // Without a file name there is no save path and no unzip target, so the request ends here.
        if (TextUtils.isEmpty(fileName)) {
            XHLog.e(TAG, "下载文件名获取失败，下载终止");
            //删除临时文件
            FileUtil.deleteDir(new File(tempDir));
            postEvent(-1, 0, "下载文件名获取失败，下载终止");
            return;
        }

        // The save path tempDir/fileName is the same path unZipPackage reads afterwards.
        final String packageUrl = packageList.get(currentIndex).getPackageUrl();
        XHDownloadOkHttpProxy proxy = ((XHDownloadOkHttpProxy) ((XHDownloadOkHttpProxy) XHDownloadProxy.createOkHttp()
                .setUrl(packageUrl)
                .setSavePath(tempDir + File.separator + fileName)
                .setRequestJsonParams(null)
                .setExchangeToMainThread(false))
                .setCallback(callBack));
        proxy.request();
    }

    /**
     * 文件下载完成后对文件进行处理
     * 包括：解压、合并
     */
    private void processPackageAfterDownload() {
        // After stop() the downloaded file is left as it is, and neither the index nor the next
        // download moves on.
        if (stop)//如果用户已经停止下载则无需后续操作
            return;

        // concat subscribes to the merge only after the unzip completes; an unzip error skips the
        // merge and goes straight to onError.
        Observable.concat(unZipPackage(), mergePackages())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //删除临时文件
                        FileUtil.deleteDir(new File(tempDir));
                        // postEvent(-1) has already disposed compositeDisposable through
                        // release(), so adding this Disposable disposes it at once.
                        postEvent(-1, 0, e.getMessage());
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onComplete() {
                        XHLog.d(TAG, "第%d个包解压、合并完成", currentIndex + 1);
                        //关闭数据库连接回收内存
                        String fileName = getCurrentPackageFileName();
                        if (!TextUtils.isEmpty(fileName)) {
                            String folderName = fileName.replace(".zip", "");
                            String dbPath = tempDir + File.separator + folderName;
                            closeDbHelperByDbPath(dbPath);
                        }
                        // The only place the index advances; the next download is started from
                        // here, after the merge has finished.
                        currentIndex++;//下载索引递增
                        if (currentIndex < packageList.size()) {//还有下载包则下载下一包
                            downloadBookPackages();
                        } else {//所有包下载完成
                            //关闭操作完毕的数据库
                            closeDbHelperByDbPath(tempDir);

                            //处理好的文件移动到目标目录
                            mergeFilesToDestinationDir();
                        }
                        // Disposed here because this subscription is not held in
                        // compositeDisposable.
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    /**
     * 解压当前包
     */
    private Observable<String> unZipPackage() {
        // The body runs on the io scheduler at subscription time and reads currentIndex then.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                XHLog.d(TAG, "开始解压第%d个包", currentIndex + 1);
                postEvent(3, 100, String.format(Locale.getDefault(), "开始解压第%d个包", currentIndex + 1));

                String zipFileName = getCurrentPackageFileName();
                boolean isSuccess = false;
                if (!TextUtils.isEmpty(zipFileName)) {
                    String zipFile = tempDir + File.separator + zipFileName;
                    //解压的文件夹名（去除.zip后缀）
                    String zipDestination = zipFileName.replace(".zip", "");
                    // For example, a package URL ending ".../p1.zip" is saved as tempDir/p1.zip
                    // and extracted into tempDir/p1.
                    isSuccess = ZipUtil.unzip(zipFile, tempDir + File.separator + zipDestination, zipCallBack);
                }

                // The zip is deleted only after a successful unzip. The onComplete that follows an
                // onError is ignored by the emitter.
                if (isSuccess) {
                    //删除已解压文件
                    BookFileUtil.deleteFile(tempDir + File.separator + zipFileName);
                    XHLog.d(TAG, "第%d个包解压成功", currentIndex + 1);
                    emitter.onNext("");
                } else {
                    emitter.onError(new Throwable("解压失败"));
                }
                emitter.onComplete();
            }
        });
    }

    /**
     * Reports each unzip step as a type 3 event; progress 1 of total 3 gives 33.33+0.5, which
     * truncates to 33 percent.
     */
    private ZipUtil.ZipCallBack zipCallBack = new ZipUtil.ZipCallBack() {
        @Override
        public void unzipProgress(int progress, int total) {
            String info = String.format(Locale.getDefault(), "正在解压第%d个压缩包...(%d/%d)", currentIndex + 1, progress, total);
            int percent = (int) (progress * 100.0f / total + 0.5f);
            postEvent(3, percent, info);
        }
    };

    /**
     * 合并指定包
     */
    private Observable<String> mergePackages() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                XHLog.d(TAG, "开始合并第%d个包", currentIndex + 1);
                postEvent(3, 100, "正在合并...");

                // Derived from the same currentIndex as unZipPackage, so it finds the folder that
                // the unzip just created.
                String packageName = getCurrentPackageFileName();
                boolean mergeResult = false;//合并结果
                if (!TextUtils.isEmpty(packageName)) {
                    String formatFileName = packageName.replace(".zip", "");
                    String srcFilePath = tempDir + File.separator + formatFileName;

                    //单独处理第一个包，直接拷贝进目标文件夹
                    if (currentIndex == 0) {
                        // The first package's folder is copied into tempDir itself, making tempDir
                        // the merged tree; later packages are merged into that tree. In both cases
                        // the extracted folder is deleted afterwards, whether or not the merge
                        // succeeded.
                        mergeResult = FileUtil.copy(srcFilePath, tempDir);
                    } else {
                        //合并文件实现
                        mergeResult = mergePackageImpl(srcFilePath, tempDir);
                    }
                    //删除已合并的源数据
                    FileUtil.deleteDir(new File(srcFilePath));
                }

                if (mergeResult) {
                    XHLog.d(TAG, "第%d个包合并成功", currentIndex + 1);
                    emitter.onNext("");
                } else {
                    emitter.onError(new Throwable("合并包失败"));
                }

                emitter.onComplete();
            }
        });
    }

    //合并两个包目录,当前未实现,始终返回false
    private boolean mergePackageImpl(String srcDir, String destDir) {
        return false;
    }

    /**
     * 合并已解压文件到目标目录
     */
    private void mergeFilesToDestinationDir() {
        // The update is incremental only when localVersion is above zero and no package has base
        // type 1. For example, localVersion 3 with base types [2, 1] is treated as full.
        boolean incrementalUpdate = localVersion > 0;//是否是增量下载
        for (PackageVersionNewDTO p : packageList) {
            if (p.getBasePackageType() == 1) {//全量包
                incrementalUpdate = false;
            }
        }
        final File destDir = new File(outDir);
        if (!incrementalUpdate) {//全量下载
            mergeInFull(destDir);
        } else {//增量下载
            mergeInIncremental(destDir);
        }
    }

    /**
     * 全量下载、合并
     *
     */
    private void mergeInFull(final File destDir) {
        // Deletes the existing book folder, copies tempDir into outDir, and deletes tempDir
        // whether or not the copy succeeded.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                XHLog.d(TAG, "开始合并临时文件夹到书籍最终目录, 模式：全量");

                //删除已有文件夹
                if (destDir.exists()) {
                    FileUtil.deleteDir(destDir);
                }
                //全量直接拷贝
                boolean copyResult = FileUtil.copy(tempDir, outDir);
                FileUtil.deleteDir(new File(tempDir));
                if (!copyResult) {
                    XHLog.d(TAG, "拷贝题库失败，请稍后再试！");
                    emitter.onError(new Throwable("拷贝题库失败，请稍后再试！"));
                } else {
                    XHLog.d(TAG, "全量合并成功");
                    emitter.onNext("全量合并成功");
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        // A successful copy is the only path that starts postTreatment.
                        postEvent(5, 100, "开始资源检查");
                        postTreatment();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The copy failure ends the service through the terminal event.
                        postEvent(-1, 0, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * 增量下载、合并
     *
     * @param destDir 书籍最终目录
     */
    private void mergeInIncremental(final File destDir) {
        // The source completes without emitting an item, so onNext and its type 5 event are not
        // reached from this path.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                XHLog.d(TAG, "开始合并临时文件夹到书籍最终目录, 模式：增量");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    private Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        XHLog.d(TAG, s);
                        postEvent(5, 100, "开始资源检查");
                    }

                    @Override
                    public void onError(Throwable e) {
                        XHLog.e(TAG, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                });
    }

    /**
     * 获取当前压缩包的文件名
     */
    private String getCurrentPackageFileName() {
        // For example, a URL ending "a/b/p1.zip" gives "p1.zip": the text from after the last '/'
        // up to and including the first ".zip". It returns null for an empty list, an out-of-range
        // index, or a URL without '/' or ".zip".
        String fileName = null;
        if (Utils.isListEmpty(packageList) || currentIndex < 0 || currentIndex >= packageList.size()) {
            return fileName;
        }
        String packageUrl = packageList.get(currentIndex).getPackageUrl();
        int start = packageUrl.lastIndexOf("/");
        int end = packageUrl.indexOf(".zip");
        if (start != -1 && end != -1) {
            fileName = packageUrl.substring(start + 1, end + 4);
        }
        return fileName;
    }

    /**
     * 是否是主线程
     */
    public static boolean isMainThread() {
        // Compares the main looper with the calling thread's looper; a thread without a looper
        // gives null and therefore false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    //停止下载
    public void stop() {
        // Sets the flag, cancels any tracked proxies and deletes the staging folder. stopSelf()
        // then leads to onDestroy, which calls release().
        stop = true;
        for (XHBaseRequestProxy proxy : proxyList) {
            if (!proxy.isCanceled()) {
                proxy.cancel();
            }
        }
        XHLog.e(TAG, "用户取消下载");
        //删除临时文件夹
        FileUtil.deleteDir(new File(tempDir));
        stopSelf();
    }

    @Override
    public void onDestroy() {
        XHLog.d(TAG, "onDestroy() was Called");
        // release() runs even when a terminal event has already released, so every field is simply
        // cleared again.
        release();
        super.onDestroy();
    }

    /**
     * 释放资源
     */
    private void release() {
        // Clears both the instance and the static state so that the next start command begins from
        // index 0 with no package list.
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
        // Clearing the flag is what lets onHandleIntent accept another book.
        BookDownloadService.downloadFlag = null;
        BookDownloadService.tempDir = null;
        BookDownloadService.outDir = null;
        bookId = null;
        localVersion = 0;
        currentIndex = 0;
        XHLog.d(TAG, "release() was Called,资源已释放");
    }

    /**
     * 关闭使用完毕的数据库,当前为空实现
     */
    private void closeDbHelperByDbPath(String bookPath) {
    }
}
