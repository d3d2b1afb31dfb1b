/*
 * Reads answers from the answer table by their Id column. The id is treated as able to match
 * several rows, so the list form returns every match and the older single form picks the first
 * match.
 */
package com.xh.library.data.daoservices.question;

import android.util.Log;

import com.xh.library.data.entity.question.Answer;
import com.xh.library.gen.AnswerDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 答案数据操作
 */
public class AnswerService extends BaseService<Answer, String> {
    private static final String TAG = "AnswerService";

    public AnswerService(AbstractDao mDao) {
        super(mDao);
    }

    /**
     * Three outcomes: a null id returns null, no match returns a new empty Answer rather than
     * null, and several matches log an error and return the first row.
     */
    @Deprecated
    public Answer getAnser(String id) {
        if (id == null) {
            return null;
        }
        List<Answer> list = mDao.queryBuilder().where(AnswerDao.Properties.Id.eq(id)).list();
        if (list == null || list.size() == 0) {
            return new Answer();
        }
        if (list.size() > 1) {
            Log.e(TAG, "此题有多个答案,请告诉老师:questionId===>" + id);
        }
        return list.get(0);
    }

    /**
     * Never returns null. A null id or a null query result both become an empty list. Query
     * exceptions are not caught here and reach the caller.
     */
    public List<Answer> getAnswers(String id) {
        if (id == null) {
            return new ArrayList<>();
        }
        List<Answer> list = null;
        list = mDao.queryBuilder().where(AnswerDao.Properties.Id.eq(id)).list();
        // Guards against a null list so that callers can iterate the result without a check.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
