package com.xh.module.checkhomework.model.entity;

/**
 * Body of the request that marks a homework excellent (1), cancels it (0) or sends it back for
 * redo (2).
 */
public class ExOrRe {

    private String homeWorkDetailId;
    private int actionType;
    private long userId;
    private String userName;

    public String getHomeWorkDetailId() {
        return homeWorkDetailId;
    }

    public void setHomeWorkDetailId(String homeWorkDetailId) {
        this.homeWorkDetailId = homeWorkDetailId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
