package com.xh.tingsd.resource.bookcontent.entity;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Property;

/**
 * 版本类: the package version of the downloaded book database (one row).
 */
@Entity(nameInDb = "xh_version", createInDb = false)
public class Version implements Serializable {

    private static final long serialVersionUID = 1L;

    @Property(nameInDb = "xh_version_id")
    private int id;
    @Property(nameInDb = "version")
    private long version;

    @Generated
    public Version(int id, long version) {
        this.id = id;
        this.version = version;
    }

    @Generated
    public Version() {
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getVersion() {
        return this.version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
