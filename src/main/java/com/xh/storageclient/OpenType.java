/*
 * Open modes with fixed numeric codes, which XHFile.open passes to the native open; fromValue maps
 * a code back and returns null for an unknown one such as 7.
 */
package com.xh.storageclient;

import java.util.HashMap;

public enum OpenType
{
    READ(0),//打开一个文件,只用来读取数据
    WRITE(1),//打开或新建一个文件,只用来写入数据
    READ_WRITE(2),//打开一个文件，可读写数据
    WRITE_APPEND(3);//打开或新建一个文件,只用来写入数据，写入是以追加的方式

    private final int value;
    private static HashMap<Integer, OpenType> valuesMap = new HashMap<>();

    /**
     * The map is filled here because enum constants are constructed before static fields like
     * valuesMap are initialized.
     */
    static
    {
        for (OpenType openType : values())
        {
            valuesMap.put(openType.getValue(), openType);
        }
    }

    OpenType(int value) {
        this.value   = value;
    }

    public int getValue() {
        return value;
    }

    public static OpenType fromValue(int value)
    {
        return valuesMap.get(value);
    }
};
