package com.xh.library.data.daoservices.question;

import android.util.Log;

import com.xh.library.data.entity.question.Version;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 版本数据操作
 */
public class VersionService extends BaseService<Version, Void> {

    public VersionService(AbstractDao mDao) {
        super(mDao);
    }

    /**
     * The book package's version row, or null when the book database has none (or no version
     * table, as for a book that is not downloaded).
     */
    public Version getVersion() {
        List<Version> list = null;
        try {
            // limit(1) reads only the first row; any exception is logged and not rethrown, leaving
            // list null.
            list = mDao.queryBuilder().limit(1).list();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
        return list == null || list.isEmpty() ? null : list.get(0);
    }
}
