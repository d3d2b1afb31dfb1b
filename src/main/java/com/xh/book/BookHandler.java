/*
 * Stores and maintains book records, and keeps each record's local version in line with the book
 * files on disk. Record reads and writes go to an IBookStorage, while file existence, file version
 * and file deletion go to a BookLocalCall. Methods with an update or init flag re-read the file
 * version; refreshes write the record back only when it changed. Each write path first checks that
 * the book has a non-empty id and a positive category id, and skips invalid books after logging.
 * Instances usually come from the Builder, which also carries the database settings handed to the
 * default GreenDao storage.
 */
package com.xh.book;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.xh.book.call.BookLocalCall;
import com.xh.book.callback.LogCallback;
import com.xh.book.entity.Book;
import com.xh.book.storage.GreenDaoBookStorage;
import com.xh.book.storage.IBookStorage;
import com.xh.book.util.StringUtil;

import java.util.List;

public class BookHandler {

    private static final String TAG = "BookHandler";
    /**
     * Record store chosen once in the constructor and exposed to callers through getBookStorage.
     */
    private IBookStorage bookStorage;
    private BookLocalCall versionCall;
    /**
     * Null in the no-argument constructor and when the builder sets none; in that case log falls
     * back to BookManager.
     */
    private LogCallback logCallback;

    /**
     * 使用默认配置
     */
    public BookHandler() {
        // The no-argument form uses IBookStorage.DefAdapter rather than the GreenDao storage that
        // the builder path defaults to.
        this.versionCall = new BookLocalCall.BookLocalCallDef();
        this.bookStorage = new IBookStorage.DefAdapter();
    }

    public BookHandler(Builder builder) {
        this.versionCall = builder.versionCall == null ? new BookLocalCall.BookLocalCallDef() : builder.versionCall;
        // Without a supplied storage, the whole builder is passed on, so the GreenDao storage
        // setup can read the context, database name, path, cursor factory and migration flag from
        // it.
        this.bookStorage = builder.bookStorage == null ? new GreenDaoBookStorage(new GreenDaoBookStorage.DefaultGreenDaoBookStorageInit(builder)) : builder.bookStorage;
        this.logCallback = builder.logCallback;
    }

    /**
     * 保存书籍
     */
    public void saveBook(Book book) {
        saveBook(book, true);
    }

    /**
     * 保存书籍
     */
    public void saveBook(Book book, boolean init) {
        if (checkedBookUse(book)) {
            // With init, the caller's local version is replaced before saving by the one read from
            // disk, or -1 when no file exists; without init, the caller's value is kept.
            if (init) book.setLocalVersion(getBookLocalVersion(book.getBookId()));
            bookStorage.saveBook(book);
        }
    }

    /**
     * 读取书籍
     */
    public Book getBook(String bookId) {
        return getBook(bookId, true);
    }

    /**
     * 读取书籍
     */
    public Book getBook(String bookId, boolean update) {
        // The raw record is returned even when it is null or fails validation; only a valid one
        // gets its version refreshed, which may write it back.
        Book book = bookStorage.getBook(bookId);
        if (checkedBookUse(book) && update) updateLocalVersion(book);
        return book;
    }

    /**
     * 删除书籍及其文件
     */
    public void deleteBook(String bookId) {
        deleteBook(bookId, true);
    }

    /**
     * 删除书籍
     */
    public void deleteBook(String bookId, boolean file) {
        // The record is removed before the files, and file removal runs even if no record existed.
        bookStorage.deleteBook(bookId);
        if (file) {
            versionCall.deleteBook(bookId);
        }
    }

    /**
     * 只删除书籍文件
     */
    public void deleteBookFile(String bookId) {
        versionCall.deleteBook(bookId);
    }

    /**
     * 删除某个分类下所有数据
     */
    public void deleteBooksByCategoryId(int categoryId, boolean file) {
        List<Book> books = bookStorage.getBooksByCategoryId(categoryId);
        // Deleting one by one through deleteBook, rather than with a bulk storage call, lets each
        // book's files also be removed by id.
        for (Book item : books) {
            deleteBook(item.getBookId(), file);
        }
    }

    /**
     * 删除所有数据
     */
    public void deleteAllBooks(boolean file) {
        bookStorage.deleteAll();
        if (file) {
            versionCall.deleteAllBook();
        }
    }

    /**
     * 按照分类获取多本书
     */
    public List<Book> getBooksByCategoryId(int categoryId) {
        return getBooksByCategoryId(categoryId, true);
    }

    /**
     * 按照分类获取多本书
     */
    public List<Book> getBooksByCategoryId(int categoryId, boolean update) {
        List<Book> books = bookStorage.getBooksByCategoryId(categoryId);
        // Each refresh may cause its own storage update, one per book whose version changed.
        if (update)
            for (Book item : books) {
                updateLocalVersion(item);
            }
        return books;
    }

    /**
     * 获取书籍本地版本
     */
    public long getBookLocalVersion(String bookId) {
        long version;
        // -1 marks a book with no file on disk, giving callers a value distinct from any version
        // read from a file.
        if (versionCall.bookExist(bookId)) {
            version = versionCall.getVersion(bookId);
        } else {
            version = -1L;
        }
        log("getBookLocalVersion(%s) 返回 %s", bookId, String.valueOf(version));
        return version;
    }

