/*
 * Builds a request to delete the audio of one homework detail, identified by its id. At
 * construction it is stamped with the current user's id and name from UserInfoUtil, and no field
 * can change afterwards.
 */
package com.xh.module.checkhomework.net.params;

import com.xh.module_base.util.UserInfoUtil;

public class HomeWorkDeleteAudioParam {


    /**
     * home_work_detail_id : 1554143113891840
     * user_id : 1000000000123
     */

    private String homeWorkDetailId;
    private long userId;
    private String userName;

    public HomeWorkDeleteAudioParam(String homeWorkDetailId) {
        this.homeWorkDetailId = homeWorkDetailId;
        this.userId = UserInfoUtil.getId();
        this.userName = UserInfoUtil.getName();
    }

    public String getHomeWorkDetailId() {
        return homeWorkDetailId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
