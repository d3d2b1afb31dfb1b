/*
 * Builds the default micro-server map: two server codes mapped to empty strings, and the app code
 * mapped to a base URL chosen by the user's environment value. Each call returns a new HashMap.
 */
package com.xh.module_base.base;

import com.xh.module_base.util.AppUtils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.provider.core.dto.CPVDUser;

import java.util.HashMap;

public class MicroServerMapFactory {

    private static final String TAG = "MicroServerMapFactory";

    //boxServerCode
    private static String BOX_SERVER_CODE = "SB103013";
    //controlServerCode
    private static final String CONTROL_SERVER_CODE = "SB103015";

    //appCode
    private static String APP_CODE = "SA105005";

    private MicroServerMapFactory() {
    }

    public static HashMap<String, String> create(CPVDUser cpvdUser) {
        HashMap<String, String> defaultMap = new HashMap<>();
        // Both server codes are present with empty values, whatever the user.
        defaultMap.put(BOX_SERVER_CODE, "");
        defaultMap.put(CONTROL_SERVER_CODE, "");
        // Without a user, an error is logged and the production entry is used.
        if (cpvdUser == null) {
            XHLog.e(TAG, "平台的返回的用户信息为null,默认MicroServerMap使用生产环境");
            // Each URL comes from AppUtils.getValueFromProperty, given the application context, a
            // property key and a matching URL.
            defaultMap.put(APP_CODE, AppUtils.getValueFromProperty(XhBaseApplication.mContext,
                    "URL_PROD", "https://api-prod.example"));
        } else {
            int environment = cpvdUser.getEnvironment();
            // Environment 1 selects URL_PROD, 2 selects URL_TEST and 3 selects URL_DEV; any other
            // value falls back to URL_PROD.
            switch (environment) {
                case 1:
                    defaultMap.put(APP_CODE, AppUtils.getValueFromProperty(XhBaseApplication.mContext,
                            "URL_PROD", "https://api-prod.example"));
                    break;
                case 2:
                    defaultMap.put(APP_CODE, AppUtils.getValueFromProperty(XhBaseApplication.mContext,
                            "URL_TEST", "https://api-test.example"));
                    break;
                case 3:
                    defaultMap.put(APP_CODE, AppUtils.getValueFromProperty(XhBaseApplication.mContext,
                            "URL_DEV", "https://api-dev.example"));
                    break;
                default:
                    defaultMap.put(APP_CODE, AppUtils.getValueFromProperty(XhBaseApplication.mContext,
                            "URL_PROD", "https://api-prod.example"));
                    break;
            }
        }
        return defaultMap;
    }
}
