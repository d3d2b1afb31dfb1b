/*
 * Empty event with no data; the type itself is the whole message.
 */
package com.xh.module_base.eventbus.event;

/**
 * description：监听网络状态改变的event
 */
public class NetChangStateEvent {

    public NetChangStateEvent() {
    }
}
