/*
 * Database helpers over two stores. One is the module-wide seaworld.db, opened once by init and
 * held in daoMaster. The others are each book's download.db, reached through DaoFactory. Catalog
 * and question queries read the book database and keep only rows whose DeleteType is 2. The status
 * and statistics DAOs come from seaworld.db, so init must run first, or daoMaster is null when
 * they are used. getCatalogs flattens the catalog tree into adapter items.
 */
package com.xh.module_seaworld.common.db;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.library.data.entity.question.Answer;
import com.xh.library.data.entity.question.Catalog;
import com.xh.library.data.entity.question.Question;
import com.xh.library.data.entity.question.QuestionProperty;
import com.xh.library.gen.AnswerDao;
import com.xh.library.gen.CatalogDao;
import com.xh.library.gen.QuestionDao;
import com.xh.library.gen.QuestionPropertyDao;
import com.xh.module_seaworld.common.bean.SeaCatalogStatus;
import com.xh.module_seaworld.common.bean.XHCatalogEntity;
import com.xh.module_seaworld.common.bean.XHFakeBottomEntity;
import com.xh.module_seaworld.gen.DaoMaster;
import com.xh.module_seaworld.gen.SeaCatalogStatusDao;
import com.xh.module_seaworld.gen.XHStatisticEntityDao;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;

public class SeaDBUtil {

    /**
     * Null until init; set once and then shared by every helper that uses seaworld.db.
     */
    private static DaoMaster daoMaster;

