/*
 * Opens a per-book question database file under bookPath/bookId on external storage. It falls back
 * to the app's default database path when storage is unmounted or the file cannot be created.
 * Schema creation and upgrades do nothing, so the file's existing contents are used as they are.
 * The book path lives in a static field set by the five-argument constructor, so that constructor
 * must have run before the first database open.
 */
package com.xh.library.data;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.xh.library.gen.DaoMaster;

import java.io.File;
import java.io.IOException;

import org.greenrobot.greendao.database.Database;

class QuestionOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Shared by all instances; the most recent five-argument constructor decides the root for
     * every wrapper.
     */
    private static String mBookPath;

    public QuestionOpenHelper(Context context, String bookId, String name) {
        super(getContextWrapper(context,bookId),name);
    }

    public QuestionOpenHelper(Context context, String bookId, String name, SQLiteDatabase.CursorFactory factory) {
        super(getContextWrapper(context,bookId),name, factory);
    }

    /**
     * databasePath  数据库路径。eg:'mnt/sdcard/app/database/教辅id'
     */
    public QuestionOpenHelper(Context context, String bookId, String name, SQLiteDatabase.CursorFactory factory, String bookPath) {
        super(getContextWrapper(context,bookId),name, factory);
        mBookPath=bookPath;
    }

    /**
     * Creates no tables, so a newly created empty file stays empty.
     */
    @Override
    public void onCreate(Database db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Leaves the schema and data unchanged on any version change.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }

    public static ContextWrapper getContextWrapper(Context context, final String bookId){
        ContextWrapper contextWrapper=new ContextWrapper(context) {
            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
                // Mode, factory and error handler are dropped; only the path from getDatabasePath
                // decides which file opens.
                return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
            }

            @Override
            public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
                return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
            }

            @Override
            public File getDatabasePath(String name) {
                //name 为数据库名
                if (TextUtils.isEmpty(mBookPath)){
                    // Checked before the storage test, so an unset path fails even when storage is
                    // unmounted.
                    throw new NullPointerException("mBookPath can not be null");
                }
                //判断是否存在sd卡
                boolean sdExist = android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
                if (!sdExist) {
                    //如果不存在,
                    Log.e("SD卡管理：", "SD卡不存在，请加载SD卡");
                    // Falls back to the default app folder when external storage is not mounted.
                    return super.getDatabasePath(name);
                } else {
                    //如果存在
                    //判断目录是否存在，不存在则创建该目录
                    File dirFile = new File(mBookPath);
                    if (!dirFile.exists()) {
                        // Only the root folder is created here. The bookId folder must already
                        // exist; otherwise createNewFile throws, the error is logged, and the
                        // default path is returned.
                        dirFile.mkdirs();
                    }
                    boolean boo = false;
                    // For example, root "/sdcard/app/database", bookId "42" and name "download.db"
                    // give "/sdcard/app/database/42/download.db".
                    File dbFile = new File(mBookPath + "/" + bookId + "/" + name);
                    if (!dbFile.exists()) {
                        try {
                            boo = dbFile.createNewFile();
                        } catch (IOException e) {
                            Log.e("Exception", e.toString());
                        }
                    } else {
                        boo = true;
                    }
                    if (boo) {
                        //数据库文件存在或创建成功
                        return dbFile;
                    } else {
                        //创建失败时使用默认路径
                        return super.getDatabasePath(name);
                    }
                }
            }
        };
        return contextWrapper;
    }
}
