package com.xh.module.mine.model;

import com.xh.library.data.bean.UserInfo;
import com.xh.module_base.http.HttpCallBack;

/**
 * 我的model
 **/
public interface IMineModel {

    //获取用户信息
    void getUserInfo(long userId, HttpCallBack<UserInfo> callBack);

}
