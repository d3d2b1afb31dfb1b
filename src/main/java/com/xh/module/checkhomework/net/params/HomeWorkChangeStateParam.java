/*
 * Builds a request that changes one homework detail's state: cancel excellent, mark excellent, or
 * ask for a redo, coded 0, 1 and 2 in ActionType. The constructor takes the detail id and the
 * action and stamps the current user's id and name from UserInfoUtil. No field can change after
 * that.
 */
package com.xh.module.checkhomework.net.params;

import com.xh.module_base.util.UserInfoUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HomeWorkChangeStateParam {

    /**
     * home_work_detail_id : 123123123132132132
     * action_type : 1
     * user_id : 1000000000123
     */

    private String homeWorkDetailId;
    private int actionType;//修改精华和重提  0取消精华，1精华，2 重提
    private long userId;
    private String userName;

    public HomeWorkChangeStateParam(String homeWorkDetailId, @ActionType int actionType) {
        this.homeWorkDetailId = homeWorkDetailId;
        this.actionType = actionType;
        this.userId = UserInfoUtil.getId();
        this.userName = UserInfoUtil.getName();
    }

    public String getHomeWorkDetailId() {
        return homeWorkDetailId;
    }

    public int getActionType() {
        return actionType;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * With source-only retention this marker is dropped at compile time. The constructor stores
     * whatever int it receives without checking it against these three constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionType {
        int EXCELLENT_CANCEL = 0;
        int EXCELLENT = 1;
        int REDO = 2;
    }
}