    /**
     * 初始化
     */
    public static void init(Context context) {
        // The outer lock makes the null check and the creation one step, so two threads cannot
        // both open the database; the inner lock on the same monitor re-enters at once.
        synchronized (SeaDBUtil.class) {
            if (null == daoMaster) {
                synchronized (SeaDBUtil.class) {
                    DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "seaworld.db");
                    daoMaster = new DaoMaster(helper.getWritableDatabase());
                }
            }
        }
    }


    /**
     * Top-level rows have ParentId 0. Each becomes a level-0 entity holding its children as
     * level-1 sub items, followed by an XHFakeBottomEntity. For example, two top rows give four
     * items: top1, fake, top2, fake. Any exception is logged, and the list built so far is
     * returned, possibly empty.
     */
    public static List<MultiItemEntity> getCatalogs(String bookId) {
        int i;
        ArrayList<MultiItemEntity> result = new ArrayList<>();
        try {
            final CatalogDao catalogDao = DaoFactory.getCatalogDao(bookId);
            if (catalogDao != null) {
                final List<Catalog> items1 = catalogDao.queryBuilder()
                        .where(CatalogDao.Properties.ParentId.eq(0))
                        .where(CatalogDao.Properties.DeleteType.eq(2)).list();
                for (i = 0; i < items1.size(); i++) {

                    final Catalog catalog = items1.get(i);
                    final XHCatalogEntity entity = new XHCatalogEntity(catalog, 0);
                    //获取子项
                    final List<Catalog> subs = catalogDao.queryBuilder()
                            .where(CatalogDao.Properties.ParentId.eq(catalog.getId()))
                            .where(CatalogDao.Properties.DeleteType.eq(2)).list();
                    for (int j = 0; j < subs.size(); j++) {
                        Catalog sub = subs.get(j);
                        entity.addSubItem(new XHCatalogEntity(sub, 1));
                    }
                    result.add(entity);
                    result.add(new XHFakeBottomEntity());
                }
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
        return result;
    }



    @Deprecated
    public static SeaCatalogStatusDao getCataLogStatusDao() {
        // Each call opens a new session on the shared master.
        return daoMaster.newSession().getSeaCatalogStatusDao();
    }

    public static XHStatisticEntityDao getXHStatisticEntityDao() {
        return daoMaster.newSession().getXHStatisticEntityDao();
    }


    @Deprecated
    public static boolean getCatalogStatusById(String catalogId) {
        SeaCatalogStatus catalogStatus = getCataLogStatusDao()
                .queryBuilder()
                .where(SeaCatalogStatusDao.Properties.CatalogId.eq(catalogId))
                .unique();
        // True only when a row exists and its status is 2; a missing row gives false.
        return catalogStatus != null && catalogStatus.getStatus() == 2;
    }

    @Deprecated
    private static void updateCatalogStatusById(String catalogId, int status) {
        SeaCatalogStatus catalogStatus = getCataLogStatusDao()
                .queryBuilder()
                .where(SeaCatalogStatusDao.Properties.CatalogId.eq(catalogId))
                .unique();
        // A missing row stays missing, so opening or closing never creates a status row.
        if (catalogStatus != null) {
            catalogStatus.setStatus(status);
            getCataLogStatusDao().insertOrReplace(catalogStatus);
        }

    }

    @Deprecated
    public static void closeCatalogById(String catalogId) {
        // 1 is the closed value; 2 is the open value that getCatalogStatusById checks.
        updateCatalogStatusById(catalogId, 1);
    }

    @Deprecated
    public static void openCatalogById(String catalogId) {
        updateCatalogStatusById(catalogId, 2);
    }


//Question


    public static List<Question> getQuestions(String book, String catalogId) {
        // Two steps: collect the question ids linked to the catalog through QuestionProperty, then
        // load those questions by id. No sort order is set, so the order does not follow the
        // property rows.
        List<String> questionIds = new ArrayList<>();
        final List<QuestionProperty> questionProperties = DaoFactory.getQuestionPropertyDao(book)
                .queryBuilder()
                .where(QuestionPropertyDao.Properties.CatalogId.eq(catalogId), QuestionPropertyDao.Properties.DeleteType.eq(2))
                .list();

        for (QuestionProperty questionProperty : questionProperties) {
            questionIds.add(questionProperty.getQuestionId());
        }

        return DaoFactory.getQuestionDao(book)
                .queryBuilder()
                .where(QuestionDao.Properties.Id.in(questionIds))
                .list();
    }
    /**
     * Runs the same two queries as getQuestions, so both return the same list for the same
     * arguments.
     */
    public static List<Question> getParentQuestions(String book, String catalogId) {
        List<String> questionIds = new ArrayList<>();
        final List<QuestionProperty> questionProperties = DaoFactory.getQuestionPropertyDao(book)
                .queryBuilder()
                .where(QuestionPropertyDao.Properties.CatalogId.eq(catalogId), QuestionPropertyDao.Properties.DeleteType.eq(2))
                .list();

        for (QuestionProperty questionProperty : questionProperties) {
            questionIds.add(questionProperty.getQuestionId());
        }

        return DaoFactory.getQuestionDao(book)
                .queryBuilder()
                .where(QuestionDao.Properties.Id.in(questionIds))
                .list();
    }
    /**
     * No sort order is set, unlike getQuestionsByParentIds.
     */
    public static List<Question> getQuestionsByParentId(String book, String parentQuestionId) {
        return DaoFactory.getQuestionDao(book)
                .queryBuilder()
                .where(QuestionDao.Properties.ParentQuestionId.eq(parentQuestionId))
                .list();
    }
    /**
     * Children of all given parents come back in one list, sorted by QuestionIndex ascending.
     */
    public static List<Question> getQuestionsByParentIds(String book, List<String> parentQuestionIds) {
        return DaoFactory.getQuestionDao(book)
                .queryBuilder()
                .where(QuestionDao.Properties.ParentQuestionId.in(parentQuestionIds))
                .orderAsc(QuestionDao.Properties.QuestionIndex)
                .list();
    }

    //Answer
    public static List<Answer> getAnswersByQuestionId(String book, String questionId) {
        // The filter compares the answer's Id property with the given question id.
        return DaoFactory.getAnswerDao(book)
                .queryBuilder()
                .where(AnswerDao.Properties.Id.eq(questionId))
                .list();
    }



}
