package com.xh.module.mine.presenter;

import android.content.Intent;

import com.xh.library.data.entity.StudentDto;
import com.xh.module.mine.ui.impl.ClassDetailsListFragment;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

/**
 * Presenter for creating and editing groups. Students are first collected locally by addStudent,
 * addMoreStudent and addMinusStudent; the ...ToNet methods then submit the collected changes.
 */
public interface ICreateGroupPresenter extends IBasePresenter {
    /**
     * 展示分组内容
     *
     * @param intent intent
     */
    void showGroup(Intent intent);

    /**
     * 创建分组
     * @param groupName
     */
    void createGroup(String groupName);

    /**
     * 获取班级一起上课列表
     */
    void getMineClass();

    /**
     * 获取分组详情
     */
    void getGroupStudent();

    /**
     * 从分组内删减学生
     *
     * @param student student
     */
    void addMinusStudent(StudentDto student);

    /**
     * 从分组中新增学生
     *
     * @param student student
     */
    void addMoreStudent(StudentDto student);

    /**
     * 将班级学生添加到分组
     * @param studentDto
     */
    void addStudent(StudentDto studentDto);

    /**
     * 添加分组学生
     * @param groupName
     */
    void addMoreStudentToNet(String groupName);

    /**
     * 删减分组学生
     * @param groupName
     */
    void addMinusStudentToNet(String groupName);

    /**
    * 获取ClassDetailsListFragment的类列表
     */
    List<ClassDetailsListFragment> getFragment();

}
