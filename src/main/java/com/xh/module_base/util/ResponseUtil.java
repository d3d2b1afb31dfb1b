/*
 * Asks PackageManager whether the package PACKAGE_NAME exposes a service for the ACTION_MESSENGER
 * action, using the context from AppUtils.
 */
package com.xh.module_base.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * "响应"应用(com.xh.arespunc)检查
 */
public class ResponseUtil {

    public static final String PACKAGE_NAME = "com.xh.arespunc";
    public static final String ACTION_MESSENGER = "com.xh.arespunc.messengerService";

    /**
     * 已安装"响应"并且提供消息服务时返回 true
     */
    public static boolean checkResponse() {
        PackageManager packageManager = AppUtils.getContext().getPackageManager();
        Intent intent = new Intent(ACTION_MESSENGER);
        intent.setPackage(PACKAGE_NAME);
        // Because the intent is restricted to one package, only that package's services can match,
        // so any non-empty result means the service is present.
        List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
        return services != null && !services.isEmpty();
    }
}
