/*
 * Hooks the sea world module into the application lifecycle: every callback writes a debug log,
 * and onCreate also passes the application to SeaDBUtil.init to set up the module database.
 */
package com.xh.module_seaworld.common;

import android.content.Context;

import com.xh.module_base.base.IAppLifecycle;
import com.xh.module_seaworld.common.db.SeaDBUtil;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHLog;

public class AppLifecycleImpl implements IAppLifecycle {
    @Override
    public void attachBaseContext(Context base) {
        XHLog.d("xqf", "海底世界_attachBaseContext");
    }

    @Override
    public void onCreate(XhBaseApplication application) {
        XHLog.d("xqf", "海底世界_onCreate");
        SeaDBUtil.init(application);//初始化数据库
    }

    @Override
    public void onTerminate(XhBaseApplication application) {
        XHLog.d("xqf", "海底世界_onTerminate");
    }
}
