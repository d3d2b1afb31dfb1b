/*
 * Turns difficult-sentence results into one push entry per student and sends the push request.
 * createStudentsBean runs create lazily inside a Single. create goes through each sentence and
 * each of its user ids. For each id it gets one shared StudentsBean from findOrCreate and passes
 * the sentence to that bean's addQuestionId. findOrCreate checks the list being built, then the
 * local student store. assignDifficultSentences hands the finished parameter to OralTaskApi
 * unchanged.
 */
package com.xh.module.checkhomework.model.difficult;

import com.xh.library.data.DBFactory;
import com.xh.library.data.entity.StudentDto;
import com.xh.module.checkhomework.contract.difficult.DifficultSentencesAssignContract;
import com.xh.module.checkhomework.net.api.OralTaskApi;
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO;
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam;
import com.xh.tingsd.commoncore.help.ListFindHelper;
import com.xh.xhcore.common.http.strategy.LogUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 难句推送
 */

public class DifficultSentencesAssignModel implements DifficultSentencesAssignContract.Model {


    private static final String TAG = "DifficultSentencesAssignModel";

    @Override
    public Single<List<TaskDifficultPushParam.StudentsBean>> createStudentsBean(List<DifficultSentenceOutputDTO> outputDtoS) {
        // fromCallable defers create until subscription, so the store lookups in findOrCreate run
        // on the subscriber's scheduler. Any exception thrown by create arrives as a Single error.
        return Single.fromCallable(() -> this.create(outputDtoS));
    }

    @Override
    public Single<String> assignDifficultSentences(TaskDifficultPushParam taskDifficultPushParam) {
        return OralTaskApi.assignDifficultSentences(taskDifficultPushParam);
    }

    /**
     * Example: sentence A with users [1,2] and sentence B with users [2] give two beans, and user
     * 2's bean receives both sentences. Null sentences are skipped. Ids the store cannot find get
     * no bean at all.
     */
    public List<TaskDifficultPushParam.StudentsBean> create(List<DifficultSentenceOutputDTO> outputDtoS) {

        ArrayList<TaskDifficultPushParam.StudentsBean> students = new ArrayList<TaskDifficultPushParam.StudentsBean>();
        for (DifficultSentenceOutputDTO sentence : outputDtoS) {
            if (sentence != null) {
                for (Integer userId : sentence.getUserIds()) {
                    TaskDifficultPushParam.StudentsBean student = findOrCreate(userId, students);
                    if (student != null) {
                        student.addQuestionId(sentence);
                    }
                }
            }
        }

        return students;
    }


    /**
     * Find or create students bean.（查找或创建学生bean）
     *
     * @param userId       the user id
     * @param beanStudents the bean students
     * @return the students bean
     */
    public TaskDifficultPushParam.StudentsBean findOrCreate(int userId, List<TaskDifficultPushParam.StudentsBean> beanStudents) {
        // The accumulating list is searched first, so a student who appears in several sentences
        // keeps a single bean.
        ListFindHelper.FindResult<TaskDifficultPushParam.StudentsBean> findResult = ListFindHelper.find(beanStudents, userId);
        if (findResult.have()) {
            return findResult.getValue();
        } else {
            // On a miss the bean is built from the stored student, copying id, class id, class
            // name, user name and grade.
            StudentDto studentDto = DBFactory.getStudentService().findUserById(userId);
            if (studentDto != null) {
                TaskDifficultPushParam.StudentsBean student = new TaskDifficultPushParam.StudentsBean();
                student.setUserId(studentDto.getUserId());
                student.setClassId(studentDto.getFromClazzId());
                student.setClassName(studentDto.getFromClazzName());
                student.setUserName(studentDto.getUserName());
                student.setSpecificGrade(studentDto.getGrade());
                // This mutates the caller's list, which is what lets later lookups in the same
                // create pass find the student.
                beanStudents.add(student);
                return student;
            } else {
                // An unknown id is only logged, and the null returned makes create skip that
                // student.
                LogUtils.i(TAG, "丢失学生：" + userId);
            }
        }
        return null;
    }
}
