/*
 * Holds member ids as one string rather than a list, with a no-argument constructor and a
 * one-argument constructor.
 */
package com.xh.module.mine.common.http.request;

public class MembersBeanRequest {

    /**
     * memberIds : 10000
     */

    private String memberIds;

    public MembersBeanRequest() {
    }

    public String getMemberIds() {
        return memberIds;
    }

    public void setMemberIds(String memberIds) {
        this.memberIds = memberIds;
    }

    public MembersBeanRequest(String memberIds) {
        this.memberIds = memberIds;
    }

}
