/*
 * Network contract behind a class or group detail screen. It lets callers rename a group, add or
 * remove members by class id, and load a class's students or a group's members. Every result comes
 * back through an HttpCallBack and not as a return value. The two getGroupInfo overloads differ
 * only in the extra int num.
 */
package com.xh.module.mine.model;

import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.library.data.entity.StudentDto;
import com.xh.module.mine.common.http.response.BaseResponse;
import com.xh.module_base.http.HttpCallBack;

import java.util.List;

public interface IClassDetailModel {

    //修改组名
    void editClazzName(String clazzName, SelfBuiltClassGroup newClazz, HttpCallBack<String> callBack);

    //添加组员
    void addStudent(int clazzId, List<StudentDto> addMember, HttpCallBack<BaseResponse<String>> callBack);

    //删除组员
    void addMinusStudent(int clazzId, List<StudentDto> addMember, HttpCallBack<BaseResponse<String>> callBack);

    //获取班级内学生
    void getClassInfo(ClassInfo classInfo, HttpCallBack<List<StudentDto>> callBack);

    //获取组内成员
    void getGroupInfo(int groupId, String groupName, int num, HttpCallBack<List<CustomClazzMemberDTO>> callBack);

    //获取组内成员
    void getGroupInfo(int groupId, String groupName, HttpCallBack<List<CustomClazzMemberDTO>> callBack);
}
