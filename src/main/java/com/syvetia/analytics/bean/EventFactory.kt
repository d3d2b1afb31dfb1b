/*
 * Builds each EventTable with a string id from EventUtil.nextId, plus the given type and message.
 */
package com.syvetia.analytics.bean

import com.syvetia.analytics.utils.EventUtil

object EventFactory {
    fun create(eventType: Int, msg: String): EventTable = EventTable().setEventId(""+EventUtil.nextId()).setEventType(eventType).setEventMessage(msg)
}
