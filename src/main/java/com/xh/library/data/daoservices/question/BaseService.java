/*
 * Generic DAO wrapper that every entity service here extends, typed by entity class T and key
 * class K. Insert, delete, update, key lookup and detachAll catch every exception, log it and
 * return normally, so a failed write looks like a success to the caller. The list and count
 * queries, raw queries, refresh and single detach call the DAO directly and let exceptions reach
 * the caller. Subclasses reach the DAO through mDao to build their own queries.
 */
package com.xh.library.data.daoservices.question;

import android.util.Log;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Base class for the services. It holds no state other than the DAO.
 */
public class BaseService<T, K> {
    /**
     * Assigned once in the constructor from a raw AbstractDao. The generic types are not checked,
     * so the DAO passed in must really handle T with key K.
     */
    protected AbstractDao<T, K> mDao;

    public BaseService(AbstractDao mDao) {
        this.mDao = mDao;
    }

    // *********************************添加开始**********************************

    public void insert(T entity) {
        // Like every add, delete and update method below, a failure is logged and swallowed, so
        // the caller cannot tell whether the row was written.
        try {
            mDao.insert(entity);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    public void insert(T... entities) {
        try {
            // The InTx variants run all the given entities in one database transaction, so a batch
            // either commits as a whole or fails as a whole. Only the log shows a failure.
            mDao.insertInTx(entities);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    public void insert(List<T> entities) {
        try {
            mDao.insertInTx(entities);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    public void insertOrUpdate(T entity) {
        try {
            // insertOrReplace inserts a new row or replaces the one with the same key. The
            // BookExtraService upsert methods depend on this.
            mDao.insertOrReplace(entity);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    public void insertOrUpdate(T... entities) {
        try {
            mDao.insertOrReplaceInTx(entities);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    public void insertOrUpdate(List<T> entities) {
        try {
            mDao.insertOrReplaceInTx(entities);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    // *********************************添加结束**********************************


    // *********************************删除开始**********************************

    public void deleteByKey(K key) {
        try {
            // Deleting a key that has no row is not reported; errors are only logged.
            mDao.deleteByKey(key);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    public void delete(T entity) {
        try {
            mDao.delete(entity);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    public void delete(T... entities) {
        try {
            mDao.deleteInTx(entities);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    public void delete(List<T> entities) {
        try {
            mDao.deleteInTx(entities);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    public void deleteAll() {
        try {
            mDao.deleteAll();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    // *********************************删除结束**********************************


    // *********************************更新开始**********************************

    public void update(T entity) {
        try {
            mDao.update(entity);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    public void update(T... entities) {
        try {
            mDao.updateInTx(entities);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    public void update(List<T> entities) {
        try {
            mDao.updateInTx(entities);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    // *********************************更新结束**********************************


    // *********************************查询开始**********************************

    public T query(K key) {
        // Returns null both when the key has no row and when the load throws. Callers cannot tell
        // these two cases apart.
        T entity = null;
        try {
            entity = mDao.load(key);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return entity;
    }

    public List<T> queryAll() {
        // Not wrapped in try/catch, unlike the methods above, so DAO exceptions propagate from
        // here.
        return mDao.loadAll();
    }

    public List<T> query(String sql, String... params) {
        // sql is handed to the DAO as the raw query clause, with params bound in order. Exceptions
        // propagate.
        return mDao.queryRaw(sql, params);
    }

    public QueryBuilder<T> queryBuilder() {
        return mDao.queryBuilder();
    }

    public long count() {
        return mDao.count();
    }

    public void refresh(T entity) {
        // Reloads the entity's fields from its stored row. This is not wrapped, so a failure
        // reaches the caller.
        mDao.refresh(entity);
    }

    // *********************************查询结束**********************************

    // *********************************清理开始**********************************

    public void detach(T entity) {
        // Detaching is not wrapped, while detachAll below is.
        mDao.detach(entity);
    }

    public void detachAll() {
        try {
            mDao.detachAll();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    // *********************************清理结束**********************************

}
