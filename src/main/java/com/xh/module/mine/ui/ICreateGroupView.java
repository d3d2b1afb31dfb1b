package com.xh.module.mine.ui;

import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.library.data.entity.StudentDto;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

/**
 * 创建分组
 */

public interface ICreateGroupView extends IBaseView {

    /**
     * selfArrange
     * @param classInfoList
     */
    void loadClass(List<ClassInfo> classInfoList);

    /**
     * selfArrange:选择学生时，展示按班级
     * @param studentDto
     */
    void addStudent(StudentDto studentDto);

    /**
     * selfArrange:选择学生时，展示按班级，点击新建加号时候点亮view
     * @param type 1：可点击 2：不可点击
     */
    void setType(int type);

    /**
     * selfArrange
     * @param studentName
     */
    void showStudentName(String studentName);

    /**
     * selfArrange
     * @param groupNumber
     */
    void showGroupNumber(String groupNumber);
    /**
     * selfArrange
     * @param deleteNumber
     */
    void showDeleteNumber(String deleteNumber);

    /**
     * selfArrange:展示下方已选名单的学生
     * @param studentDto
     */
    void addMoreStudent(StudentDto studentDto);

    /**
     * selfArrange，下方已选列表的学生点击x可以删除，点击下一步，createSuccess
     * @param selfBuiltClassGroup
     */
    void showGroup(SelfBuiltClassGroup selfBuiltClassGroup);

    /**
     * selfArrange:删除已选列表中学生list
     * @param studentDto
     */
    void addMinusStudent(StudentDto studentDto);

    /**
     * addClassGroup,添加成功返回页面
     */
    void addSuccess();

    /**
     * selfArrange，点击下一步，createSuccess
     */
    void createSuccess();
}
