/*
 * Action-name constants shared by components; DEFAULT equals the action name that
 * DefaultInterceptor reports.
 */
package com.xh.module_base.component;

public class CommonAction {
    /**
     * 当不在任何拦截器中消费该事件时使用这个拦截器做默认的消费
     */
    public static final String DEFAULT = "default";

    /**
     * 页面跳转
     */
    public static final String ACTION_ENTER_PAGE = "ACTION_ENTER_PAGE";
}
