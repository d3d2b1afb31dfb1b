/*
 * Holds the list of HomeWork items of one response, read through a single getter.
 */
package com.xh.module_base.http.bean;

import com.xh.module_base.bean.HomeWork;

import java.util.List;

/**
 * 作业列表接口返回的数据结构
 */
public class HomeWorkTaskListResponse {

    private List<HomeWork> data;

    public List<HomeWork> getData() {
        return data;
    }
}
