/*
 * Removes expired question-cache rows. It loads every row, deletes each one whose expire() returns
 * true, and logs how many were removed.
 */
package com.xh.library.data.daoservices;

import android.util.Log;

import com.xh.library.data.daoservices.question.BaseService;
import com.xh.library.data.entity.CacheQuestion;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class CacheQuestionService extends BaseService<CacheQuestion, Long> {
    public CacheQuestionService(AbstractDao dao) {
        super(dao);
    }

    public void deleteCache() {
        // Any exception is caught and printed, so a failing cleanup stops partway without reaching
        // the caller.
        try {
            List<CacheQuestion> cacheQuestions = queryAll();
            int count = 0;
            if (cacheQuestions != null) {
                for (CacheQuestion cacheQuestion : cacheQuestions)
                    if (cacheQuestion.expire()) {
                        count++;
                        // Rows are deleted one call at a time rather than in a single transaction.
                        delete(cacheQuestion);
                    }
            }
            Log.d("CacheQuestion", "已清理过期的题目缓存数据:" + count + "条");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
