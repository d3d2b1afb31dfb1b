/*
 * Opens the book database through a ContextWrapper that can place the database file under a
 * caller-given directory when external storage is mounted, and otherwise falls back to the
 * Context's default path. Every constructor passes its Context through getContextWrapper before
 * reaching the DaoMaster helper. onUpgrade runs MigrationHelper on BookDao only when the builder
 * enabled data migration.
 */
package com.xh.book.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.xh.book.BookHandler;
import com.xh.book.gen.BookDao;
import com.xh.book.gen.DaoMaster;

import java.io.File;
import java.io.IOException;

import org.greenrobot.greendao.database.Database;

public class DBOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Read once at construction and consulted on each version upgrade.
     */
    private boolean dataMigration;

    public DBOpenHelper(Context context, String name) {
        // No app path is given, so getDatabasePath always falls back to the Context's default
        // location.
        super(getContextWrapper(context, null), name);
    }

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(getContextWrapper(context, null), name, factory);
    }

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, String appDBPath, BookHandler.Builder builder){
        super(getContextWrapper(context, appDBPath), name, factory);
        // A null builder leaves migration off instead of failing.
        this.dataMigration = builder != null && builder.isDataMigration();
    }

    /**
     * This constructor and the one taking appDBPath read the migration flag from the builder; the
     * others leave it false, so an upgrade through them changes nothing.
     */
    public DBOpenHelper(BookHandler.Builder builder, String dbName) {
        // The builder must not be null: it is dereferenced for the context, path and factory
        // before anything else.
        super(getContextWrapper(builder.getContext(), builder.getAppDBPath()), dbName, builder.getFactory());
        this.dataMigration = builder.isDataMigration();
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Only the BookDao table is handed to the migration helper.
        if (dataMigration) MigrationHelper.getInstance().migrate(db, BookDao.class); // 数据库升级，保留数据
    }

    /**
     * 获取ContextWrapper
     * @param context
     * @param appDBPath
     * @return
     */
    public static ContextWrapper getContextWrapper(Context context, String appDBPath) {
        return new ContextWrapper (context) {

            @Override
            public File getDatabasePath(String name) {
                String state = Environment.getExternalStorageState();
                // Without mounted external storage, the custom directory is skipped entirely.
                if (!Environment.MEDIA_MOUNTED.equals(state)) {
                    Log.e("SD卡管理：", "SD卡不存在，请加载SD卡");
                    return super.getDatabasePath(name);
                } else {
                    boolean isFileCreateSuccess = false;
                    if  (!TextUtils.isEmpty(appDBPath)) {
                        File fileDir = new  File(appDBPath);
                        if (!fileDir.exists()) {
                            // The mkdirs result is not checked; if the directory cannot be made,
                            // createNewFile below throws IOException, which is logged and leads to
                            // the default path.
                            fileDir.mkdirs();
                        }
                        // Example: appDBPath "/x/db" and name "book.db" resolve to
                        // "/x/db/book.db".
                        File dbFile = new  File(appDBPath + "/" + name);
                        if  (!dbFile.exists()){
                            try {
                                isFileCreateSuccess = dbFile.createNewFile();
                            }catch (IOException e){
                                Log.e("Exception", e.toString());
                            }
                        } else {
                            isFileCreateSuccess = true;
                        }
                        // 实例化数据库文件
                        if (isFileCreateSuccess){
                            return dbFile;
                        }else {
                            return super.getDatabasePath(name);
                        }
                    }
                    // Reached when appDBPath is null or empty.
                    return super.getDatabasePath(name);
                }
            }

            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                                       SQLiteDatabase.CursorFactory factory) {
                // Routes opening through getDatabasePath above, so the resolved custom file is the
                // one opened or created.
                return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
            }

            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                                       SQLiteDatabase.CursorFactory factory,
                                                       DatabaseErrorHandler errorHandler) {
                return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
            }
        };
    }

}
