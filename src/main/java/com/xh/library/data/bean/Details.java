/*
 * List of Detail rows; getData returns this same list, not a copy.
 */
package com.xh.library.data.bean;

import java.util.ArrayList;

/**
 * 作业详情列表，接口直接返回 Detail 数组
 */
public class Details extends ArrayList<Detail> {

    public Details getData() {
        return this;
    }
}
