/*
 * Contract for action-matched handlers; handle may throw, which the aggregate catches.
 */
package com.xh.module_base.component.interceptor;

import com.billy.cc.core.component.CC;

/**
 *
 * 拦截器可以在组件内部事件响应执行之前执行，在拦截器中可以判断是否满足响应某个CC事件的条件。
 */

public interface Interceptor {
    boolean handle(CC cc) throws Exception;

    String getActionName();
}
