/*
 * Queries stored grade records by stage type or by name, and checks whether the grade table is
 * empty.
 */
package com.xh.library.data.daoservices;

import com.xh.library.data.daoservices.question.BaseService;
import com.xh.library.data.entity.Grade;
import com.xh.library.gen.GradeDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class GradeService extends BaseService<Grade, String> {
    public GradeService(AbstractDao dao) {
        super(dao);
    }

    public List<Grade> getGrades(int stageType) {
        List<Grade> grades = mDao.queryBuilder().where(GradeDao.Properties.StageType.eq(stageType)).build().list();
        // The null check ensures callers always get a list, even when nothing matches.
        return grades == null ? new ArrayList<>() : grades;
    }

    public boolean isNull() {
        List<Grade> grades = mDao.queryBuilder().build().list();
        if (grades == null)
            grades = new ArrayList<>();
        // Loads every row just to test for emptiness, and returns true only when the table has
        // none.
        return grades.size() == 0;
    }

    public Grade getGrade(String gradeId) {
        // The argument is compared against the Name column; unique returns null on no match and
        // throws when several rows match.
        return mDao.queryBuilder().where(GradeDao.Properties.Name.eq(gradeId)).build().unique();
    }
}
