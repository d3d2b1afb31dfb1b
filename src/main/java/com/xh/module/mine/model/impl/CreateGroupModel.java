/*
 * Turns a group name and the chosen students into a CreateGroupRequest and sends it through
 * LsTecRequest.createGroup with the current user's id. Each StudentDto is copied into a
 * CustomClazzMemberDTO. The current user's school id and school name come from UserInfoUtil, while
 * each member's own name, user id and source class come from the student.
 */
package com.xh.module.mine.model.impl;

import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.StudentDto;
import com.xh.module.mine.common.http.LsTecRequest;
import com.xh.module.mine.common.http.request.CreateGroupRequest;
import com.xh.module.mine.model.ICreateGroupModel;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupModel implements ICreateGroupModel {

    @Override
    public void createGroup(String name, List<StudentDto> students, HttpCallBack<String> callBack) {
        CreateGroupRequest request = new CreateGroupRequest();
        long userId = UserInfoUtil.getId();
        int schoolId = UserInfoUtil.getSchoolId();
        // The app id is read from the KEY_APPLY field of the application singleton.
        request.setAppId(XHApplication.getXHApplication().KEY_APPLY);
        request.setSchoolId(schoolId);
        request.setName(name);
        List<CustomClazzMemberDTO> customMemberList = new ArrayList<>();
        // Builds one member per student, in list order. An empty list gives an empty member list;
        // a null list throws NullPointerException in the for-each.
        for (StudentDto studentDto : students) {
            CustomClazzMemberDTO customClazzMemberDTO = new CustomClazzMemberDTO();
            customClazzMemberDTO.setName(studentDto.getUserName());
            // The user id and source class id are narrowed from long to int, which drops the high
            // bits of values outside the int range.
            customClazzMemberDTO.setUserId((int) studentDto.getUserId());
            customClazzMemberDTO.setFromSchoolId(schoolId);
            customClazzMemberDTO.setFromSchoolName(UserInfoUtil.getSchoolName());
            customClazzMemberDTO.setFromClazzId((int) studentDto.getFromClazzId());
            customClazzMemberDTO.setFromClazzName(studentDto.getFromClazzName());
            customMemberList.add(customClazzMemberDTO);
        }
        request.setMembers(customMemberList);
        LsTecRequest.createGroup(request, userId, callBack);
    }
}
