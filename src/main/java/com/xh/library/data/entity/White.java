package com.xh.library.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 白名单: the white-list parameters as sent by the server (params, JSON text).
 */
@Entity
public class White {

    @Id
    private Long id;
    private String params;

    @Generated
    public White(Long id, String params) {
        this.id = id;
        this.params = params;
    }

    @Generated
    public White() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getParams() {
        return this.params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
