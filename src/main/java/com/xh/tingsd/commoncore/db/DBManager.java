/*
 * Holds one process-wide DAO database for common data. init opens common.db once, and the session
 * and the key-value service are each created on first use and then reused.
 */
package com.xh.tingsd.commoncore.db;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xh.tingsd.commoncore.db.service.MapKvService;
import com.xh.tingsd.commoncore.gen.DaoMaster;
import com.xh.tingsd.commoncore.gen.DaoSession;

public class DBManager {

    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private MapKvService mapKVService;

    static volatile DBManager defaultInstance;

    private DBManager() {
    }

    /**
     * Double-checked locking on the volatile field creates the instance once, even when several
     * threads call at the same time.
     */
    public static DBManager get() {
        if (defaultInstance == null) {
            synchronized (DBManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new DBManager();
                }
            }
        }
        return defaultInstance;
    }

    public void init(@NonNull Context context, @Nullable String dbKey) {
        // Only the first call opens the database; later calls are ignored, even when they pass
        // another context or key.
        if (daoMaster == null) {
            CommonCoreDBOpenHelper helper = new CommonCoreDBOpenHelper(context, DB_NAME,
                    null, dbKey);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
    }

    /**
     * init must have run first, because daoMaster is only assigned there.
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }


    public MapKvService getMapKVService() {
        if (mapKVService == null) {
            mapKVService = new MapKvService(getDaoSession().getMapKVDao());
        }
        return mapKVService;
    }

    public static final String DB_NAME = "common.db";
}
