/*
 * Downloads a book's question bank as a list of zip packages, merges them into one temporary
 * directory, and then moves the result into the book's directory. startDownload clears the
 * temporary directory and asks the server for the package list. The steps then chain through
 * callbacks: disk check, optional box URL rewrite, then download, unzip and merge of one package
 * at a time, with currentIndex as the shared cursor. After the last package, a full or incremental
 * merge copies the temporary directory into outDir. The stop flag, packageList, currentIndex and
 * the per-directory database helpers are shared by every step, and results go to the
 * BookDownloadCallback and to EventBus events.
 */
package com.xh.module_bookshelf.utils;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.eventbus.event.BookDownloadEvent;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.http.HttpEngin;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_base.util.Utils;
import com.xh.module_bookshelf.service.PackageVersionNewDTO;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.XHBaseRequestProxy;
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy;
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadProxy;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.service.box.BoxServer;
import com.zalnerex.service.file.FileServiceCallback;
import com.zalnerex.service.file.FileServiceStatus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 书籍下载的辅助类
 */
public class BookDownloadHelper
{
    /**
     * Log tag shared by every recordLog call and by the error logs in the database checks.
     */
    public static final String TAG = "BookDownloadService-helper";

    /**
     * 安全的磁盘空间，至少要找书本大小的安全系数的空间才下载，防止下载过程中磁盘空间不足引起异常
     */
    public static final float SAFE_DISK_SPACE_RATIO = 2.5f;
    /**
     * Filled by the package-list response and read by every later step, so the download, unzip and
     * merge steps depend on it being non-null and non-empty.
     */
    private List<PackageVersionNewDTO> packageList;// 新服务——获得下载地址的接口——返回的数据
    private long bookVersion;// 书版本号
    /**
     * Cursor into packageList for the package now being downloaded, unzipped or merged. It is
     * advanced only in processPackageAfterDownload's onComplete, so packages are handled strictly
     * one after another.
     */
    private int currentIndex;// 当前压缩包下标
    //数据库下载库的名称
    private String dbName = "download.db";
    /**
     * Used in the request path, in every callback call and in every posted event.
     */
    private String bookId;// 书Id
    /**
     * Final book directory that receives the merged content, either replaced whole or merged
     * incrementally.
     */
    private String outDir;// 输出目录
    /**
     * Work area: packages are downloaded, unzipped and merged here before the final copy to
     * outDir. Start, failures and stop() delete it.
     */
    private String tempDir;// 临时目录
    private long userId;
    private BookDownloadCallback callback;
    /**
     * The tables that are compared and merged between databases, in this order, by
     * checkDbTablesStructureConsistency and mergeDatabasesImpl.
     */
    private List<String> tableNames;
    /**
     * Every download request sent is kept here so stop() can cancel whatever is still running.
     */
    private List<XHBaseRequestProxy> proxyList;
    //数据库帮助类, 以db所在目录的路径为key
    private Map<String, QuestionDbHelper> dbHelperMap;
    /**
     * Schema name under which the source database is attached to the destination connection. The
     * merge SQL prefixes source tables with it.
     */
    private String sourceDbAliasName;// 源数据库别名
    /**
     * Reports unzip progress. It reads currentIndex and callback when it is called, not when it is
     * built, so it follows the package being unzipped.
     */
    private ZipUtil.ZipCallBack zipCallBack;
    /**
     * Set by stop(). The success paths check it and drop their work so a cancelled download does
     * not continue to the next step.
     */
    private boolean stop;
    
    /**
     * Only sets up state. Nothing is requested until startDownload is called.
     */
    public BookDownloadHelper(String bookId, String tempDir, String outDir, long userId,
            BookDownloadCallback callback)
    {
        currentIndex = 0;
        proxyList = new ArrayList<>();
        dbHelperMap = new HashMap<>();
        sourceDbAliasName = "sourceDb";
        zipCallBack = new ZipUtil.ZipCallBack()
        {
            @Override
            public void unzipProgress(int current, int total)
            {
                if (null != BookDownloadHelper.this.callback)
                {
                    // currentIndex is zero-based, so the first package is shown as number 1.
                    String message = String.format(Locale.getDefault(), "正在解压第%d个压缩包...(%d/%d)", currentIndex + 1, current, total);
                    // Rounds the percentage to the nearest whole number, for example 3 of 8 files
                    // gives 37.5 + 0.5 = 38.
                    int progress = (int) (current * 100f / total + 0.5f);
                    ViewHandler.runOnMain(() -> BookDownloadHelper.this.callback.onProgress(bookId, message, progress));
                }
            }
            
        };
        this.bookId = bookId;
        this.tempDir = tempDir;
        this.outDir = outDir;
        this.userId = userId;
        this.callback = callback;
        tableNames = new ArrayList<>();
        Collections.addAll(tableNames, "xh_question",
                "xh_question_property", "xh_answer", "xh_catalog",
                "xh_version", "xh_lecture", "xh_tag_relation", "xh_catalog_tag");
    
    }
    
