package com.xh.tingsd.resourcebasic.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 行政区域: a province, prefecture or county, flattened; parentCode is null for a province.
 */
@Entity
public class ProvincesEntity {

    @Id
    private String code;
    private String name;
    private String parentCode;

    @Generated
    public ProvincesEntity(String code, String name, String parentCode) {
        this.code = code;
        this.name = name;
        this.parentCode = parentCode;
    }

    @Generated
    public ProvincesEntity() {
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentCode() {
        return this.parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }
}
