/*
 * Reads the one White record the table is expected to hold.
 */
package com.xh.library.data.daoservices;

import com.xh.library.data.daoservices.question.BaseService;
import com.xh.library.data.entity.White;

import org.greenrobot.greendao.AbstractDao;

public class WhiteService extends BaseService<White, String> {
    public WhiteService(AbstractDao dao) {
        super(dao);
    }

    public White getWhite() {
        // Runs over the whole table, so it returns null when the table is empty and throws when it
        // holds more than one row.
        return mDao.queryBuilder().build().unique();
    }
}
