package com.xh.module_base.helper;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 事件总线帮助类
 */
public class EventBusHelper {

    /**
     * 默认事件管理
     * @param o
     */
    public static void post(Object o){
        // Sends to the process-wide default bus; use the other overload for a separate bus
        // instance.
        post(EventBus.getDefault(), o);
    }

    /**
     * 特定管理
     * @param eventBus
     * @param o
     */
    public static void post(EventBus eventBus,Object o){
        eventBus.post(o);
    }
}
