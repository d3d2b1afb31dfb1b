/*
 * Builds the requests for a class or group detail screen and passes each one to LsTecRequest,
 * together with the caller's HttpCallBack, which receives the result. Group lookups pass -1 when
 * no self-built group id is given. Class members are joined into a comma-separated id string, and
 * student changes are wrapped in an AddOrMinusStudentRequest. Empty input stops before any request
 * is made, so the callback is never invoked in that case.
 */
package com.xh.module.mine.model.impl;

import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.library.data.entity.StudentDto;
import com.xh.module.mine.common.http.LsTecRequest;
import com.xh.module.mine.common.http.request.AddOrMinusStudentRequest;
import com.xh.module.mine.common.http.request.EditClazzNameRequest;
import com.xh.module.mine.common.http.response.BaseResponse;
import com.xh.module.mine.model.IClassDetailModel;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_base.util.Utils;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

public class ClassDetailModel implements IClassDetailModel {

    /**
     * Overload without a group id: it forwards -1 as selfGroupId to LsTecRequest.getGroupStudent.
     */
    @Override
    public void getGroupInfo(int position, String code, HttpCallBack<List<CustomClazzMemberDTO>> callBack) {
        LsTecRequest.getGroupStudent(position, code, -1, callBack);
    }

    @Override
    public void getGroupInfo(int position, String code, int selfGroupId, HttpCallBack<List<CustomClazzMemberDTO>> callBack) {
        LsTecRequest.getGroupStudent(position, code, selfGroupId, callBack);
    }

    @Override
    public void getClassInfo(ClassInfo classInfo, HttpCallBack<List<StudentDto>> callBack) {
        List<StudentDto> studentDtoList = classInfo.getMembers();
        StringBuilder ids = new StringBuilder();
        // If the class has no members, the method returns without calling callBack, so the caller
        // gets no response at all.
        if (Utils.isListEmpty(classInfo.getMembers())) {
            return;
        }
        // Joins member user ids with commas and no trailing separator; the length check decides
        // whether a separator is needed, e.g. ids 12, 34, 56 give "12,34,56".
        for (StudentDto studentDto : studentDtoList) {
            if (ids.length() == 0) {
                ids.append(studentDto.getUserId());
            } else {
                ids.append(",").append(studentDto.getUserId());
            }
        }
        LsTecRequest.getClazzDetails(ids.toString(), classInfo, callBack);
    }

    @Override
    public void addStudent(int classId, List<StudentDto> students, HttpCallBack<BaseResponse<String>> callBack) {
        // When Utils.isListEmpty reports the list empty, the method returns silently and callBack
        // is never called.
        if (Utils.isListEmpty(students)) {
            return;
        }
        // Only the first student's fromClazzId sets the request's class id for the whole list; the
        // long is narrowed to int. The classId parameter is passed to the request call separately.
        StudentDto studentDto = students.get(0);
        AddOrMinusStudentRequest request = new AddOrMinusStudentRequest();
        request.setUserId(UserInfoUtil.getId());
        request.setClassId((int) studentDto.getFromClazzId());
        request.setMembers(students);
        LsTecRequest.addStudent(classId, request, callBack);
    }

    @Override
    public void addMinusStudent(int classId, List<StudentDto> students, HttpCallBack<BaseResponse<String>> callBack) {
        // Unlike addStudent, an empty selection shows a toast asking for at least one student
        // before returning; callBack is still not invoked.
        if (Utils.isListEmpty(students)) {
            AppUtils.showToast("请至少选择一个学生");
            return;
        }
        StudentDto studentDto = students.get(0);
        AddOrMinusStudentRequest request = new AddOrMinusStudentRequest();
        request.setUserId(UserInfoUtil.getId());
        request.setClassId((int) studentDto.getFromClazzId());
        request.setMembers(students);
        LsTecRequest.addMinusStudent(classId, request, callBack);
    }

    @Override
    public void editClazzName(String name, SelfBuiltClassGroup group, HttpCallBack<String> callBack) {
        // An exception thrown while building or sending the request is only logged through XHLog
        // and is not passed to callBack.
        try {
            EditClazzNameRequest request = new EditClazzNameRequest();
            // The new name is written to both the description and the name.
            request.setDescription(name);
            request.setName(name);
            LsTecRequest.editClazzName(group, request, callBack);
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
    }
}