    /**
     * Entry point. Clearing tempDir first keeps files from an earlier attempt out of this merge.
     * The version is stored for the full-or-incremental choice made at the end.
     */
    public void startDownload(long bookVersion)
    {
        FileUtil.deleteDir(new File(tempDir));
        // Each following step is started from the callback of the one before, so this call returns
        // before any download has happened.
        getBookPackageUrls(bookVersion);
    }
    
    /**
     * 步骤一：请求下载链接
     * @param bookVersion 书版本号
     */
    private void getBookPackageUrls(long bookVersion)
    {
        // Kept in a field because mergeFilesToDestinationDir later treats a version above zero as
        // an incremental update.
        this.bookVersion = bookVersion;
        
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(UserInfoUtil.getId()));
        HttpEngin.httpReq(
                String.format(Locale.getDefault(), "/api/v1/books/%s/packageVersions/%s",
                        bookId, this.bookVersion), params, "GET",
                new BaseRequestCallBack<List<PackageVersionNewDTO>>()
                {
                    @Override
                    public void success(List<PackageVersionNewDTO> response)
                    {
                        //当用户要停止下载的时候的话不处理逻辑
                        if (stop)
                        {
                            return;
                        }
                        // Stored before the null check, so a null response leaves packageList null
                        // and the chain ends here with onFailed.
                        packageList = response;
                        if (packageList == null)
                        {
                            String logMsg = String.format(Locale.getDefault(), "%s, 书id: %s, json解析失败", "请求题库下载地址失败", bookId);
                            recordLog(true, logMsg);
                            if (callback != null)
                            {
                                callback.onFailed(bookId, null, "请求题库下载地址失败");
                            }
                        }
                        else
                        {
                            // An empty list means there is nothing to add, so success is reported
                            // with the existing outDir and no download is made.
                            if (packageList.size() == 0)
                            {
                                recordLog(false, "无需更新，已是最新版本！");
                                if (callback != null)
                                {
                                    callback.onSuccess(bookId, outDir);
                                }
                            }
                            else
                            {
                                checkDiskSpace();
                            }
                        }
                    }
                    
                    @Override
                    public void failed(int errorCode, String errorMessage, boolean isNeedLogout,
                            ErrorInfo errorInfo)
                    {
                        // This failure path does not look at the stop flag, so a failed request is
                        // still reported after stop().
                        XHLog.e(TAG, "errorCode:%d,errorMsg:%s", errorCode, errorMessage);
                        recordLog(true, "请求题库下载地址失败");
                        if (callback != null)
                        {
                            // Server failures pass the code and message in a RequestFailBean with
                            // no text. Other failure paths do the reverse.
                            callback.onFailed(bookId, new RequestFailBean(errorCode, errorMessage), null);
                        }
                    }
                }, false);
        
