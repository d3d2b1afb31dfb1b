/*
 * View contract for a class details list, which receives the class's students as StudentDto
 * entries to display.
 */
package com.xh.module.mine.ui;

import com.xh.library.data.entity.StudentDto;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface IClassDetailsListView extends IBaseView {
    /**
     * 显示班级
     * @param students
     */
    void showClass(List<StudentDto> students);
}
