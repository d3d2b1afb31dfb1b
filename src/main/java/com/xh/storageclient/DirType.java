/*
 * Pairs each directory kind with an int from 1 to 5 and finds a constant by that int through a map
 * built once when the enum loads.
 */
package com.xh.storageclient;

import java.util.HashMap;

public enum DirType {
    DIR_DATABASE(1),	// database目录
    DIR_LOCAL(2),		// 本地目录
    DIR_DOWNLOAD(3),	// 下载目录
    DIR_EXAMBASE(4),
    DIR_TMP(5),

    ;
    private DirType(int value) { this.value = value;	}
    public int getValue() { return this.value; }
    private final int value;

    private static HashMap<Integer, DirType> valuesMap = new HashMap<>();
    static {
        DirType[] dirTypes = DirType.values();
        for (DirType dirType : dirTypes) {
            valuesMap.put(dirType.getValue(), dirType);
        }
    }

    /**
     * Returns null for values outside 1 to 5, such as 0.
     */
    public static DirType fromValue(int value) {
        return valuesMap.get(value);
    }
    
}
