/*
 * Hands out greenDAO DAOs and database handles for a per-book database file named download.db. One
 * ExternalDaoMaster is cached per book id, so each book's file is opened once and every call gets
 * a fresh session on that master. The master opens the file through ExternalOpenHelper, which
 * places it under the book's folder. release empties the cache, and later calls reopen the file.
 */
package com.xh.module_seaworld.common.db;

import com.xh.library.gen.AnswerDao;
import com.xh.library.gen.CatalogDao;
import com.xh.library.gen.DaoSession;
import com.xh.library.gen.QuestionDao;
import com.xh.library.gen.QuestionPropertyDao;
import com.xh.xhcore.common.base.XhBaseApplication;

import java.util.LinkedHashMap;

import org.greenrobot.greendao.database.Database;

public class DaoFactory {

    private static final String DB_NAME = "download.db";
    private static LinkedHashMap<String, ExternalDaoMaster> masterList = new LinkedHashMap<>();

    /**
     * On a cache hit, a new session is made on the stored master. On a miss, the book's database
     * is opened with getReadableDatabase, cached under bookId, and then used in the same way.
     */
    private static DaoSession newSession(String bookId) {
        ExternalDaoMaster master = masterList.get(bookId);
        if (master != null) {
            return master.newSession();
        } else {
            // 每本书的数据库单独缓存一个 master
            ExternalDaoMaster newMaster = new ExternalDaoMaster(
                    new ExternalDaoMaster.ExternalOpenHelper(
                            XhBaseApplication.getXhBaseApplication(), DB_NAME, bookId)
                            .getReadableDatabase());
            masterList.put(bookId,newMaster);
            return newMaster.newSession();

        }
    }



    public static QuestionPropertyDao getQuestionPropertyDao(String bookId){
        return newSession(bookId).getQuestionPropertyDao();
    }

    public static QuestionDao getQuestionDao(String bookId){
        return newSession(bookId).getQuestionDao();
    }

    public static CatalogDao getCatalogDao(String bookId){
        return newSession(bookId).getCatalogDao();
    }

    public static AnswerDao getAnswerDao(String bookId){
        return newSession(bookId).getAnswerDao();
    }



    public static Database getDatabase(String bookId){
        return newSession(bookId).getDatabase();
    }


    /**
     * Only drops the cached masters, so the next call for any book opens its database again.
     */
    public static void release(){
        if (masterList!=null){
            masterList.clear();
            System.gc();
        }
    }
}
