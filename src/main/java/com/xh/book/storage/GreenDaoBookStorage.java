/*
 * Implements book storage on greenDAO. The constructor asks the supplied init object for a
 * DaoMaster, opens a session and takes its BookDao, and every override delegates to that DAO.
 * Operations this class does not override fall back to the DefAdapter behaviour.
 * DefaultGreenDaoBookStorageInit opens the database through DBOpenHelper, using the name from the
 * builder or "book.db" when none is given.
 */
package com.xh.book.storage;

import android.text.TextUtils;

import com.xh.book.BookHandler;
import com.xh.book.db.DBOpenHelper;
import com.xh.book.entity.Book;
import com.xh.book.gen.BookDao;
import com.xh.book.gen.DaoMaster;
import com.xh.book.gen.DaoSession;

import java.util.List;

public class GreenDaoBookStorage extends IBookStorage.DefAdapter {

    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private BookDao bookDao;

    private GreenDaoBookStorageInit init;

    public GreenDaoBookStorage(GreenDaoBookStorageInit init) {
        this.init = init;
        // The DAO is prepared here so any method can be called right after construction.
        init();
    }

    private void init() {
        //1.创建daoMaster
        daoMaster = init.createDaoMaster();
        //2.创建daoSession
        daoSession = daoMaster.newSession();
        //3.获得对应实体的管理类
        bookDao = daoSession.getBookDao();
    }

    @Override
    public void saveBook(Book book) {
        // insertOrReplace overwrites an existing row with the same key instead of failing on a
        // duplicate.
        bookDao.insertOrReplace(book);
    }

    @Override
    public Book getBook(String bookId) {
        // greenDAO's load returns null when no row has this key.
        return bookDao.load(bookId);
    }

    @Override
    public void updateBook(Book book) {
        bookDao.update(book);
    }

    @Override
    public void deleteBook(String bookId) {
        bookDao.deleteByKey(bookId);
    }

    @Override
    public List<Book> getBooksAll() {
        return bookDao.loadAll();
    }

    @Override
    public List<Book> getBooksByCategoryId(int categoryId) {
        // Filters on the stored CategoryId column, so only books saved with this exact category id
        // come back.
        return bookDao.queryBuilder()
                .where(BookDao.Properties.CategoryId.eq(categoryId))
                .list();
    }

    @Override
    public void deleteAll() {
        bookDao.deleteAll();
    }

    public interface GreenDaoBookStorageInit {
        DaoMaster createDaoMaster();
    }

    public static class DefaultGreenDaoBookStorageInit implements GreenDaoBookStorageInit {

        public static final String DB_NAME = "book.db";

        private BookHandler.Builder builder;

        public DefaultGreenDaoBookStorageInit(BookHandler.Builder builder) {
            this.builder = builder;
        }

        private String getDbName() {
            String dbName = builder.getDbName();
            // A null or empty name from the builder falls back to "book.db".
            return TextUtils.isEmpty(dbName) ? DB_NAME : dbName;
        }

        @Override
        public DaoMaster createDaoMaster() {
            //此处可以修改成自己的DevOpenHelper
            DBOpenHelper helper = new DBOpenHelper(builder, getDbName());
            //获取可写数据库
            return new DaoMaster(helper.getWritableDb());
        }
    }
}
