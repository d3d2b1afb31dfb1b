/*
 * Receives each event from the background stream for storage.
 */
package com.syvetia.analytics.assist

import com.syvetia.analytics.bean.EventTable

interface IPersistence {

    fun save(table: EventTable)
}