        // The progress event is posted right after the request is handed to HttpEngin.
        postEvent(0, 0, "正在获得题库下载地址");
    }
    
    /**
     * 步骤二：检查磁盘空间
     */
    private void checkDiskSpace()
    {
        postEvent(0, 0, "正在检查磁盘空间");
        double bookSize = 0;
        // Adds up the size reported for every package, which is the space the whole download will
        // need.
        for (PackageVersionNewDTO packageVersionDTO : packageList)
        {
            bookSize += packageVersionDTO.getFileSize();
        }
        // Free bytes on external storage divided by 1,024,000. The size sum is compared against
        // this figure without further conversion.
        double diskSpace =
                Environment.getExternalStorageDirectory().getFreeSpace() / (1024.00d * 1000);
        XHLog.d("diskSpace", "书大小：%f, 磁盘空间：%f", bookSize, diskSpace);
        
        // Sizes that add up to 40 need diskSpace above 40 × 2.5 = 100. Otherwise only
        // onDiskSpaceNotEnough is called and the chain stops.
        if (bookSize * SAFE_DISK_SPACE_RATIO > diskSpace)
        {
            if (callback != null)
            {
                callback.onDiskSpaceNotEnough(bookId);
            }
        }
        else
        {
            // When the box service is enabled, package URLs are rewritten to its cached copies
            // before downloading. Otherwise the original URLs are used.
            if (BoxServer.getInstance().isBoxEnable())
            {
                recordLog(false, "盒子服务可用:转换盒子缓存的url");
                convertBoxCacheUrl();
            }
            else
            {
                recordLog(true, "盒子服务不可用:直接下载");
                downloadBookPackages();
            }
        }
    }
    
    /**
     * 转换资源的地址为盒子缓存的url
     */
    private void convertBoxCacheUrl()
    {
        // Builds one transform request per package, in the same order as packageList, so results
        // can be matched back by index.
        final List<FileServiceStatus.TransformRequest> requests = new ArrayList<>(packageList.size());
        for (int i = 0; i < packageList.size(); i++)
        {
            PackageVersionNewDTO item = packageList.get(i);
            FileServiceStatus.TransformRequest request = new FileServiceStatus.TransformRequest(item.getPackageUrl());
            request.setType(FileServiceStatus.FileType.QUESTION_BANK);
            requests.add(request);
        }
        
        postEvent(0, 0, "正在转换资源地址");
        
        BoxServer.getInstance().requestDownloadUrlList(requests, new FileServiceCallback.MultiTransform()
                {
                    @Override
                    public void onError(int i, String s, List<String> list)
                    {
                        // A failed conversion does not stop the download. The original URLs in
                        // packageList are kept.
                        recordLog(true, "转换盒子url失败, 使用原始地址下载");
                        downloadBookPackages();
                    }
    
                    @Override
                    public void onSuccess(List<String> list)
                    {
                        if (stop)
                        {
                            return;
                        }
                        if (!Utils.isListEmpty(list))
                        {
                            // Result i replaces the URL of package i. An empty or null result list
                            // leaves every original URL in place.
                            for (int i = 0; i < list.size(); i++)
                            {
                                String url = list.get(i);
                                packageList.get(i).setPackageUrl(url);
                                recordLog(false, "转换盒子url成功:" + url);
                            }
                        }
    
                        postEvent(0, 0, "资源地址转换完成,即将开始下载...");
                        downloadBookPackages();
                    }
                });
    }
    
    /**
     * 步骤三：根据packageList下载多个压缩包(一个失败后面都随之取消下载)
     * 批量下载，当有下载错误的时候，会将该错误抛出，其他下载停止掉
     */
    private void downloadBookPackages()
    {
        // Guard for a cursor already past the last package, in which case nothing is started.
        if (currentIndex >= packageList.size())
        {
            return;
        }
        //下载压缩包
        XHRequestCallBack.XHDownloadCallBack callBack = new XHRequestCallBack.XHDownloadCallBack()
        {
            @Override
            public void success(String responseContent)
            {
                //当用户要停止下载的时候的话不处理逻辑
                if (stop)
                {
                    return;
                }
                // Once the file is saved, the unzip and merge for this package run on an io
                // thread. The next download starts only after they finish.
                recordLog(false, String.format(Locale.getDefault(), "第%d个包下载成功", currentIndex + 1));
                postEvent(1, 0,
                        String.format(Locale.getDefault(), "第%d个包下载成功", currentIndex + 1));
                processPackageAfterDownload();
            }
            
            @Override
            public void onProgress(int taskId, double total, double current, String responseContent)
            {
                super.onProgress(taskId, total, current, responseContent);
                // Skips reporting while the total size is unknown. This also avoids dividing by
                // zero.
                if (total != 0)
                {
                    // Rounded percentage: 512 of 2048 bytes gives 25 + 0.5, which truncates to 25.
                    int progress = (int) (current / total * 100 + 0.5);
                    String speed = "";
                    try
                    {
                        // The progress payload is parsed as JSON for its speed field. If parsing
                        // fails, the message is shown with an empty speed.
                        JsonParser parser = new JsonParser();
                        JsonObject json = parser.parse(responseContent).getAsJsonObject();
                        speed = json.get("speed").getAsString();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    
                    final String message = String.format(Locale.getDefault(), "正在下载第%d/%d个题库压缩包...%d%%(%s)",
                            currentIndex + 1, packageList.size(), progress, speed);
                    if (null != callback)
                    {
                        // Callback calls are handed to ViewHandler.runOnMain, because these
                        // callbacks are set not to switch to the main thread themselves.
                        ViewHandler.runOnMain(() ->  callback.onProgress(bookId, message, progress));
                    }
                }
            }
            
            @Override
            public void failed(int errorCode, String errorMessage)
            {
                // A failed package clears tempDir, so packages that were already merged are lost
                // and a retry starts from the beginning.
                recordLog(false, "下载失败");
                FileUtil.deleteDir(new File(tempDir));
                if (null != callback)
                {
                    RequestFailBean info = new RequestFailBean(errorCode, errorMessage);
                    ViewHandler.runOnMain(() -> callback.onFailed(bookId, info, null));
                }
            }
        };
        //获得当前下载的压缩包名称
        String currentPackageName = getCurrentPackageFileName();
        // The file name comes from the package URL. Without it there is no save path, so the whole
        // download is ended.
        if (TextUtils.isEmpty(currentPackageName))
        {
            recordLog(true, "下载文件名获取失败，下载终止");
            FileUtil.deleteDir(new File(tempDir));
            if (null != callback)
            {
                // This method can run on the main thread (from the first chain) or on a callback
                // thread (after a later package), so the failure is posted to the main thread only
                // when needed.
                if (!isMainThread())
                {
                    ViewHandler.runOnMain(() -> callback.onFailed(bookId, null, "下载文件名获取失败，下载终止"));
                }
                else
                {
                    callback.onFailed(bookId, null, "下载文件名获取失败，下载终止");
                }
            }
            return;
        }
    
            // Saves to tempDir/<name>.zip. unZipPackage rebuilds the same path from
            // getCurrentPackageFileName.
            String packageUrl = packageList.get(currentIndex).getPackageUrl();
            XHDownloadOkHttpProxy httpProxy = (XHDownloadOkHttpProxy) ((XHDownloadOkHttpProxy) XHDownloadProxy.createOkHttp()
                    .setUrl(packageUrl)
                    .setSavePath(tempDir + File.separator + currentPackageName)
                    .setRequestJsonParams(null)
                    .setExchangeToMainThread(false))
                    .setCallback(callBack).request();
            //需要处理停止task问题
            XHBaseRequestProxy requestProxy = httpProxy;
            // The proxy is recorded before the id check, so stop() can reach every request that
            // was created.
            proxyList.add(requestProxy);
            int requestId = requestProxy.getId();
            // A non-positive id is taken to mean the request was not sent, and the download ends
            // with onFailed.
            if (requestId <= 0)
            {
                recordLog(true, "下载网络请求发送失败");
                if (null != callback)
                {
                    if (!isMainThread())
                    {
                        ViewHandler.runOnMain(() -> callback.onFailed(bookId, null, "下载网络请求发送失败"));
                    }
                    else
                    {
                        callback.onFailed(bookId, null, "下载网络请求发送失败");
                    }
                }
                return;
            }
            else
            {
                recordLog(false, String.format(Locale.getDefault(), "开始下载, taskId: %d， 书id: %s", requestId,
                        bookId));
            }
    }
    
    /**
     * 步骤四：下载成功后3件事情
     * a:解压     b：合并一个db题库表内容    c:合并多个资源文件
     */
    private void processPackageAfterDownload()
    {
        //当用户要停止下载的时候的话不处理逻辑
        if (stop)
        {
            return;
        }
        // concat subscribes to mergePackages only after unZipPackage completes, so a failed unzip
        // never reaches the merge. Both run on an io thread and the observer runs on the main
        // thread.
        Observable.concat(unZipPackage(), mergePackages())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>()
                {
                    private Disposable disposable;
                    
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        disposable = d;
                    }
                    
                    @Override
                    public void onNext(String s)
                    {
                        
                    }
                    
                    @Override
                    public void onError(Throwable e)
                    {
                        // Any unzip or merge error clears tempDir and fails the whole book, not
                        // only this package.
                        FileUtil.deleteDir(new File(tempDir));
                        //下载包后解压、合并发生异常了，告知当前包下载失败！！
                        if (callback != null)
                        {
                            callback.onFailed(bookId, null, e.getMessage());
                        }
                        if (disposable != null && !disposable.isDisposed())
                        {
                            disposable.dispose();
                        }
                    }
                    
                    @Override
                    public void onComplete()
                    {
                        recordLog(false, String.format(Locale.getDefault(), "第%d个包解压、合并完成", currentIndex + 1));
                        //合并完成，关闭下载库
                        String fileName = getCurrentPackageFileName();
                        if (!TextUtils.isEmpty(fileName))
                        {
                            String fileNameNew = fileName.replace(".zip", "");
                            String dbName = tempDir + File.separator + fileNameNew;
                            closeDbHelperByDbPath(dbName);
                        }
                        // Moving the cursor here, after the merge finishes, is what makes the next
                        // download work on the next package.
                        currentIndex++;
                        if (currentIndex < packageList.size())
                        {
                            downloadBookPackages();
                        }
                        else//合并完成最后包的合并工作之后，进行文件合并
                        {
                            // After the last package, the helper for tempDir's database (the one
                            // the merges wrote into) is closed before its files are copied or
                            // merged into outDir.
                            closeDbHelperByDbPath(tempDir);
                            mergeFilesToDestinationDir();
                        }
                        if (disposable != null && !disposable.isDisposed())
                        {
                            disposable.dispose();
                        }
                    }
                });
    }
    
    /**
     * Takes the text from after the last slash up to and including the first ".zip". For example,
     * ".../files/pkg_3.zip?t=1" gives "pkg_3.zip". Returns null when the list is empty, the index
     * is out of range, or either marker is missing.
     */
    private String getCurrentPackageFileName()
    {
        if (!Utils.isListEmpty(packageList) && currentIndex >= 0 && currentIndex < packageList.size())
        {
            String url = packageList.get(currentIndex).getPackageUrl();
            int start = url.lastIndexOf("/");
            int end = url.indexOf(".zip");
            if (start != -1 && end != -1)
            {
                return url.substring(start + 1, end + 4);
            }
        }
        return null;
    }
    
    /**
     * 解压好压缩包
     */
    private Observable<String> unZipPackage()
    {
        // The body runs on the io scheduler that processPackageAfterDownload subscribes on, so UI
        // callbacks go through ViewHandler.runOnMain.
        return Observable.create(new ObservableOnSubscribe<String>()
        {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception
            {
                recordLog(false, String.format(Locale.getDefault(), "开始解压第%d个包", currentIndex + 1));
                if (null != callback)
                {
                    // A progress value of -1 is sent while unzipping starts. From then on the zip
                    // callback reports real percentages.
                    ViewHandler.runOnMain(() -> callback.onProgress(bookId, "正在解压...", -1));
                }
                String currentPackageName = getCurrentPackageFileName();
                //解压
                boolean unZipSuccess = false;
                if (!TextUtils.isEmpty(currentPackageName))
                {
                    String zipFileName = tempDir + File.separator + currentPackageName;
                    // pkg_3.zip unzips into tempDir/pkg_3. mergePackages reads from that same
                    // directory.
                    String name = currentPackageName.replace(".zip", "");
                    String outDir = tempDir + File.separator + name;
                    unZipSuccess = ZipUtil.unzip(zipFileName, outDir, zipCallBack);
                }
                if (unZipSuccess)
                {
                    recordLog(false, String.format(Locale.getDefault(), "第%d个包解压成功", currentIndex + 1));
                    postEvent(4, 100,
                            String.format(Locale.getDefault(), "第%d个包解压成功", currentIndex + 1));
                    emitter.onNext("");
                }
                else
                {
                    // Error and completion are both signalled. The emitter ignores onComplete
                    // after onError, so the observer sees only the failure.
                    emitter.onError(new Throwable("解压失败"));
                }
                emitter.onComplete();
            }
        });
    }
    
    /**
     * 合并资源文件和db
     * @return
     */
    private Observable<String> mergePackages()
    {
        return Observable.create(new ObservableOnSubscribe<String>()
        {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception
            {
                recordLog(false, String.format(Locale.getDefault(), "开始合并第%d个包", currentIndex + 1));
                
                if (null != callback)
                {
                    // Fixed progress value of 60 shown while the merge runs.
                    ViewHandler.runOnMain(() -> callback.onProgress(bookId, "正在合并...", 60));
                }
                
                boolean mergeSuccess = false;// 合并成功
                // 1.合并数据库
                String currentPackageName = getCurrentPackageFileName();
                if (!TextUtils.isEmpty(currentPackageName))
                {
                    String name = currentPackageName.replace(".zip", "");
                    String srcDir = tempDir + File.separator + name;
                    // The first package becomes the base: its contents are copied straight into
                    // tempDir. Later packages must merge their database into that base.
                    if (currentIndex == 0)
                    {
                        // 第一个包直接复制到目标文件夹中
                        mergeSuccess = FileUtil.copy(srcDir, tempDir);
                    }
                    else
                    {
                        //其余包数据库合并, 以及图片拷贝
                        mergeSuccess = mergePackageImpl(srcDir, tempDir);
                    }
                    //删除本次包的拷贝
                    FileUtil.deleteDir(new File(srcDir));
                }
                
                if (mergeSuccess)
                {
                    recordLog(false, String.format(Locale.getDefault(), "第%d个包合并成功", currentIndex + 1));
                    if (null != callback)
                    {
                        ViewHandler.runOnMain(() -> callback.onProgress(bookId, String.format(Locale.getDefault(),
                                "第%d个包合并成功", currentIndex + 1), 100));
                    }
                    emitter.onNext("");
                }
                else
                {
                    // As in unZipPackage, the following onComplete is ignored by the emitter once
                    // an error has been sent.
                    emitter.onError(new Throwable("合并包失败"));
                }
                emitter.onComplete();
            }
        });
    }
    
    /**
     * 合并两个db数据库, 再拷贝其余文件
     * @return 是否合并成功
     */
    private boolean mergePackageImpl(String src, String dst)
    {
        // Needs the unzipped package directory and a base database already in dst.
        // getDatabaseByPath returns null when dst has no database, which fails this merge.
        if (!FileUtil.isFileExist(src))
        {
            return false;
        }
        SQLiteDatabase db = getDatabaseByPath(src, dst);
        if (null == db)
        {
            return false;
        }
        /* 判断两个数据库的表结构是否一致(只做了表列数量和列名称一一对应相等的判断) */
        boolean resetDatabase = !checkDbTablesStructureConsistency(db);
        recordLog(false, resetDatabase ? "数据库结构不一致" : "数据库结构一致");
        if (resetDatabase)
        {
            return false;
        }
        /* 执行两个db数据库的合并 */
        recordLog(false, String.format(Locale.getDefault(), "开始合并第%d个包的数据库", currentIndex + 1));
        
        boolean mergeDataBaseSuccess = mergeDatabasesImpl(db);
        if (mergeDataBaseSuccess)
        {
            recordLog(false, String.format(Locale.getDefault(), "第%d个包的数据库合并成功", currentIndex + 1));
        }
        else
        {
            recordLog(true, String.format(Locale.getDefault(), "第%d个包的数据库合并失败", currentIndex + 1));
            return false;
        }
        // The package's own database is deleted before its directory is copied over dst. If it
        // were copied, it would overwrite the database that now holds the merged rows.
        if (mergeDataBaseSuccess)
        {
            //删除合并了的数据库
            boolean delResult = BookFileUtil.deleteFile(
                    src + File.separator + dbName);
            if (delResult)
            {
                // The result of the copy, for files other than the database, is the result of the
                // whole package merge.
                boolean flag = FileUtil.copy(src, dst);
                return flag;
            }
        }
        return false;
    }
    
    /**
     * 打开目标目录的db实例, 并将源目录的db附加为别名库
     * @param srcDbPath 源db所在目录
     * @param dstDbPath 目标db所在目录
     * @return
     */
    private SQLiteDatabase getDatabaseByPath(String srcDbPath, String dstDbPath)
    {
        // Both directories are expected to hold a database file with the name in dbName. Only the
        // destination is checked for existence here. A missing source file shows up when ATTACH or
        // the queries fail.
        String dstDbFullPath = dstDbPath + File.separator + dbName;
        File dstDbPathFile = new File(dstDbFullPath);
        if (dstDbPathFile.exists())
        {
            // The helper is cached by directory path, so repeated merges into tempDir reuse the
            // same helper and connection.
            QuestionDbHelper dstDbHelper = getQuestionDbHelper(dstDbPath);
            SQLiteDatabase database = null;
            if (dstDbHelper != null)
            {
                try
                {
                    database = dstDbHelper.getReadableDatabase();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (database == null)
            {
                return null;
            }
            String srcDbFullPath = srcDbPath + File.separator + dbName;
            // Reset on every call so the ATTACH alias always matches the prefix used by the check
            // and merge SQL.
            sourceDbAliasName = "sourceDb";
            // Attaches the source file to the destination connection, so a single connection can
            // read both and copy rows between them with plain SQL.
            String attachStatement = String.format(Locale.getDefault(), "attach database '%s' as %s", srcDbFullPath, sourceDbAliasName);
            try
            {
                database.execSQL(attachStatement);
            }
            catch (SQLException e)
            {
                e.printStackTrace();
                return null;
            }
            return database;
        }
        return null;
    }
    
    /*
    判断两个数据库表结构的一致性
     */
    private boolean checkDbTablesStructureConsistency(SQLiteDatabase db)
    {
        /* 判断两个数据库的表结构是否一致(只做了表列数量和列名称一一对应相等的判断) */
        Cursor cursorInSrcDb = null;
        Cursor cursorInDstDb = null;
        // Cursor variables live outside the loop, and the finally block closes both at the end of
        // each table's pass.
        for (String tableName : tableNames)
        {
    
            // LIMIT 1 is enough: a cursor reports its column names even when the table has no
            // rows.
            String querySrcTableStatement = String.format(Locale.getDefault(), "select * from %s limit 1",
                    (sourceDbAliasName +"." + tableName));
            String queryDstTableStatement = String.format(Locale.getDefault(), "select * from %s limit 1", tableName);
    
            try
            {
                cursorInSrcDb = db.rawQuery(querySrcTableStatement, null);
                cursorInDstDb = db.rawQuery(queryDstTableStatement, null);
    
                int srcColumnCount = cursorInSrcDb.getColumnCount();
                int dstColumnCount = cursorInDstDb.getColumnCount();
                if (srcColumnCount != dstColumnCount)
                {
                    XHLog.e(TAG, "检测数据库的表之间结构:列数不相同,表%s", tableName);
                    return false;
                }
                else
                {
                    List<String> srcColumnList = Arrays.asList(cursorInSrcDb.getColumnNames());
                    List<String> dstColumnList = Arrays.asList(cursorInDstDb.getColumnNames());
                    // The column names must match in the same order, because the merge copies
                    // with select A.*, which inserts by position.
                    if (!srcColumnList.equals(dstColumnList))
                    {
                        XHLog.e(TAG, "目标数据库的结构与源数据库的结构不一致:表%s", tableName);
                        return false;
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                if (cursorInSrcDb != null && !cursorInSrcDb.isClosed())
                {
                    cursorInSrcDb.close();
                }
                if (cursorInDstDb != null && !cursorInDstDb.isClosed())
                {
                    cursorInDstDb.close();
                }
            }
        }
        
        return true;
    }
    
    private boolean mergeDatabasesImpl(SQLiteDatabase db)
    {
        // All tables are merged in one transaction. If any statement throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every table.
        db.beginTransaction();
        try
        {
            for (String tableName : tableNames)
            {
                // Rows whose key already exists in the destination are replaced by the source row,
                // and new rows are added. A question updated in package 2 therefore overwrites the
                // package-1 copy.
                String statement = String.format(Locale.getDefault(),
                        "insert or replace into %s select A.* from %s as A", tableName, (sourceDbAliasName + "." + tableName));
                db.execSQL(statement);
            }
            db.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            XHLog.e(TAG, "合并数据库失败:%s", ex.getMessage());
            // The return inside catch still runs the finally block, so the source is detached on
            // both outcomes.
            return false;
        }
        finally
        {
            // The transaction is ended before DETACH, because SQLite refuses to detach a database
            // while a transaction is open.
            db.endTransaction();
            String detachStatement =
                    String.format(Locale.getDefault(), "detach database %s", sourceDbAliasName);
            db.execSQL(detachStatement);
        }
        return true;
    }
    
    /*
    获取数据库实例，无则创建有则打开
     */
    private QuestionDbHelper getQuestionDbHelper(String dbPath)
    {
        // One helper per directory path, created on first use and then reused. A trailing
        // separator is added to the path given to DBForQuestionUtil.
        QuestionDbHelper dbHelper = dbHelperMap.get(dbPath);
        if (dbHelper == null)
        {
            dbHelper = DBForQuestionUtil.getQuestionDbHelperByDBPath(dbPath
                    + File.separator);
            dbHelperMap.put(dbPath, dbHelper);
        }
        return dbHelper;
    }
    
    /**
     * 合并完成，关闭下载库
     */
    private void closeDbHelperByDbPath(String dbPath)
    {
        // Only closes the helper. The map entry stays, and getQuestionDbHelper hands back the same
        // instance later.
        QuestionDbHelper dbHelper = dbHelperMap.get(dbPath);
        if (dbHelper != null)
        {
            dbHelper.close();
        }
    }
    
    /**
     * 合并文件到目标文件夹中
     */
    private void mergeFilesToDestinationDir()
    {
        // Without a callback there is nowhere to report the result, so the final merge into outDir
        // is skipped.
        if (null == callback)
        {
            return;
        }
        
        // 默认全量合并
        boolean isFullMode = true;
        // A book version above zero means an update to an existing copy, so the merge defaults to
        // incremental.
        if (bookVersion > 0)
        {
            isFullMode = false;
        }
        for (PackageVersionNewDTO packageVersionDTO : packageList)
        {
            // Any package of base type 1 forces a full merge. Version 5 with package types [2, 1]
            // still goes full.
            if (packageVersionDTO.getBasePackageType() == 1)
            {
                isFullMode = true;
                break;
            }
        }
        
        File bodyDestDirFile = new File(outDir);
        if (isFullMode)
        {
            mergeInFull(bodyDestDirFile);
        }
        else
        {
            mergeInIncremental(bodyDestDirFile);
        }
    }
    
    /**
     * 全量合并
     */
    private void mergeInFull(File bodyDestDirFile)
    {
        Observable.create(new ObservableOnSubscribe<String>()
        {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception
            {
    
                recordLog(false, "开始合并临时文件夹到书籍最终目录, 模式：全量");
    
                // Full mode replaces the book directory: old contents are removed before tempDir
                // is copied in.
                if (bodyDestDirFile.exists())
                {
                    FileUtil.deleteDir(bodyDestDirFile);
                }
    
                // 打包成功，拷贝到目标文件夹
                boolean isCopyQikSuccess = FileUtil.copy(tempDir, outDir);
                if (!isCopyQikSuccess)
                {
                    recordLog(true, "拷贝题库失败，请稍后再试！");
                    e.onError(new Throwable("拷贝题库失败，请稍后再试！"));
                }
                else
                {
                    recordLog(false, "全量合并成功");
                    e.onNext("全量合并成功");
                }
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>()
                {
                    private Disposable disposable;
                    
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        disposable = d;
                    }
                    
                    @Override
                    public void onNext(String message)
                    {
                        // Success is reported only after the copy to outDir has finished, from the
                        // main thread.
                        if (null != callback)
                        {
                            callback.onSuccess(bookId, outDir);
                        }
                    }
                    
                    @Override
                    public void onError(Throwable e)
                    {
                        if (null != callback)
                        {
                            callback.onFailed(bookId, null, e.getMessage());
                        }
                    }
                    
                    @Override
                    public void onComplete()
                    {
                        if (disposable != null)
                        {
                            disposable.dispose();
                        }
                    }
                });
    }
    
    /**
     * 增量合并
     */
    private void mergeInIncremental(File bodyDestDirFile)
    {
        //把临时目录的内容合并到书籍目录
        Observable.create(new ObservableOnSubscribe<String>()
        {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception
            {
                recordLog(false, "开始合并临时文件夹到书籍最终目录, 模式：增量");
                String failMessage = null;
                // 先判断是否文件夹存在着
                if (!bodyDestDirFile.exists())
                {
                    failMessage = "书籍文件夹不存在";
                }
                else
                {
                    // 判断文件夹是不是空的
                    if (bodyDestDirFile.listFiles().length == 0)
                    {
                        failMessage = "书籍文件夹存在但是文件夹是空的";
                    }
                    else//这个逻辑块就是增量下载部分
                    {
                        /** 进行数据库合并,文件拷贝 **/
                        SQLiteDatabase destDb = getDatabaseByPath(tempDir, outDir);
                        if (null == destDb)
                        {
                            failMessage = "书籍文件夹的db对象获取失败";
                        }
                        else
                        {
                            //判断两个数据库结构是否一致（表的比较）
                            boolean srcDstDatabaseStatChanged = !checkDbTablesStructureConsistency(destDb);
                            if (srcDstDatabaseStatChanged)
                            {
                                failMessage = "数据库结构不一致";
                            }
                            else
                            {
                                recordLog(false, "数据库合并开始");
                                
                                boolean mergeSuccess = mergeDatabasesImpl(destDb);
                                if (mergeSuccess)
                                {
                                    recordLog(false, "数据库合并成功");
                                    //合并成功后删除临时目录的db
                                    mergeSuccess = BookFileUtil.deleteFile(
                                            tempDir + File.separator + dbName);
                                    if (mergeSuccess)
                                    {
                                        //再把临时目录的其余文件拷贝到书籍目录
                                        mergeSuccess = FileUtil.copy(tempDir, outDir);
                                        if (!mergeSuccess)
                                        {
                                            failMessage = "文件操作失败";
                                        }
                                        else
                                        {
                                            // onNext is the only success signal. Every other
                                            // branch leaves a failMessage that becomes onError
                                            // below.
                                            e.onNext("增量合并成功");
                                        }
                                    }
                                    else
                                    {
                                        failMessage = "文件操作失败";
                                    }
                                }
                                else
                                {
                                    failMessage = "数据库合并失败";
                                }
                            }
                        }
                        // The outDir helper is closed on every path that reached the database
                        // step, after success or failure.
                        String dirToRelease = outDir;
                        closeDbHelperByDbPath(dirToRelease);
                    }
                }
                if (!TextUtils.isEmpty(failMessage))
                {
                    // The following onComplete is ignored once the emitter has sent the error.
                    e.onError(new Throwable(failMessage));
                }
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>()
                {
                    private Disposable disposable;
                    
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        disposable = d;
                    }
                    
                    @Override
                    public void onNext(String message)
                    {
                        recordLog(false, message);
                        // 最后拷贝完毕，才能更新数据
                        if (null != callback)
                        {
                            // outDir is only reported after both the database merge and the file
                            // copy have succeeded.
                            callback.onSuccess(bookId, outDir);
                        }
                    }
                    
                    @Override
                    public void onError(Throwable e)
                    {
                        recordLog(true, e.getMessage());
                        
                        if (null != callback)
                        {
                            // Incremental failures go to onDownloadRetry rather than onFailed,
                            // which lets the caller handle them differently.
                            callback.onDownloadRetry(bookId, e.getMessage());
                        }
                    }
                    
                    @Override
                    public void onComplete()
                    {
                        if (disposable != null)
                        {
                            disposable.dispose();
                        }
                    }
                });
    }
    
    /**
     * 记录日志
     */
    private void recordLog(boolean isError, String message)
    {
        // Errors go to XHLog.e and everything else to XHLog.d, under the same tag.
        if (isError)
        {
            XHLog.e(TAG, message);
        }
        else
        {
            XHLog.d(TAG, message);
        }
    }
    
    /**
     * Sets the flag first so in-flight success callbacks drop their work, then cancels every
     * request that is not already cancelled, then clears tempDir.
     */
    public void stop()
    {
        stop = true;
        for (XHBaseRequestProxy requestProxy : proxyList)
        {
            if (requestProxy.isCanceled() == false)
            {
                requestProxy.cancel();
            }
        }
        recordLog(false, "用户取消下载");
        FileUtil.deleteDir(new File(tempDir));
    }
    
    /**
     * Progress is reported as a percentage, or -1 while unzipping starts. For onFailed, the calls
     * here fill either the RequestFailBean or the text message, and the other one is null.
     */
    public interface BookDownloadCallback
    {
        //http请求失败，会携带状态码和msg的bean
        void onFailed(String bookId, RequestFailBean failBean, String errorMsg);
        
        void onProgress(String bookId, String msg, int progress);
        
        void onSuccess(String bookId, String slidesPath);
        
        void onDiskSpaceNotEnough(String bookId);
        
        void onDownloadRetry(String bookId, String msg);
    }
    
    /**
     * Compares the main looper with the current thread's looper. Threads without a looper get null
     * from myLooper and count as not main.
     */
    public static boolean isMainThread()
    {
        return Looper.getMainLooper() == Looper.myLooper();
    }
    
    /**
     * 发布下载通知
     * @param type 事件类型
     * @param progress 进度值
     * @param message 消息提示
     */
    private void postEvent(int type, int progress, String message)
    {
        // Posts a global event tagged with this bookId, so listeners can tell concurrent books
        // apart. The types used here are 0 for setup steps, 1 for a finished download and 4 for a
        // finished unzip.
        EventBus.getDefault().post(new BookDownloadEvent(type, progress, message, bookId));
    }
}
