/*
 * Empty event with no data; the type itself is the whole message.
 */
package com.xh.module_base.eventbus.event;

/**
 * description：停止下载
 */
public class StopDownloadEvent {

    public StopDownloadEvent() {
    }

}