    /**
     * 更新本地书籍版本，会校验磁盘是否存在文件(触发了刷新 true)
     */
    public boolean updateLocalVersion(Book book) {
        if (checkedBookUse(book)) {
            long newVersion = getBookLocalVersion(book.getBookId());
            // Example: a record holding localVersion 5 whose file was removed reads -1 here. The
            // values differ, so the record is rewritten with -1 and true is returned; equal values
            // cause no write.
            if (newVersion != book.getLocalVersion()) {
                log("updateLocalVersion() 触发了版本刷新 newVersion=%s oldVersion=%s", String.valueOf(newVersion), String.valueOf(book.getLocalVersion()));
                book.setLocalVersion(newVersion);
                bookStorage.updateBook(book);
                return true;
            }
        }
        return false;
    }

    /**
     * 更新某书对应分包内最大版本号，如果大于原有最大版本号则更新(触发了刷新 true)
     */
    public boolean updatePackageMaxVersionVersion(Book book, long newVersion) {
        if (checkedBookUse(book)) {
            long oldVersion = book.getPackageMaxVersion();
            // The version only increases. With an old value of 3, a new 7 is stored and returns
            // true, while 2 or 3 leaves the record untouched and returns false.
            if (oldVersion < newVersion) {
                book.setPackageMaxVersion(newVersion);
                bookStorage.updateBook(book);
                log("updatePackageMaxVersionVersion() 触发了版本刷新 newVersion=%s oldVersion=%s", String.valueOf(newVersion), String.valueOf(oldVersion));
                return true;
            }
        }
        return false;
    }

    /*
     *作用：检测Book是否可用
     */
    private boolean checkedBookUse(Book book) {
        if (book == null) {
            log("checkedBookUse(book) book==null");
            return false;
        }
        if (TextUtils.isEmpty(book.getBookId())) {
            log("checkedBookUse(book) book.getBookId() 是空");
            return false;
        }
        // Zero and negative category ids are rejected, so such books are never saved or refreshed
        // through this class.
        if (book.getCategoryId() <= 0) {
            log("checkedBookUse(book) book.getCategoryId() 小于或者等于0");
            return false;
        }
        return true;
    }

    /*
     *作用：检测书籍是否在当前分类内是的话返回true
     */
    public boolean checkedBookIsInCategory(String bookId, int categoryId) {
        // update is false, so the check neither refreshes versions nor writes to storage; a
        // missing record gives false.
        Book book = getBook(bookId, false);
        return book != null && book.getCategoryId() == categoryId;
    }

    public IBookStorage getBookStorage() {
        return bookStorage;
    }


    /**
     * Collects settings for BookHandler. Every field is optional and stays null or false unless
     * set, and each build call creates a new handler from the current settings.
     */
    public static class Builder {

        /**
         * 上下文
         */
        private Context context;

        /**
         * 数据库保存文件名称
         */
        private String dbName;

        /**
         * app内部数据库保存路径
         */
        private String appDBPath;

        /**
         * 用来构造数据库
         */
        private SQLiteDatabase.CursorFactory factory;

        /**
         * 是否开启数据库迁移
         */
        private boolean dataMigration;

        /**
         * 版本调用器
         */
        private BookLocalCall versionCall;

        /**
         * 书本存储
         */
        private IBookStorage bookStorage;

        /**
         * 日志记录器，不设置则使用BookManager的日志输出
         */
        private LogCallback logCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setVersionCall(BookLocalCall versionCall) {
            this.versionCall = versionCall;
            return this;
        }

        public Builder setBookStorage(IBookStorage bookStorage) {
            this.bookStorage = bookStorage;
            return this;
        }

        public Builder setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public BookLocalCall getVersionCall() {
            return versionCall;
        }

        public IBookStorage getBookStorage() {
            return bookStorage;
        }

        public LogCallback getLogCallback() {
            return logCallback;
        }

        public String getDbName() {
            return dbName;
        }

        public String getAppDBPath() {
            return appDBPath;
        }

        public SQLiteDatabase.CursorFactory getFactory() {
            return factory;
        }

        public boolean isDataMigration() {
            return dataMigration;
        }

        public Builder setLogCallback(LogCallback logCallback) {
            this.logCallback = logCallback;
            return this;
        }

        public Builder setAppDBPath(String appDBPath) {
            this.appDBPath = appDBPath;
            return this;
        }

        public Builder setFactory(SQLiteDatabase.CursorFactory factory) {
            this.factory = factory;
            return this;
        }

        public Builder setDataMigration(boolean dataMigration) {
            this.dataMigration = dataMigration;
            return this;
        }

        public BookHandler build() {
            return new BookHandler(this);
        }
    }

    /**
     * 日志输出
     */
    private void log(String format, Object... objects) {
        // Formats the message before choosing a sink. When neither this handler nor BookManager
        // has a callback, the message is dropped.
        String msg = StringUtil.format(format, objects);
        if (logCallback != null) {
            logCallback.info(TAG, msg);
        } else {
            BookManager.logInfo(TAG, msg);
        }
    }
}
