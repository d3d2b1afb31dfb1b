/*
 * Gives generic DAO access to stored FirstInto records, with nothing added.
 */
package com.xh.library.data.daoservices;

import com.xh.library.data.entity.FirstInto;

import org.greenrobot.greendao.AbstractDao;

public class FirstIntoService extends BaseFunction<FirstInto, Long> {
    public FirstIntoService(AbstractDao dao) {
        super(dao);
    }
}
