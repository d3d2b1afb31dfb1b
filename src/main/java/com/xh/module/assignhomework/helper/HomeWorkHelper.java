/*
 * Turns the selected classes and self-built groups into assignment targets. For each group, a
 * TaskObjectDTO is appended to the caller's taskObjectDTOS, and each member is merged into the
 * caller's studentInputDTOS, keyed by user id. A student found in several groups keeps one entry
 * whose groupInfo grows by one GroupReq per group. Groups with no member rows in the local
 * database are skipped and reported in the returned Result, which also holds a message. Both input
 * lists are changed in place.
 */
package com.xh.module.assignhomework.helper;

import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.BaseClass;
import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.library.data.bean.question.GroupReq;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.gen.CustomClazzMemberDTODao;
import com.xh.library.gen.StudentDtoDao;
import com.xh.library.data.bean.question.StudentInputDTO;
import com.xh.module_base.util.UserEventUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeWorkHelper {
    private HomeWorkHelper() {
    }


    /**
     * 构建作业对象和学生数据，返回可用的组、无成员的组及提示信息
     */
    public static Result initTaskDTO(List<TaskObjectDTO> taskObjectDTOS, List<StudentInputDTO> studentInputDTOS,
                                     ArrayList<BaseClass> baseClasses, boolean isExamMode) {
        // canUse collects groups that produced a task object; error collects groups skipped for
        // having no local members.
        ArrayList<BaseClass> canUse = new ArrayList<>();
        ArrayList<BaseClass> error = new ArrayList<>();
        // Stays empty when every group had members, and Result.isError depends on exactly that.
        String errorStr = "";


        // Maps a user id to the position of that student's entry in studentInputDTOS. Example:
        // student 7 is first seen in class 10 and stored at index 0. When group 20 also holds
        // student 7, index 0 is fetched, removed, given a second GroupReq and reinserted at index
        // 0, so the list keeps one entry for that student.
        Map<Integer, Integer> studentUseMap = new HashMap<>();
        for (BaseClass baseClass : baseClasses) {
            UserEventUtil.customEvent("构建作业对象：开始构建：" + baseClass.getTempName());
            TaskObjectDTO taskObjectLocalDTO = new TaskObjectDTO();
            long id = baseClass.getTempId();
            // The long temp id is narrowed to int for the group id.
            taskObjectLocalDTO.setGroupId((int) id);
            taskObjectLocalDTO.setGroupName(baseClass.getTempName());
            // The minimum score is the pass mark (set by ClassModel.initBaseClass) only in exam
            // mode; otherwise it is 0.
            taskObjectLocalDTO.setMinScore(isExamMode ? baseClass.getFraction() : 0);
            if (baseClass instanceof ClassInfo) {
                //设置组类型
                taskObjectLocalDTO.setClassType(((ClassInfo) baseClass).getClazzType());

                //查询本地数据库这个班级的所有学生
                List<StudentDto> studentDtos = DBFactory.getStudentService().queryBuilder().where(StudentDtoDao.Properties.FromClazzId.eq(id)).list();
                // An empty class is recorded in error, and continue skips adding its task object
                // and adding it to canUse.
                if (studentDtos == null || studentDtos.isEmpty()) {
                    //空的，添加异常,直接跳过
                    error.add(baseClass);
                    UserEventUtil.customEvent("构建作业对象：" + baseClass.getTempName() + " 人数为空");
                    continue;
                }
                for (StudentDto newStudent : studentDtos) {
                    int id1 = (int) newStudent.getUserId();
                    // Built fresh on every visit, so a reused entry has its class list replaced
                    // rather than appended.
                    List<StudentInputDTO.ClassInfoDTO2> classInfoDTO2s = new ArrayList<>();
                    StudentInputDTO studentInputDTO;
                    int index;
                    if (studentUseMap.containsKey(id1)) {
                        //存在这个学生，以前使用过，直接设置数据
                        index = studentUseMap.get(id1);
                        studentInputDTO = studentInputDTOS.get(index);
                        // remove by index followed by add at the same index leaves every other
                        // entry's position unchanged, so the indexes stored in studentUseMap stay
                        // valid.
                        studentInputDTOS.remove(index);
                    } else {
                        //不存在这个学生，新建数据
                        studentInputDTO = new StudentInputDTO();
                        // A new student goes at the end of the list, whose current size is its
                        // future index.
                        index = studentInputDTOS.size();
                    }
                    //查询该学生所在的所有班级
                    List<StudentDto> students = DBFactory.getStudentService().queryBuilder().where(StudentDtoDao.Properties.UserId.eq(newStudent.getUserId())).list();
                    // Adds one ClassInfoDTO2 for each class row this user has locally;
                    // specificGrade is overwritten on every row, so the last row's grade wins.
                    for (StudentDto student : students) {
                        classInfoDTO2s.add(new StudentInputDTO.ClassInfoDTO2((int) student.getFromClazzId(), student.getFromClazzName(), student.getClazzType()));
                        studentInputDTO.setSpecificGrade(student.getGrade());
                    }
                    studentInputDTO.setClassInfoDTOS(classInfoDTO2s);
                    //直接设置这些
                    studentInputDTO.setSchoolName(newStudent.getFromSchoolName());
                    // School, class and name fields are overwritten on every visit, so for a
                    // reused student the group processed last decides them.
                    studentInputDTO.setSchoolId(newStudent.getFromSchoolId());
                    //直接获取这个记录保存的班级id
                    studentInputDTO.setClassId("" + newStudent.getFromClazzId());
                    studentInputDTO.setClassName(newStudent.getFromClazzName());
                    studentInputDTO.setUserName(newStudent.getUserName());
                    studentInputDTO.setUserId(id1);
                    // Keeps any GroupReqs from earlier groups and appends this one.
                    List<GroupReq> groupReqs = studentInputDTO.getGroupInfo();
                    if (groupReqs == null) {
                        groupReqs = new ArrayList<>();
                    }
                    GroupReq groupReq = new GroupReq();
                    groupReq.setGroupId((int) newStudent.getFromClazzId());
                    groupReq.setGroupName(newStudent.getFromClazzName());
                    groupReqs.add(groupReq);
                    studentInputDTO.setGroupInfo(groupReqs);

                    // Reinserts at the original position, or appends a new student.
                    studentInputDTOS.add(index, studentInputDTO);
                    studentUseMap.put(id1, index);
                }
            } else if (baseClass instanceof SelfBuiltClassGroup) {
                taskObjectLocalDTO.setClassType(2);
                //查询本地数据库这个班级的所有学生
                List<CustomClazzMemberDTO> customClazzMemberDTOS = DBFactory.getCustomClazzMemberService().queryBuilder().where(CustomClazzMemberDTODao.Properties.ClassId.eq((int) id)).list();
                // Empty groups are handled the same way as empty classes.
                if (customClazzMemberDTOS == null || customClazzMemberDTOS.isEmpty()) {
                    //空的，添加异常,直接跳过
                    error.add(baseClass);
                    UserEventUtil.customEvent("构建作业对象：" + baseClass.getTempName() + " 人数为空");
                    continue;
                }
                for (CustomClazzMemberDTO newStudent : customClazzMemberDTOS) {
                    int id1 = (int) newStudent.getUserId();
                    List<StudentInputDTO.ClassInfoDTO2> classInfoDTO2s = new ArrayList<>();
                    StudentInputDTO studentInputDTO;
                    int index;
                    if (studentUseMap.containsKey(id1)) {
                        //存在这个学生，以前使用过，直接设置数据
                        index = studentUseMap.get(id1);
                        studentInputDTO = studentInputDTOS.get(index);
                        studentInputDTOS.remove(index);
                    } else {
                        //不存在这个学生，新建数据
                        studentInputDTO = new StudentInputDTO();
                        index = studentInputDTOS.size();
                    }
                    //查询该学生所在的所有班级
                    List<StudentDto> students = DBFactory.getStudentService().queryBuilder().where(StudentDtoDao.Properties.UserId.eq(newStudent.getUserId())).list();
                    for (StudentDto student : students) {
                        classInfoDTO2s.add(new StudentInputDTO.ClassInfoDTO2((int) student.getFromClazzId(), student.getFromClazzName(), student.getClazzType()));
                        studentInputDTO.setSpecificGrade(student.getGrade());
                    }
                    studentInputDTO.setClassInfoDTOS(classInfoDTO2s);

                    studentInputDTO.setSchoolName(newStudent.getFromSchoolName());
                    // Taken from the group object, not from the member row.
                    studentInputDTO.setSchoolId(((SelfBuiltClassGroup) baseClass).getSchoolId());
                    studentInputDTO.setClassId("" + newStudent.getClassId());
                    studentInputDTO.setClassName(newStudent.getFromClazzName());
                    studentInputDTO.setUserName(newStudent.getUserName());
                    studentInputDTO.setUserId(id1);
                    List<GroupReq> groupReqs = studentInputDTO.getGroupInfo();
                    if (groupReqs == null) {
                        groupReqs = new ArrayList<>();
                    }
                    GroupReq groupReq = new GroupReq();
                    groupReq.setGroupId((int) newStudent.getClassId());
                    groupReq.setGroupName(newStudent.getClassName());
                    groupReqs.add(groupReq);
                    studentInputDTO.setGroupInfo(groupReqs);

                    studentInputDTOS.add(index, studentInputDTO);
                    studentUseMap.put(id1, index);
                }
            }
            // Reached for every group that had members, and also for a BaseClass of neither
            // subtype, which gets a task object with no class type and no students.
            taskObjectDTOS.add(taskObjectLocalDTO);
            canUse.add(baseClass);
        }
        // Example: with 3 groups of which 1 is empty, canUse holds 2, error holds 1, and the
        // message says the empty targets were filtered out. If all are empty, the message asks the
        // user to choose again.
        if (canUse.isEmpty()) {
            errorStr = "作业对象人数为空，请重新选择";
        } else if (!error.isEmpty()) {
            errorStr = "已自动过滤人数为空的对象";
        }
        UserEventUtil.customEvent("对象构建结果：" + (errorStr.isEmpty() ? "无异常" : errorStr));
        return new Result(canUse, error, errorStr);
    }

    /**
     * Carries the usable groups, the skipped empty groups and the message built by initTaskDTO.
     */
    public static class Result {
        private ArrayList<BaseClass> canUse;
        private ArrayList<BaseClass> error;
        private String errorStr;

        public Result(ArrayList<BaseClass> canUse, ArrayList<BaseClass> error, String errorStr) {
            this.canUse = canUse;
            this.error = error;
            this.errorStr = errorStr;
        }

        public ArrayList<BaseClass> getCanUse() {
            return canUse;
        }

        public ArrayList<BaseClass> getError() {
            return error;
        }

        public String getErrorStr() {
            return errorStr;
        }

        /**
         * True whenever the message is non-empty, including the partial case where some groups are
         * still usable.
         */
        public boolean isError() {
            return !errorStr.isEmpty();
        }
    }
}
