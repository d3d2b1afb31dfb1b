/*
 * Generic wrapper over a greenDAO AbstractDao for entity type T with key type K. Each method
 * forwards one call to the DAO. The varargs and List overloads use the InTx variants, so each
 * batch runs in a single transaction. Subclasses use the protected mDao directly for custom
 * queries.
 */
package com.xh.library.data.daoservices;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class BaseFunction<T, K> {

    protected AbstractDao<T, K> mDao;

    /**
     * Takes a raw AbstractDao and assigns it without a check, so a DAO of a different entity or
     * key type compiles and only fails at runtime.
     */
    public BaseFunction(AbstractDao dao) {
        mDao = dao;
    }

    public void insert(T data) {
        mDao.insert(data);
    }

    public void insert(T... datas) {
        mDao.insertInTx(datas);
    }

    public void insert(List<T> datas) {
        mDao.insertInTx(datas);
    }

    public void insertOrUpdate(T data) {
        // insertOrReplace overwrites any existing row with the same key instead of failing on the
        // key conflict.
        mDao.insertOrReplace(data);
    }

    public void insertOrUpdate(T... datas) {
        mDao.insertOrReplaceInTx(datas);
    }

    public void insertOrUpdate(List<T> datas) {
        mDao.insertOrReplaceInTx(datas);
    }

    public void deleteByKey(K id) {
        mDao.deleteByKey(id);
    }

    public void delete(T t) {
        mDao.delete(t);
    }

    public void delete(T... t) {
        mDao.deleteInTx(t);
    }

    public void delete(List<T> datas) {
        mDao.deleteInTx(datas);
    }

    public void deleteAll() {
        mDao.deleteAll();
    }

    public void update(T t) {
        mDao.update(t);
    }

    public void update(T... t) {
        mDao.updateInTx(t);
    }

    public void update(List<T> datas) {
        mDao.updateInTx(datas);
    }

    public T query(K id) {
        // load returns null when no row has this key.
        return mDao.load(id);
    }

    public List<T> queryAll() {
        return mDao.loadAll();
    }

    public List<T> query(String sql, String... selectionArg) {
        // greenDAO's queryRaw expects only the WHERE part of the SQL, with ? placeholders filled
        // from selectionArg in order.
        return mDao.queryRaw(sql, selectionArg);
    }

    public QueryBuilder<T> queryBuilder() {
        return mDao.queryBuilder();
    }

    public long count() {
        return mDao.count();
    }

    public void refresh(T t) {
        mDao.refresh(t);
    }

    public void detach(T t) {
        mDao.detach(t);
    }


}
