package com.xh.module.checkhomework.model.entity;

/**
 * Body of the request that deletes the recordings of one student's homework.
 */
public class DeleteMedia {

    private String homeWorkDetailId;
    private long userId;
    private String userName;

    public void setHomeWorkDetailId(String homeWorkDetailId) {
        this.homeWorkDetailId = homeWorkDetailId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
