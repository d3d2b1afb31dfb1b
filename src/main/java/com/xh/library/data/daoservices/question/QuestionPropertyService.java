/*
 * Queries the question-property table, which links question ids to catalog ids and an order index.
 * Most queries keep only rows with DeleteType 2, except getQuestionProperty, which matches catalog
 * and question regardless of that flag. List queries log exceptions and fall back to empty
 * results. The single-row lookups getNormalQuestionProperty and getQuestionProperty let exceptions
 * propagate.
 */
package com.xh.library.data.daoservices.question;

import android.text.TextUtils;
import android.util.Log;

import com.xh.library.data.entity.question.QuestionProperty;
import com.xh.library.gen.QuestionPropertyDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 问题属性数据操作
 */
public class QuestionPropertyService extends BaseService<QuestionProperty, String> {
    private static final String TAG = "QuestionPropertyService";

    public QuestionPropertyService(AbstractDao mDao) {
        super(mDao);
    }

    /**
     * 根据目录编号获取当前目录下所有题目属性列表
     *
     * @param catalogId 目录编号
     * @return 题目属性列表
     */
    public List<QuestionProperty> getPropertys(String catalogId) {
        List<QuestionProperty> propertys = null;
        try {
            // Live properties of one catalog, sorted by QuestionIndex ascending so that the list
            // follows question order.
            propertys = mDao.queryBuilder()
                    .where(QuestionPropertyDao.Properties.CatalogId.eq(catalogId))
                    .where(QuestionPropertyDao.Properties.DeleteType.eq(2))
                    .orderAsc(QuestionPropertyDao.Properties.QuestionIndex)
                    .build()
                    .list();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        // An empty list, not null, is returned when the query fails.
        if (propertys == null) {
            propertys = new ArrayList<>();
        }
        return propertys;
    }

    /**
     * Returns the live property with the lowest QuestionIndex across all catalogs, or null when
     * there is none or the query fails.
     */
    public QuestionProperty getProperty() {
        List<QuestionProperty> propertys = null;
        try {
            propertys = mDao.queryBuilder()
                    .where(QuestionPropertyDao.Properties.DeleteType.eq(2))
                    .orderAsc(QuestionPropertyDao.Properties.QuestionIndex)
                    .limit(1)
                    .build()
                    .list();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        if (propertys == null || propertys.isEmpty())
            return null;
        return propertys.get(0);
    }

    /**
     * 获取所有题目属性对应的题目编号
     *
     * @return 题目编号列表
     */
    public List<String> getIds() {
        List<QuestionProperty> propertys = null;

        try {
            // Every live property is loaded, so a question linked from several catalogs appears
            // once per link in the result. No deduplication is done.
            propertys = mDao.queryBuilder()
                    .where(QuestionPropertyDao.Properties.DeleteType.eq(2))
                    .build()
                    .list();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        if (propertys == null) {
            propertys = new ArrayList<>();
        }
        List<String> ids = new ArrayList<>();
        for (QuestionProperty property : propertys) {
            ids.add(property.getQuestionId());
        }
        if (ids.size() == 0) {
            // Only logs the size. The returned list is the same either way.
            Log.v("aaaa", "size is 0");
        } else {
            Log.v("aaaa", "size is " + ids.size());
        }
        return ids;
    }


    /**
     * 根据题目编号获取基础题的问题属性
     *
     * @param question_id 题目编号
     * @return 题目属性
     */
    public QuestionProperty getNormalQuestionProperty(String question_id) {
        if (question_id == null)
            return null;
        // If a question has several live properties, for example in different catalogs, only
        // one of them is returned.
        QuestionProperty property = mDao.queryBuilder()
                .where(QuestionPropertyDao.Properties.QuestionId.eq(question_id),
                        QuestionPropertyDao.Properties.DeleteType.eq(2))
                .limit(1)
                .unique();
        return property;
    }

    /**
     * 根据目录和题目编号获取相同目录和题目的问题属性
     *
     * @param catalogId  目录编号
     * @param questionId 题目编号
     * @return 题目属性
     */
    public QuestionProperty getQuestionProperty(String catalogId, String questionId) {
        // questionId is checked before catalogId, so when both are empty only the questionId
        // warning is logged.
        if (TextUtils.isEmpty(questionId)) {
            Log.w(TAG, "questionId is null");
            return null;
        }
        if (TextUtils.isEmpty(catalogId)) {
            Log.w(TAG, "catalogId is null");
            return null;
        }
        // No DeleteType filter here, so a deleted link still matches. unique() expects at most one
        // row per catalog and question pair.
        QuestionProperty property = mDao.queryBuilder()
                .where(QuestionPropertyDao.Properties.QuestionId.eq(questionId),
                        QuestionPropertyDao.Properties.CatalogId.eq(catalogId))
                .unique();
        return property;
    }

    /**
     * Counts how many distinct catalogs have at least one live property. Example: properties in
     * catalogs A, A and B give 2. A failed query gives 0.
     */
    public int getTotal() {
        List<QuestionProperty> propertys = null;
        try {
            propertys = mDao.queryBuilder()
                    .where(QuestionPropertyDao.Properties.DeleteType.eq(2))
                    .distinct()
                    .build()
                    .list();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        if (propertys == null)
            return 0;
        List<String> catalogIds = new ArrayList<>();
        for (QuestionProperty property : propertys) {
            String catalogId = property.getCatalogId();
            // A linear indexOf check keeps the first occurrence of each catalog id. A null catalog
            // id is also counted once.
            if (-1 == catalogIds.indexOf(catalogId)) {
                catalogIds.add(catalogId);
            }
        }
        return catalogIds.size();
    }
}
