/*
 * Holds shared helpers: a fixed offset added to raw codes, and a text table keyed by Code.
 */
package com.xh.storageclient;

import java.util.HashMap;

public class CommonUtils {

    static int baseCode = 108000000;

    public static HashMap<Code, String> codeDes = new HashMap<Code, String>();

    static {
        codeDes.put(Code.CODE_SUCCESS, "Success");
        codeDes.put(Code.CODE_USER_STOP, "用户停止下载任务");
        codeDes.put(Code.CODE_UNZIP_FAIL, "解压失败");
    }

    /**
     * For example, 1002 becomes 108001002.
     */
    public static int addBaseCode(int code){
        return baseCode + code;
    }

    /**
     * Returns null for codes missing from the table, such as CODE_FAIL.
     */
    public static String getDesByCode(Code code) {
        return codeDes.get(code);
    }
}
