/*
 * Update-run callback: progress with a URL or message, typed events, and a list of package
 * entries.
 */
package com.xh.storageclient;

import com.xh.storageclient.bean.PackageVersionDTO;

import java.util.ArrayList;

public interface ExamCallback
{
    int EXAM_SUCCESS = CommonUtils.baseCode;//更新成功

    void onProgress(int progress, String urlOrMsg);
    void onEvent(int type, String msg);
    void toChangeBoxUrl(ArrayList<PackageVersionDTO> urls);
}
