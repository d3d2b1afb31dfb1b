/*
 * Persists homework settings as JSON in shared preferences, one entry per user and per mode, and
 * reads them back with Gson.
 */
package com.xh.module.assignhomework.model.impl;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xh.module.assignhomework.bean.HomeWorkSettingSaveBean;
import com.xh.module.assignhomework.model.HomeWorkSettingSaveModel;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.xs.utils.LogUtil;

public class HomeWorkSettingSaveModelSpImpl implements HomeWorkSettingSaveModel {
    private static final String TAG = "HomeWorkSettingSaveMode";
    /**
     * For user id 42 in oral mode the key becomes home_work_setting_42_oral. Any other mode uses
     * the exam suffix, so the two settings never overwrite each other.
     */
    private static final String KEY_FORMAT = "home_work_setting_%s_%s";
    private static final String KEY_ORAL = "oral";
    private static final String KEY_EXAM = "exam";

    private Gson gson;


    /**
     * Created lazily on first use and then reused by both conversions.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    private String getKey(boolean isOral) {
        return String.format(KEY_FORMAT, String.valueOf(UserInfoUtil.getId()), isOral ? KEY_ORAL : KEY_EXAM);
    }

    /**
     * Returns null instead of throwing when serialisation fails; saveSetting then skips the write.
     */
    private String dataToString(HomeWorkSettingSaveBean data) {
        try {
            return getGson().toJson(data);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "dataToString失败 " + e.getMessage());
        }
        return null;
    }

    private HomeWorkSettingSaveBean stringToData(String json) {
        try {
            return getGson().fromJson(json, HomeWorkSettingSaveBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "stringToData失败 " + e.getMessage());
        }
        return null;
    }

    @Override
    public void saveSetting(boolean isOral, HomeWorkSettingSaveBean data) {
        String key = getKey(isOral);
        String json = dataToString(data);
        if (!TextUtils.isEmpty(json)) {
            XHSPUtil.put(key, json);
        }
    }

    @Override
    public HomeWorkSettingSaveBean getSaveSetting(boolean isOral) {
        // Both a missing entry and unparsable JSON come back as null, so callers must handle a
        // null setting.
        return stringToData(XHSPUtil.get(getKey(isOral), ""));
    }
}
