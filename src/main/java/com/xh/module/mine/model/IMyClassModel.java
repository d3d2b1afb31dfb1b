package com.xh.module.mine.model;

import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.module_base.http.HttpCallBack;

import java.util.List;

/**
 * Network contract for the class list screen. It loads classes by tid and the user's self-built
 * groups, loads member counts per group, and deletes a group by id. Each result arrives
 * asynchronously through its callback.
 */
public interface IMyClassModel {
    //获取班级列表
    void getClassInfo(int tid,HttpCallBack<List<ClassInfo>> callBack);
    //获取自建组列表
    void getCustomGroup(HttpCallBack<List<SelfBuiltClassGroup>> callBack);
    //获取组列表里每个组里面的人数
    void getEveryCustomGroupMember(HttpCallBack<List<CustomClazzMemberDTO>> callBack);
    //删除班级
    void deleteItem(int groupId,HttpCallBack<String> commonCallBack);
}
