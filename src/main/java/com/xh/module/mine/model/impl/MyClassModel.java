/*
 * Pass-through layer: each of its four methods forwards its arguments and callback unchanged to
 * the matching LsTecRequest call. Together they cover the user's classes, the self-built groups,
 * deleting a group by id, and the members of every custom group.
 */
package com.xh.module.mine.model.impl;

import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.module.mine.common.http.LsTecRequest;
import com.xh.module.mine.model.IMyClassModel;
import com.xh.module_base.http.HttpCallBack;

import java.util.List;

public class MyClassModel implements IMyClassModel {

    @Override
    public void getClassInfo(int userId, HttpCallBack<List<ClassInfo>> callBack) {
        LsTecRequest.getClassInfo(userId, callBack);
    }

    @Override
    public void getCustomGroup(HttpCallBack<List<SelfBuiltClassGroup>> callBack) {
        LsTecRequest.getCustomGroup(callBack);
    }

    @Override
    public void deleteItem(int groupId, HttpCallBack<String> callBack) {
        LsTecRequest.deleteGroup(groupId, callBack);
    }

    @Override
    public void getEveryCustomGroupMember(HttpCallBack<List<CustomClazzMemberDTO>> callBack) {
        LsTecRequest.getEveryCustomGroupMember(callBack);
    }
}
