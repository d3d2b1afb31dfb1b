/*
 * Progress stages with fixed numeric codes; fromValue looks a code up in a map built once at class
 * load and returns null for codes outside 0 to 4.
 */
package com.xh.storageclient;

import java.util.HashMap;

public enum ProgressType
{
    TYPE_REQUEST_URLS(0),		         // 重新获取省网盒子URL
    TYPE_DOWNLOAD_ZIP(1),		         // 压缩包下载总进度
    TYPE_DOWNLOAD_ZIP_DETAIL(2),		 // 下载每个压缩包的细节，用于界面显示
    TYPE_UNZIP(3),		                 // 解压文件进度
    TYPE_COMPLETE(4);		             // 全部完成

    private final int value;
    private static HashMap<Integer, ProgressType> valuesMap = new HashMap<>();
    /**
     * Filled in a static block because the constants are built before valuesMap exists; if two
     * constants shared a code, only the last would be kept.
     */
    static
    {
        for (ProgressType openType : values())
        {
            valuesMap.put(openType.getValue(), openType);
        }
    }

    ProgressType(int value)
    {
        this.value   = value;
    }

    public int getValue() {
        return value;
    }

    public static ProgressType fromValue(int value)
    {
        return valuesMap.get(value);
    }
}
