/*
 * Posts events on the default EventBus and silently drops null events.
 */
package com.xh.tingsd.commoncore.help

import org.greenrobot.eventbus.EventBus

object EventBusHelper {

    /**
     * 发送事件，null 不发送
     */
    @JvmStatic
    fun post(event: Any?) {
        event ?: return
        EventBus.getDefault().post(event)
    }
}
