/*
 * Event with no data; the type of the object alone carries the meaning.
 */
package com.xh.module_base.eventbus.event;

/**
 * description：书本被删除
 */
public class RemoveBean {

    public RemoveBean() {
    }
}
