/*
 * The view contract for the reminder screen: homework data, names of the students to remind, a tip
 * dialog, a toast and a self-close call.
 */
package com.xh.module.checkhomework.ui;

import com.xh.library.data.entity.StudentDto;
import com.xh.module_base.bean.HomeWork;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface IReminderHomeWorkView extends IBaseView {

  void initRemindData(HomeWork data);

  void showTipDialog();

  void killMySelf();

  void showStudentName(List<StudentDto> plistName);

  void showRemindToast();
}
