/*
 * Turns stored text into the type of a sample value. Any failure to parse, or null text, gives
 * null instead of an exception.
 */
package com.xh.tingsd.commoncore.help

import java.math.BigDecimal
import java.math.BigInteger

object ObjectHelper {


    fun <T> toType(value: String?, valueType: T): T? {
        return try {
            if (null != value) to<T> (value, valueType) else null
        } catch (e: Exception) {
            null
        }
    }

    private fun <T> to(v: String, dev: T): T? {
        // The branch follows the runtime type of `dev`, so 0L parses as Long. Sample types not
        // listed return the text itself.
        val value: Any? = when (dev) {
            is Int -> v.toInt()
            is Boolean -> v.toBoolean()
            is Float -> v.toFloat()
            is Long -> v.toLong()
            is Double -> v.toDouble()
            is BigInteger -> BigInteger(v)
            is BigDecimal -> BigDecimal(v)
            is Byte -> v.toByte()
            else -> v
        }
        // The cast is unchecked. It matches T because the branch above follows `dev`.
        return value as T?
    }
}
