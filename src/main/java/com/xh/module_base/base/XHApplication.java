/*
 * Bootstraps the app process. A static block sets list-refresh defaults, attachBaseContext
 * installs MultiDex and reads the two client keys from a property file, and onCreate registers the
 * platform broadcast callbacks, starts the core, resource and book libraries, creates a
 * main-thread Handler and runs the AppDelegate. The keys are read in attachBaseContext, before
 * onCreate, so registerCPVD and initTingSDLib see the overridden values. DataLib is only opened
 * when write-external-storage permission is already granted, and only then is the delegate marked
 * initialized. The instance and the handler are shared through static fields.
 */
package com.xh.module_base.base;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.multidex.MultiDex;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xh.book.BookHandler;
import com.xh.book.BookManager;
import com.xh.book.call.BookLocalCall;
import com.xh.book.callback.LogCallback;
import com.xh.library.data.DataLib;
import com.xh.library.data.SubjectDBUtil;
import com.xh.library.data.daoservices.question.VersionService;
import com.xh.library.data.entity.question.Version;
import com.xh.library.voicesdk.ParamConfig;
import com.xh.module_base.R;
import com.xh.module_base.media.MediaWraper;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.tingsd.commoncore.CommonCoreManager;
import com.xh.tingsd.commoncore.enumclass.AppClientType;
import com.xh.tingsd.commoncore.help.LogHelper;
import com.xh.tingsd.commonui.smartrefresh.LoadMoreView;
import com.xh.tingsd.commonui.smartrefresh.RefreshHeaderView;
import com.xh.tingsd.resource.bookcontent.BookContentManager;
import com.xh.tingsd.resourcebasic.ResourceBasicManager;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.config.BaseXHAppConfig;
import com.xh.xhcore.common.http.strategy.LogUtils;
import com.xh.xhcore.common.util.XhPermissionUtil;
import com.zalnerex.provider.core.CPVDManager;
import com.zalnerex.provider.core.CPVDReceiver;
import com.zalnerex.provider.core.db.CPVDUserData;

import java.util.Map;

/**
 * @Description: 应用基类Application对象，管理App具体业务的初始化
 *
 */
public class XHApplication extends XhBaseApplication {

    private static final String TAG = "Application";



    /**
     * 全局静态工具类
     */
    private static XHApplication mXHApplication;
    /**
     * Handler on the main looper, assigned in onCreate; it is null until onCreate has run.
     */
    public static android.os.Handler mMainHandler;

    /**
     * 代理Application对象
     */
    private AppDelegate mAppDelegate;

    /**
     * web服务链接参数
     */
    private String mUserId = "";
    private String mSession;
    /**
     * These defaults stay in use when the property lookup in attachBaseContext has no value.
     * KEY_APPLY goes to the network init and KEY_CLINET goes to CPVDManager and getC.
     */
    public static String KEY_APPLY = "SA105005";
    public static String KEY_CLINET = "CA105005";
    public static String BOX_SERVER_CODE = "SB103013";

    /**
     * Created in the constructor, so it already exists when onCreate passes it to the delegate.
     */
    private AppManager mAppManager;

