/*
 * Answers lookups on stored student records by user id. haveStudent only counts the matching rows.
 * findUserById loads the rows that match and returns one of them.
 */
package com.xh.library.data.daoservices;

import com.xh.library.data.entity.StudentDto;
import com.xh.library.gen.StudentDtoDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 公用学生信息数据表管理类
 */
public class StudentService extends BaseFunction<StudentDto, Long> {
    public StudentService(AbstractDao dao) {
        super(dao);
    }

    /**
     * 是否有对应的学生
     * @param studentId 学生ID
     * @return true为有
     */
    public boolean haveStudent(int studentId) {
        // Uses a COUNT query, so no entities are loaded just to test existence.
        long count = queryBuilder().where(StudentDtoDao.Properties.UserId.eq(studentId)).count();
        return count > 0;
    }

    /**
     * 通过ID查询学生
     * @param studentId 学生ID
     * @return 学生
     */
    public StudentDto findUserById(int studentId) {
        List<StudentDto> studentDtoList = queryBuilder().where(StudentDtoDao.Properties.UserId.eq(studentId)).list();
        if (studentDtoList != null && !studentDtoList.isEmpty()) {
            // When several rows share the user id, the first returned is used, and the query sets
            // no order.
            return studentDtoList.get(0);
        } else {
            return null;
        }
    }
}
