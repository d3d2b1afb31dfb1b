/*
 * Builds the per-student payload for assigning difficult words, and sends that payload through
 * OralTaskApi. createStudentsBean wraps create in a Single, so the work is deferred until
 * subscription. create walks each selected DTO and collects the distinct user ids of the students
 * in its class infos. It then reuses or builds one StudentsBean per user through findOrCreate,
 * which fills new beans from the local student database. The result list is the only shared state,
 * so a student listed under several DTOs ends up as one bean holding each of those DTOs' words.
 */
package com.xh.module.checkhomework.model.difficult

import com.xh.library.data.DBFactory
import com.xh.module.checkhomework.contract.difficult.DifficultWordAssignContract
import com.xh.module.checkhomework.net.api.OralTaskApi
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam
import com.xh.tingsd.commoncore.help.ListFindHelper
import com.xh.xhcore.common.http.strategy.LogUtils

import io.reactivex.Single

class DifficultWordAssignModel : DifficultWordAssignContract.Model {

    companion object {
        private const val TAG = "DifficultSentencesAssignModel"
    }

    override fun assignDifficultSentences(param: TaskDifficultPushParam): Single<String> {
        return OralTaskApi.assignDifficultSentences(param)
    }

    override fun createStudentsBean(selectDtos: List<DifficultWordOutputDTO>): Single<List<TaskDifficultPushParam.StudentsBean>> {
        return Single.fromCallable { create(selectDtos) }
    }

    fun create(selectDtos: List<DifficultWordOutputDTO>): List<TaskDifficultPushParam.StudentsBean> {
        val list: MutableList<TaskDifficultPushParam.StudentsBean> = ArrayList()
        selectDtos.forEach { dto ->
            val classInfos = dto.classInfos
            // Deduplicates first, so a student listed in two classes of the same DTO is given that
            // word only once.
            val userIds = filterSameUserId(classInfos)
            for (userId in userIds) {
                val studentsBean = findOrCreate(userId, list)
                // A null bean means the student was not found in the database, so that student is
                // skipped for this word.
                studentsBean?.addDifficultWord(dto)
            }
        }
        return list
    }

    fun filterSameUserId(data: List<DifficultWordOutputDTO.ClassInfosBean>): List<Int> {
        val list: MutableList<Int> = ArrayList()
        data.forEach { classInfosBean ->
            for (studentInfosBean in classInfosBean.studentInfos) {
                // Keeps first-appearance order. For example, classes with users [1,2] and [2,3]
                // give [1,2,3].
                if (!list.contains(studentInfosBean.userId))
                    list.add(studentInfosBean.userId)
            }
        }
        return list
    }


    fun findOrCreate(
        userId: Int,
        result: MutableList<TaskDifficultPushParam.StudentsBean>
    ): TaskDifficultPushParam.StudentsBean? {
        // Looks up an already built bean for this userId in the shared result list. If have()
        // reports a match, that bean is reused and no new entry is added.
        val findResult = ListFindHelper.find(result, userId)
        if (findResult.have()) {
            return findResult.value
        }
        // Reached only when no bean exists yet for this id, and the database result supplies the
        // class and grade fields below.
        val dto = DBFactory.getStudentService().findUserById(userId)
        if (dto != null) {
            val studentsBean = TaskDifficultPushParam.StudentsBean()
            studentsBean.userId = dto.userId
            studentsBean.classId = dto.fromClazzId
            studentsBean.className = dto.fromClazzName
            studentsBean.userName = dto.userName
            studentsBean.specificGrade = dto.grade
            result.add(studentsBean)
            return studentsBean
        } else {
            // A missing student is logged and gives null without being added, so a later lookup
            // for the same id queries the database again.
            LogUtils.i(TAG, "丢失学生：${userId}")
        }
        return null
    }
}
