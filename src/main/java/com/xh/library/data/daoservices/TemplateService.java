/*
 * Finds the stored template that matches both a system topic value and a user questions value.
 */
package com.xh.library.data.daoservices;

import com.xh.library.data.daoservices.question.BaseService;
import com.xh.library.data.entity.Template;
import com.xh.library.gen.TemplateDao;

import org.greenrobot.greendao.AbstractDao;

public class TemplateService extends BaseService<Template, Long> {
    public TemplateService(AbstractDao dao) {
        super(dao);
    }

    public Template getTemplate(int systemTopic, int userQuestions) {
        // Both conditions must match; the result is null if none do and an exception if several
        // do.
        return mDao.queryBuilder().where(TemplateDao.Properties.SystemTopic.eq(systemTopic), TemplateDao.Properties.UserQuestions.eq(userQuestions)).unique();
    }
}
