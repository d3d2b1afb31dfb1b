/*
 * Holds nothing; posting an instance is the only signal it gives.
 */
package com.xh.module_base.eventbus.event;

/**
 * description：刷新
 */
public class RefreshEvent {
    public RefreshEvent() {
    }
}
