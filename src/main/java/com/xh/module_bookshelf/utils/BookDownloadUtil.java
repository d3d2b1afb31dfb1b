/*
 * Lazily binds the application to DowloadBookService and keeps the bound instance in a static
 * field. Callers use getDowloadBookService, which starts a bind when no instance is held. The
 * connection callback fills the field once the service is connected and clears it on disconnect.
 */
package com.xh.module_bookshelf.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.xh.module_base.base.XHApplication;
import com.xh.module_bookshelf.service.DowloadBookService;
import com.xh.xhcore.common.util.XHLog;

@Deprecated
public class BookDownloadUtil {

    static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downLoadService = ((DowloadBookService.ServiceBinder) service).getService();
            XHLog.e("AppLifecycle","下载服务初始化完成"+downLoadService);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downLoadService = null;
        }
    };
    private static DowloadBookService downLoadService;

    /**
     * Binding is asynchronous, so a call made before onServiceConnected has run starts the bind
     * but still returns null.
     */
    public static DowloadBookService getDowloadBookService() {
        if (downLoadService == null) {
            init();
        }
        return downLoadService;
    }

    public static void init() {
        if (downLoadService == null) {
            Intent intent = new Intent(XHApplication.getXHApplication(), DowloadBookService.class);
            XHApplication.getXHApplication().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }


}
