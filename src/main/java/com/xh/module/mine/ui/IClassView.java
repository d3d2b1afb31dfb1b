package com.xh.module.mine.ui;

import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.StudentDto;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

/**
 * View for a class or group page. It shows members, the name, the number and edit state, and
 * reports deletions back.
 */
public interface IClassView extends IBaseView {
    /**
     * 展示分组
     * @param groupList
     */
    void showGroup(List<CustomClazzMemberDTO> groupList);

    /**
     * 展示班级学生
     * @param studentDtoList
     */
    void showClass(List<StudentDto> studentDtoList);

    /**
     * 展示groupName
     * @param groupName
     */
    void showClassName(String groupName);

    /**
     * 修改分组名称
     * @param groupName
     */
    void editClazzName(String groupName);

    /**
     * 删除成功
     */
    void deleteSuccess(CustomClazzMemberDTO deleteResponse);
    /**
     * 展示 classNo
     */
    void showStudentNo(int classNo);

    /***
     * 展示是否 有修改信息
     * @param isEdit
     */
    void showEdit(int isEdit);
}
