/*
 * Keeps one open question-bank DaoMaster for the most recently requested bookId. It reopens the
 * database when a different id arrives or after dropBookId. init stores the application and the
 * book root, and it must run before any getter, since both values feed the QuestionOpenHelper.
 */
package com.xh.library.data;

import android.app.Application;
import android.text.TextUtils;

import com.xh.library.gen.DaoMaster;
import com.xh.library.gen.DaoSession;

/**
 * 
 * 题库DBCore
 * <p><b>注意：</b>版本更新升级数据迁移后，应该通过@see {@link #dropBookId}
 * 删除之前bookID的DaoSession,否者会造成读取数据的错误和版本更新后数据无法更改的问题</p>
 *
 */
class SubjectDBCore {

    private static final String QUESTIN_NAME = "download.db";

    private static DaoMaster qDaoMaster;
    private static DaoSession qDaoSession;

    private static Application sApplication;
    /**
     * The id whose database qDaoMaster currently holds; null after dropBookId, which forces the
     * next request to reopen.
     */
    private static String bookId;
    private static String sBookPath;

    //标志是否已经初始化
    private static boolean inited = false;

    static void init(Application application, String bookPath) {
        if (!inited) {
            if (application == null) {
                throw new NullPointerException("application can not be null");
            }
            if (TextUtils.isEmpty(bookPath)) {
                throw new NullPointerException("bookPath can not be null");
            }
            sApplication = application;
            sBookPath = bookPath;
            inited = true;
        }
    }

    /**
     * 清除当前bookId，下次获取时重新打开数据库
     * 更新数据架构后,应该删除之前的bookId保证数据读取的正确性
     */
    public static void dropBookId() {
        bookId = null;
    }

    /**
     * 提供题库数据库DaoMaster
     */
    public static DaoMaster getQDaoMaster(String bookId) {
        // The argument must be non-null, since equals is called on it.
        if (bookId.equals(SubjectDBCore.bookId)) {
            if (qDaoMaster == null) {
                DaoMaster.OpenHelper helper = new QuestionOpenHelper(sApplication, bookId, QUESTIN_NAME, null, sBookPath);
                qDaoMaster = new DaoMaster(helper.getReadableDatabase());
            }
            return qDaoMaster;
        } else {
            SubjectDBCore.bookId = bookId;
            DaoMaster.OpenHelper helper = new QuestionOpenHelper(sApplication, bookId, QUESTIN_NAME, null, sBookPath);
            // Replaces the held DaoMaster; with ids "A" then "B", the second call opens the
            // download.db of B.
            qDaoMaster = new DaoMaster(helper.getReadableDatabase());
            return qDaoMaster;
        }
    }

    /**
     * 提供题库数据库session 管理器
     */
    public static DaoSession getQDaoSession(String id) {
        if (id.equals(bookId)) {
            if (qDaoMaster == null) {
                qDaoMaster = getQDaoMaster(id);
            }
            // A new session is created on every call, even when the DaoMaster is reused.
            qDaoSession = qDaoMaster.newSession();

        } else {
            qDaoMaster = getQDaoMaster(id);
            qDaoSession = qDaoMaster.newSession();
        }
        return qDaoSession;
    }
}
