/*
 * Read-only record of a catalog id and its assigned count; with no setters, only reflective
 * filling sets them.
 */
package com.xh.library.data.bean;

import java.io.Serializable;

/**
 * 目录已布置的次数
 */
public class Assign implements Serializable {

    private String catalogId;

    private int count;

    public String getCatalogId() {
        return catalogId;
    }

    public int getCount() {
        return count;
    }
}
