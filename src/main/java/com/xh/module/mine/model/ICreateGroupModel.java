/*
 * Contract for creating a named group from chosen students, reporting back through an
 * HttpCallBack.
 */
package com.xh.module.mine.model;

import com.xh.library.data.entity.StudentDto;
import com.xh.module_base.http.HttpCallBack;

import java.util.List;

public interface ICreateGroupModel {

    //创建一个组， 并添加成员进组
    void createGroup(String groupName, List<StudentDto> selectedMember, HttpCallBack<String> callBack);

}
