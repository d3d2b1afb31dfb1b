/*
 * Lists the stored series that belong to a subject.
 */
package com.xh.library.data.daoservices;

import com.xh.library.data.daoservices.question.BaseService;
import com.xh.library.data.entity.Series;
import com.xh.library.gen.SeriesDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SeriesService extends BaseService<Series, String> {
    public SeriesService(AbstractDao dao) {
        super(dao);
    }

    public List<Series> getSeries(int subjectId) {
        // Returns all series whose SubjectId equals the argument.
        return mDao.queryBuilder().where(SeriesDao.Properties.SubjectId.eq(subjectId)).build().list();
    }
}
