/*
 * Records custom tracking events through DataCollectionUtil. Each public overload checks its ids
 * and logs, then either sends the payload or returns silently after an error log. The id overloads
 * funnel into one private method that serialises a CustomBuryData to JSON, while the map overload
 * serialises the map directly.
 */
package com.xh.module_base.bury;

import androidx.annotation.IntRange;
import android.text.TextUtils;

import com.xh.module_base.bury.model.CustomBuryData;
import com.xh.module_base.util.JsonUtil;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.xh.xhcore.common.util.XHLog;

import java.util.HashMap;

public class BuryUtil {

    private static final String TAG = "BuryUtil";


    /**
     * Shared sink for the id overloads: for example eventId 5, type 1, book "b1" and task "t2"
     * give a CustomBuryData with questionId null, sent as setBury(1, "5", its JSON).
     */
    private static void bury(int eventId, @IntRange(from = 1, to = 2) int eventType, String bookId, String taskId, String questionId) {
        CustomBuryData customData = new CustomBuryData(eventId, eventType).setBookId(bookId).setTaskId(taskId).setQuestionId(questionId);
        XHLog.d(TAG,"设置埋点数据===> " + customData);
        DataCollectionUtil.setBury(customData.getType(), String.valueOf(customData.getId()), JsonUtil.toJson(customData));
    }

    /**
     * 设置自定义埋点参数
     */
    public static void bury(int eventId, @IntRange(from = 1, to = 2) int eventType, HashMap<String, Object> value) {
        // A null map is sent as an empty string rather than skipped.
        String data = "";
        if (value != null) {
            data = JsonUtil.toJson(value);
        }
        XHLog.d(TAG,"设置埋点数据===> eventId:" + eventId + ",eventType:" + eventType + ",customData:" + data);
        DataCollectionUtil.setBury(eventType, String.valueOf(eventId), data);
    }

    /**
     * 设置自定义埋点参数
     *
     */
    public static void bury(int eventId, @IntRange(from = 1, to = 2) int eventType, String bookId) {
        // An empty or null bookId drops the event, so nothing is sent.
        if (TextUtils.isEmpty(bookId)) {
            XHLog.e(TAG, "invalid parameter,bookId is:" + bookId);
            return;
        }
        bury(eventId, eventType, bookId, null, null);
    }


    /**
     * 设置自定义埋点参数
     *
     */
    public static void bury(int eventId, @IntRange(from = 1, to = 2) int eventType, String bookId, String taskId) {
        if (TextUtils.isEmpty(bookId)) {
            XHLog.e(TAG, "invalid parameter,bookId is:" + bookId);
            return;
        }

        if (TextUtils.isEmpty(taskId)) {
            XHLog.e(TAG, "invalid parameter,taskId is:" + taskId);
            return;
        }
        bury(eventId, eventType, bookId, taskId, null);
    }

    /**
     * 设置自定义埋点参数
     *
     */
    public static void bury(String bookId, String questionId, int eventId, @IntRange(from = 1, to = 2) int eventType) {
        // Ids come before the ints here so the signature differs from the (int, int, String,
        // String) task overload; both book and question ids must be non-empty.
        if (TextUtils.isEmpty(bookId)) {
            XHLog.e(TAG, "invalid parameter,bookId is:" + bookId);
            return;
        }

        if (TextUtils.isEmpty(questionId)) {
            XHLog.e(TAG, "invalid parameter,questionId is:" + questionId);
            return;
        }
        bury(eventId, eventType, bookId, null, questionId);
    }

}
