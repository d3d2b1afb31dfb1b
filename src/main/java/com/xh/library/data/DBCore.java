package com.xh.library.data;

import android.app.Application;

import com.xh.library.gen.DaoMaster;
import com.xh.library.gen.DaoSession;

/**
 * 应用数据库DBCore: the app database (classes, students, settings, book extras, caches), opened
 * once through {@link DBOpenHelper} in the directory given to {@link DataLib#init}.
 */
class DBCore {

    private static final String DB_NAME = "app.db";

    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    private static Application sApplication;
    private static String sDbPath;

    //标志是否已经初始化
    private static boolean inited = false;

    /**
     * Only the first call is kept; appDbPath may be empty, which keeps the default database folder.
     */
    static void init(Application application, String appDbPath) {
        // Only the first call is kept; later calls are ignored even with another application or
        // path.
        if (!inited) {
            if (application == null) {
                throw new NullPointerException("application can not be null");
            }
            sApplication = application;
            sDbPath = appDbPath;
            inited = true;
        }
    }

    /**
     * 提供应用数据库DaoMaster
     */
    static synchronized DaoMaster getDaoMaster() {
        // The database cannot be opened before init has stored the application and path.
        if (!inited) {
            throw new IllegalStateException("DataLib.init must be called first");
        }
        if (daoMaster == null) {
            // Opened once and kept for the process; sDbPath decides which folder app.db lives in.
            DBOpenHelper helper = new DBOpenHelper(sApplication, DB_NAME, null, sDbPath);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    /**
     * 提供应用数据库session, one for the process
     */
    static synchronized DaoSession getDaoSession() {
        // One session per process, so all callers share its identity scope and cached entities.
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }
}
