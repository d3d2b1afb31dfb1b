/*
 * Gives each constant a fixed int and maps ints back to constants through a static map that is
 * filled once when the enum loads.
 */
package com.xh.storageclient;

import java.util.HashMap;

public enum Code {
    CODE_SUCCESS(0),
    CODE_FAIL(1000),
    CODE_USER_STOP(1001),	// 用户停止下载任务
    CODE_UNZIP_FAIL(1002),	// 解压失败
    CODE_MERGE_FAIL(1003),	// 合并失败,merge为归并操作
    CODE_ADD_NETWORK_TASK_FAIL(1004),
    ;

    private Code(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    private final int value;

    private static HashMap<Integer, Code> valuesMap = new HashMap<>();
    static {
        Code[] codes = Code.values();
        for (Code code : codes) {
            valuesMap.put(code.getValue(), code);
        }
    }

    /**
     * Returns null for any int with no constant, such as 999.
     */
    public static Code fromValue(int value) {
        return valuesMap.get(value);
    }
}
