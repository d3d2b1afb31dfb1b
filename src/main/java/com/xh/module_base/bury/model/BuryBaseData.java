/*
 * Base for tracking data: subclasses set the protected id and type, which are read through
 * getters.
 */
package com.xh.module_base.bury.model;

/**
 * 埋点数据基类：事件id和事件类型
 */
public class BuryBaseData {

    protected int id;

    protected int type;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
