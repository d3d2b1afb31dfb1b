/*
 * Deprecated singleton that only forwards user id and school id lookups to UserInfoUtil; it holds
 * no state of its own.
 */
package com.xh.module_base.util;

/**
 * Common 统一的封装对UserInfo 的访问
 *
 *
 * TODO 建议使用UserInfoUtil
 * @suppress  防止生成文档
 */
@Deprecated
public class CommonUserInfo {
    static CommonUserInfo instance;
    private CommonUserInfo(){
    }

    public static CommonUserInfo getInstance() {
        if (instance == null) {
            synchronized (new Object()) {
                instance = new CommonUserInfo();
            }
        }
        return instance;
    }


    public long getUserId(){
        return UserInfoUtil.getId();
    }

    public int getSchoolId(){
        return UserInfoUtil.getSchoolId() ;
    }
}
