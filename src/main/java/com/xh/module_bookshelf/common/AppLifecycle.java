/*
 * Receives application lifecycle callbacks from the base application. Of the three hooks, only
 * onCreate does anything: it writes one log line at error level. The other two are empty.
 */
package com.xh.module_bookshelf.common;

import android.content.Context;

import com.xh.module_base.base.IAppLifecycle;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHLog;

/**
 * 实现 IAppLifecycle 以响应 BaseApplication 的生命周期事件
 */

public class AppLifecycle  implements IAppLifecycle {
    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onCreate(XhBaseApplication application) {
        XHLog.e("AppLifecycle","下载服务初始化完成");
    }

    @Override
    public void onTerminate(XhBaseApplication application) {

    }
}
