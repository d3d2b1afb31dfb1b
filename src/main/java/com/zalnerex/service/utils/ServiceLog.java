/*
 * Static helpers that write to Android logcat and, when BURY_LOG is on, report service problems.
 * Error text goes to LogManager's network error log, and a file-service check duration becomes a
 * statistics event handed to DataCollectionUtil. The logcat methods always run; the two reporting
 * methods do nothing while BURY_LOG is false, which is its default until a caller sets it.
 */
package com.zalnerex.service.utils;

import android.text.TextUtils;
import android.util.Log;

import com.xh.logutils.LogManager;
import com.xh.xhcore.common.statistic.BuryEvent;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.zalnerex.service.ServiceStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceLog {

    /**
     * Plain static switch read on every reporting call; it is not volatile, so a write on one
     * thread is not guaranteed to be seen by another.
     */
    public static boolean BURY_LOG;
    private static final String TAG = "ServiceLog";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logServiceStatus(ServiceStatus status) {
        Log.i(TAG, status.getServerType() + " 状态 : " + status.isEnable());
    }

    //上传错误日志
    public static void saveBoxError(String errorInfo, String ip) {
        if (BURY_LOG) {
            // A null or empty errorInfo is dropped, but ip is not checked, and a null ip is
            // written as the text null.
            if (TextUtils.isEmpty(errorInfo)) {
                return;
            }
            String str = "";
            StringBuilder content = new StringBuilder();
            // The payload is two newline-terminated key=value lines; errorInfo timeout gives
            // ip=...\ndesc=timeout\n.
            str = buildKeyValue("ip", ip);
            content.append(str);
            str = buildKeyValue("desc", errorInfo);
            content.append(str);
            LogManager.getInstance().uploadNetworkErrorLog(content.toString());
        }
    }

    private static String buildKeyValue(String key, String value) {
        return key + "=" + value + "\n";
    }

    //上报文件服务检测耗时
    public static void buryFileServiceCheckTime(long time) {
        if (BURY_LOG) {
            BuryEvent event = new BuryEvent();
            JSONObject jsonObject = new JSONObject();
            try {
                // The duration is sent unchanged, in whatever unit the caller measured, as the
                // single field checkDuration.
                jsonObject.put("checkDuration", time);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            event.setData(jsonObject.toString());
            // Type and name are fixed, so every check-time report is filed under the same
            // identifiers.
            event.setType(2036);
            event.setName("10065");
            DataCollectionUtil.setBury(event);
        }
    }
}
