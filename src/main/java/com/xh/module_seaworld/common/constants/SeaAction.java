package com.xh.module_seaworld.common.constants;

/**
 *  SEA 模块使用的 action 名称
 */
public class SeaAction {
    /**
     * 获取课件类型
     */
    public static final String ACTION_CHECK_CATEGORY_TYPE = "checkCategoryType";

}
