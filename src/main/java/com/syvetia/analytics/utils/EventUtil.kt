/*
 * Generates event identifiers as 32-character hex strings by stripping hyphens from random UUIDs.
 */
package com.syvetia.analytics.utils

import java.util.UUID

object EventUtil {
    @Synchronized
    fun nextId(): String {
        return UUID.randomUUID().toString().replace("-".toRegex(), "")
    }
}
