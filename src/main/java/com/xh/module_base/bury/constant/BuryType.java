package com.xh.module_base.bury.constant;

public interface BuryType {

    /**
     * 类型为 1v1
     */
    int TYPE_1 = 1;

    /**
     * 类型为 系统
     */
    int TYPE_2 = 2;

}
