package com.xh.module_base.base;

import android.content.Context;

import com.xh.xhcore.common.base.XhBaseApplication;

/**
 * @description Application生命周期，相关模块和Application的桥接
 */
public interface IAppLifecycle {

    /**
     * Application attachBaseContext 时回调
     * @param base
     */
    void attachBaseContext(Context base);
    /**
     * 数据和上下文已具备
     * @param application
     */
    void onCreate(XhBaseApplication application);


    /**
     * 最后执行
     * 但是这个方法，进程完全销毁是不会执行的
     *
     * @param application
     */
    void onTerminate(XhBaseApplication application);
}
