/*
 * Gives generic DAO access to stored class summary records, with nothing added.
 */
package com.xh.library.data.daoservices;

import com.xh.library.data.entity.CustomClazzSummaryDTO;

import org.greenrobot.greendao.AbstractDao;

public class CustomClazzSummaryService extends BaseFunction<CustomClazzSummaryDTO, Long> {
    public CustomClazzSummaryService(AbstractDao dao) {
        super(dao);
    }
}
