package com.xh.tingsd.commoncore.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.xh.tingsd.commoncore.gen.DaoMaster;
import com.xh.tingsd.commoncore.gen.MapKVDao;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper of the common database; a non-empty dbKey gives the database a file of its own
 * ("dbKey_name"). An upgrade keeps the stored key-value pairs.
 */
public class CommonCoreDBOpenHelper extends DaoMaster.OpenHelper {

    public CommonCoreDBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, String dbKey) {
        // An empty or null dbKey keeps the plain name. For example, dbKey "u1" and name
        // "common.db" give the file "u1_common.db".
        super(context, TextUtils.isEmpty(dbKey) ? name : dbKey + "_" + name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Keeps the MAP_KV rows across the upgrade, where DevOpenHelper would drop them.
        MigrationNewHelper.migrate(db, MapKVDao.class);
    }
}
