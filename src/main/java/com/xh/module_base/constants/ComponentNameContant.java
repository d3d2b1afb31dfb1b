package com.xh.module_base.constants;

/**
 * 组件名称
 */
@Deprecated
public interface ComponentNameContant {
    /**
     * 书架
     */
    String BOOKSHELF = "module_bookshelf";
    /**
     * 作业
     */
    String CHECKWORK = "modulecheckwork";
    /**
     * 我的
     */
    String MINE ="modulemine";
}
