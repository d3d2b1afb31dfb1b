/*
 * Runs greenDAO's generated schema against a database file kept in a book's own folder rather than
 * the app's default database directory. ExternalOpenHelper wraps the context in MyContextWrapper.
 * That wrapper's getDatabasePath chooses the file, and its openOrCreateDatabase overrides send
 * every open through that path. The path prefers the normal book directory, falls back to the fake
 * book directory, and finally uses the context's own database path.
 */
package com.xh.module_seaworld.common.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.xh.library.gen.DaoMaster;
import com.xh.module_seaworld.common.util.SeaFileUtil;
import com.xh.xhcore.common.util.XHFileUtil;
import com.xh.xhcore.common.util.XHLog;

import java.io.File;

public class ExternalDaoMaster extends DaoMaster {
    private static final String TAG = "ExternalDaoMaster";

    public static class ExternalOpenHelper extends DaoMaster.OpenHelper {
        public ExternalOpenHelper(Context context, String name, String bookId) {
            // The book id reaches getDatabasePath only through this wrapper, so each helper is
            // bound to one book.
            super(new MyContextWrapper(context, bookId), name);
        }
    }
    public ExternalDaoMaster(SQLiteDatabase db) {
        super(db);
    }

    private static class MyContextWrapper extends ContextWrapper {
        private String mBookId = "";

        public MyContextWrapper(Context base, String bookId) {
            super(base);
            this.mBookId = bookId;
        }

        /**
         * A file is accepted only if its folder and file exist or can be created and its length is
         * above zero. An empty file, which createOrExistsFile may have just made, is rejected. For
         * example, book id b1 and name download.db give getBookPath()/b1/download.db.
         */
        @Override
        public File getDatabasePath(String name) {

            String bookPath = SeaFileUtil.getBookPath() + File.separator + mBookId + File.separator;

            String dbPath = bookPath + name;
            XHLog.d(TAG, "数据库文件所在目录:"+bookPath +"\n"+ "数据库文件绝对路径:"+dbPath);

            File dbFile = new File(dbPath);
            if (!XHFileUtil.createOrExistsDir(bookPath) || !XHFileUtil.createOrExistsFile(dbFile)
                        || XHFileUtil.getFileLength(dbFile) <= 0) {
                    // 路径不存在无法创建或数据库文件无法创建或文件大小0 该文件本身时无效文件 再次使用将引起crash
                    String internalDbPath = SeaFileUtil.getBookFakePath() + File.separator + mBookId + File.separator;
                    String internalDb = internalDbPath + name;
                    XHLog.e(TAG, "正常数据库文件无效,尝试使用异常路径" + internalDb);
                    //在使用伪数据库
                    XHLog.e(TAG, "异常数据库文件所在目录:"+internalDbPath +"\n"+ "数据库文件绝对路径:"+internalDb);
                    File fakeDbFile = new File(internalDb);
                    if (XHFileUtil.createOrExistsDir(internalDbPath) && XHFileUtil.createOrExistsFile(fakeDbFile)
                            && XHFileUtil.getFileLength(fakeDbFile) > 0) {
                        XHLog.e(TAG, "异常数据库文件使用成功:"+internalDb);
                        return fakeDbFile;
                    }

                    XHLog.e(TAG, "数据库文件无效,继续使用可能crash");
                    // Last resort: the context's own database path for name, outside the book
                    // folders.
                    return super.getDatabasePath(name);
            }
            XHLog.d(TAG, "数据库文件使用成功:"+dbPath);
            return dbFile;
        }

        @Override
        public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
            // The mode and factory arguments are ignored: the file always comes from
            // getDatabasePath and is opened with no cursor factory.
            return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
        }

        @Override
        public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
            // The error handler is dropped too, so SQLite's default handler applies.
            return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
        }
    }
}
