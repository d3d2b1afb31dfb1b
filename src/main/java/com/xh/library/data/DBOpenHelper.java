/*
 * Opens the app's greenDAO database, redirecting its file to a chosen directory on external
 * storage when one is configured and the storage is mounted. Each constructor wraps the Context in
 * getContextWrapper, whose overrides of openOrCreateDatabase and getDatabasePath decide the file.
 * onUpgrade hands five tables to MigrationHelper when the schema version rises.
 */
package com.xh.library.data;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.xh.library.gen.BookExtraDao;
import com.xh.library.gen.ClassSettingEntityDao;
import com.xh.library.gen.DaoMaster;
import com.xh.library.gen.GradeDao;
import com.xh.library.gen.LabelDao;
import com.xh.library.gen.SeriesDao;

import java.io.File;
import java.io.IOException;

import org.greenrobot.greendao.database.Database;

class DBOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Static, so it is shared by every instance; the latest call to the four-argument constructor
     * sets it for all wrappers.
     */
    private static String mDatabasePath;

    public DBOpenHelper(Context context, String name) {
        super(getContextWrapper(context),name);
    }

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(getContextWrapper(context),name, factory);
    }

    /**
     * databasePath  数据库路径。eg:'mnt/sdcard/app/database'
     */
    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, String databasePath) {
        super(getContextWrapper(context),name, factory);
        // Assigned after super() returns, which still works because the wrapper reads this field
        // only when a database is actually opened.
        mDatabasePath=databasePath;
    }

    /**
     * Only these five DAO classes are passed to MigrationHelper; no other tables are handled in
     * this method.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // 升级时迁移以下表的数据
        MigrationHelper.getInstance().migrate(db,
                BookExtraDao.class,
                GradeDao.class,
                LabelDao.class,
                SeriesDao.class,
                ClassSettingEntityDao.class
                );
    }

    public static ContextWrapper getContextWrapper(Context context){
        ContextWrapper contextWrapper=new ContextWrapper(context) {
            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
                // Mode, factory and error handler are ignored; the file comes from getDatabasePath
                // and is opened with a null cursor factory.
                return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
            }

            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
                return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
            }

            @Override
            public File getDatabasePath(String name) {
                //name 为数据库名
                //判断是否存在sd卡
                boolean sdExist = android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
                // Without mounted external storage, the app's internal database path is used,
                // whatever mDatabasePath holds.
                if (!sdExist) {
                    //如果不存在,
                    Log.e("SD卡管理：", "SD卡不存在，请加载SD卡");
                    return super.getDatabasePath(name);
                } else {
                    //未指定路径时使用默认路径
                    if (TextUtils.isEmpty(mDatabasePath)){
                        return super.getDatabasePath(name);
                    }else{
                        //判断目录是否存在，不存在则创建该目录
                        File dirFile = new File(mDatabasePath);
                        if (!dirFile.exists()) {
                            dirFile.mkdirs();
                        }
                        //db文件
                        boolean boo=false;
                        // For example, mDatabasePath "/sdcard/app/database" and name "app.db" give
                        // "/sdcard/app/database/app.db".
                        File dbFile = new File(mDatabasePath + "/" + name);
                        if(!dbFile.exists()){
                            try {
                                // An empty file is enough here, since SQLite treats a zero-length
                                // file as a new database.
                                boo=dbFile.createNewFile();
                            } catch (IOException e) {
                                Log.e("Exception",e.toString());
                            }
                        }else{
                            boo=true;
                        }
                        // Falls back to the default path when the file neither existed nor could
                        // be created, including when createNewFile threw.
                        if (boo){
                            //数据库文件存在或创建成功
                            return dbFile;
                        }else {
                            //创建失败时使用默认路径
                            return super.getDatabasePath(name);
                        }
                    }
                }}
        };
        return contextWrapper;
    }
}
