/*
 * Builds question-bank services for a given book. Each getter asks SubjectDBCore for a fresh
 * DaoSession on that book, takes the matching DAO and wraps it in a new service object, so no
 * service is reused between calls. Passing a different bookId switches books implicitly, and
 * dropBookId forces a reopen even for the same id.
 */
package com.xh.library.data;

import com.xh.library.data.daoservices.question.AnswerService;
import com.xh.library.data.daoservices.question.CatalogService;
import com.xh.library.data.daoservices.question.QuestionPropertyService;
import com.xh.library.data.daoservices.question.QuestionService;
import com.xh.library.data.daoservices.question.VersionService;
import com.xh.library.gen.AnswerDao;
import com.xh.library.gen.CatalogDao;
import com.xh.library.gen.DaoSession;
import com.xh.library.gen.QuestionDao;
import com.xh.library.gen.QuestionPropertyDao;
import com.xh.library.gen.VersionDao;

/**
 * DESCRIPTION: 获取相应 DaoSession，Dao，Service
 */
public class SubjectDBUtil {

    private static AnswerService answerService;
    private static CatalogService catalog;
    private static QuestionPropertyService questionPropertyService;
    private static QuestionService questionService;

    private static VersionService version;


    //提供相应的Dao
    public static DaoSession getBookDaoSession(String bookId) throws IllegalStateException {
        // SubjectDBCore decides from this bookId whether to reuse the open database or open
        // another.
        return SubjectDBCore.getQDaoSession(bookId);
    }
    private static VersionDao getVersionDao(String bookId) {
        return getBookDaoSession(bookId).getVersionDao();
    }
    private static CatalogDao getCatalogDao(String bookId) {
        return getBookDaoSession(bookId).getCatalogDao();
    }
    private static QuestionPropertyDao getQuestionPropertyDao(String bookId) {
        return getBookDaoSession(bookId).getQuestionPropertyDao();
    }
    private static QuestionDao getQuestionDao(String bookId) {
        return getBookDaoSession(bookId).getQuestionDao();
    }
    /**
     * Unlike the service getters, it has no null guard, so a null bookId throws
     * NullPointerException in SubjectDBCore.
     */
    public static AnswerDao getAnswerDao(String bookId) {
        return getBookDaoSession(bookId).getAnswerDao();
    }


    /**
     * 提供catalog相应的逻辑管理实例
     */
    public static CatalogService getCatalogService(String bookId){
        // A null id yields null rather than a service, so callers must check the result.
        if (bookId == null){
            return null;
        }
        // The static field only records the latest instance; a new CatalogService is built on
        // every call.
        return catalog = new CatalogService(getCatalogDao(bookId));
    }

    /**
     * 提供相应的VersionService
     */
    public static VersionService getVersionService(String bookId){
        if (bookId == null){
            return null;
        }
        return version = new VersionService(getVersionDao(bookId));
    }
    /**
     * 重置bookId后提供相应的VersionService
     */
    public static VersionService getNewVersionService(String bookId){
        // Clearing first makes SubjectDBCore reopen the file even when bookId equals the cached
        // one, for example after a schema update.
        dropBookId();
        return getVersionService(bookId);
    }

    /**
     * 提供相应的QuestionProperty
     */
    public static QuestionPropertyService getQuestionPropertyService(String bookId) {
        if (bookId == null){
            return null;
        }
        return questionPropertyService = new QuestionPropertyService(getQuestionPropertyDao(bookId));
    }

    /**
     * 提供相应的QuestionService
     */
    public static QuestionService getQuestionService(String bookId) {
        if (bookId == null){
            return null;
        }
        return questionService = new QuestionService(getQuestionDao(bookId));
    }

    /**
     * 提供相应的AnswerService
     */
    public static AnswerService getAnswerService(String bookId) {
        if (bookId == null){
            return null;
        }
        return answerService = new AnswerService(getAnswerDao(bookId));
    }

    /**
     * 重置bookId 使切换教辅后数据能够正常被读取,应该在切换书籍时调用
     * 重置后直接使用之前的get方法即可
     */
    public static void dropBookId() {
        // Only clears the cached id; the next getter with any bookId reopens that database.
        SubjectDBCore.dropBookId();
    }
}