    static {
        // Runs once when the class loads, before any layout is inflated, so every
        // SmartRefreshLayout gets these header and footer views and blocks list interaction while
        // refreshing or loading.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderView(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new LoadMoreView(context));
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
            layout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        });
        // Every BaseStateAdapter pages by 10, and it gets the no-more footer layout only when a
        // context is available.
        BaseStateAdapter.setInitializer((adapter, context, headerCount) -> {
            if (context != null) {
                adapter.setNoMoreView(context, R.layout.text);
            }
            adapter.setPageCount(10);
        });

    }

    public XHApplication() {
        mAppManager = new AppManager(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        // Overrides the static defaults here because onCreate, which runs later, passes them to
        // CPVDManager and the network init.
        KEY_APPLY = AppUtils.getValueFromProperty(this, "KEY_APPLY", KEY_APPLY);
        KEY_CLINET = AppUtils.getValueFromProperty(this, "KEY_CLINET", KEY_CLINET);
    }

    @Override
    protected BaseXHAppConfig getAppConfig() {
        return new CommonXHAppConfig();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library setup below, so getXHApplication already returns this
        // instance to code that runs later in onCreate.
        mXHApplication = this;
        registerCPVD();
        initTingSDLib();
        mMainHandler = new android.os.Handler(Looper.getMainLooper());
        if (null == mAppDelegate) {
            mAppDelegate = new AppDelegate();
        }
        mAppDelegate.attachBaseContext(this);
        if (mAppDelegate != null) {
            mAppDelegate.onCreate(mAppManager,this);
        }
        // setInit(true) is only reached here, so without storage permission the book and database
        // paths are not handed to DataLib at startup.
        if (XhPermissionUtil.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DataLib.init(this, FileUtils.getBookPath(), FileUtils.getBaseDatabasePath());
            mAppDelegate.setInit(true);
        }
        ParamConfig.getInstance().setApplication(this);
        MediaWraper.init(this);
    }

    /**
     * Starts the core library as a teacher client with the apply key, then the resource library,
     * then the book handler, then book content rooted at the book path.
     */
    private void initTingSDLib() {
        CommonCoreManager.get().init(this, AppClientType.TEACHER)
                .initNet(KEY_APPLY);
        ResourceBasicManager.get().init(this);
        initBook(this);
        BookContentManager.get().init(this, FileUtils.getBookPath());
    }

    private void initBook(Context context) {
        // The handler uses the shared base database path and asks the local callbacks below about
        // book files and versions.
        BookHandler bookHandler = new BookHandler.Builder(context).setAppDBPath(FileUtils.getBaseDatabasePath())
                .setVersionCall(new BookLocalCall() {
                    @Override
                    public boolean bookExist(String bookId) {
                        return FileUtils.checkState(bookId);
                    }

                    @Override
                    public long getVersion(String bookId) {
                        // Returns -1 when no version service can be made for the book, 0 when the
                        // service exists but holds no version record, and otherwise the stored
                        // version number.
                        VersionService service = SubjectDBUtil.getNewVersionService(bookId);
                        if (service != null) {
                            Version version = service.getVersion();
                            return version != null ? version.getVersion() : 0;
                        } else {
                            return -1;
                        }
                    }

                    @Override
                    public void deleteBook(String bookId) {
                        FileUtils.deleteBook(bookId);
                    }

                    @Override
                    public void deleteAllBook() {
                        FileUtils.deleteAllBook();
                    }
                }).build();
        BookManager bookManager = BookManager.getInstance();
        bookManager.setBookHandler(bookHandler);
        // Sends BookManager's info and error output to LogUtils.
        bookManager.setLogCallback(new LogCallback() {
            @Override
            public void info(String tag, String msg) {
                LogUtils.i(tag, msg);
            }

            @Override
            public void error(String tag, String msg) {
                LogUtils.e(tag, msg);
            }
        });
    }

    /**
     * 注册平台广播及提供者
     */
    private void registerCPVD() {
        // The platform manager is set up with the client key before its callbacks are attached.
        CPVDManager.init(this, KEY_CLINET);
        CPVDManager.setCallback(new CPVDReceiver.BroadcastCallback() {
            @Override
            public void onSessionReset(Context context) {
                LogHelper.i(TAG, "onSessionReset===重置用户信息");
                // A platform session reset clears the cached user info.
                UserInfoUtil.reset();
            }

            @Override
            public void onResourceUpdate(String urlSchema) {
                LogHelper.i(TAG, "onResourceUpdate===资源更新:" + urlSchema);
            }

            @Override
            public void onAppDataCleared() {
                // After the base handling, the app exits because its data was cleared.
                super.onAppDataCleared();
                LogHelper.i(TAG, "已经清除数据，程序自杀");
                AppUtils.appExit();

            }

            @Override
            public void onLauncherLogout() {
                LogHelper.i(TAG, "onLauncherLogout 平台退出===>应用退出");
                AppUtils.appExit();
            }
        });
    }

    @Override
    public String getM() {
        // mUserId starts as an empty string; getS below returns mSession, which stays null until
        // setSession runs.
        return mUserId;
    }

    @Override
    public String getS() {
        return mSession;
    }

    @Override
    public String getC() {
        return KEY_CLINET;
    }

    public Map<String, String> getMicroServerCustomMap() {
        // The map is built from the user record that the platform stores for this context.
        return MicroServerMapFactory.create(CPVDUserData.getUser(this));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (mAppDelegate != null) {
            mAppDelegate.onTerminate(this);
        }
    }

    /**
     * 获取App的Application全局实例
     *
     * @return Application对象
     */
    public static XHApplication getXHApplication() {
        return mXHApplication;
    }

    @Override
    @Deprecated
    public void initRootUrlMap() {
    }

    public void setSession(String session) {
        // The stored value is read from CPVDUserData.getSession, and getS returns it afterwards.
        mSession = CPVDUserData.getSession(this);
    }

    public AppManager getAppManager(){
        return mAppManager;
    }

    public int getGrade() {
        // The grade is held by the ParamConfig singleton, not by this object.
        return ParamConfig.getInstance().getGrade();
    }

    public void setGrade(int grade) {
        ParamConfig.getInstance().setGrade(grade);
    }
}
