package com.xh.tingsd.commoncore.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 键值对: one key and its text value in the common database.
 */
@Entity
public class MapKV {

    @Id
    private String key;
    private String value;

    @Generated
    public MapKV(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Generated
    public MapKV() {
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
