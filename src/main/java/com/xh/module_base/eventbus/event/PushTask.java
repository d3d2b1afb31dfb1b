/*
 * Event holding a category type; the no-argument constructor leaves it at 0 and setType can change
 * it later.
 */
package com.xh.module_base.eventbus.event;

/**
 * description：发布了新任务，type 为书本分类，0 表示不区分分类
 */
public class PushTask {

    private int type;

    public PushTask() {
    }

    public PushTask(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
