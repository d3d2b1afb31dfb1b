/*
 * Request data for the desk lookup: the list of book ids to search. The list is held by reference
 * and can be replaced through the setter.
 */
package com.xh.module.assignhomework.net.params;

import java.util.List;

/**
 * 我的书立 入参
 **/
public class DeskSearchParams {
    private List<String> bookIdSet;

    public DeskSearchParams(List<String> bookIdSet) {
        this.bookIdSet = bookIdSet;
    }

    public List<String> getBookIdSet() {
        return bookIdSet;
    }

    public void setBookIdSet(List<String> bookIdSet) {
        this.bookIdSet = bookIdSet;
    }
}
