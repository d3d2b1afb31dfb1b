package com.xh.module.statis.common.widget;

public interface StringListener {


    /**
     * @param str   排序
     * @param index 排序index:0是平均分，1是总分，2是平均答题
     */
    void getStr(String str, int index);

}
