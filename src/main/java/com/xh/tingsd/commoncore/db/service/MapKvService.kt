/*
 * Keeps string values under string keys as MapKV rows through BaseService, and reads them back
 * either raw or parsed to the runtime type of a sample value.
 */
package com.xh.tingsd.commoncore.db.service

import com.xh.tingsd.resource.bookcontent.db.BaseService
import com.xh.tingsd.commoncore.entity.MapKV
import com.xh.tingsd.commoncore.gen.MapKVDao
import java.math.BigDecimal
import java.math.BigInteger

class MapKvService(mDao: MapKVDao) : BaseService<MapKV, String>(mDao) {
    fun putString(key: String, value: String?) {
        insertOrUpdate(MapKV().apply {
            this.key = key
            this.value = value
        })
    }

    fun get(key: String): String? {
        return query(key)?.value
    }

    /**
     * True whenever a row exists, even if its stored value is null.
     */
    fun contains(key: String): Boolean {
        return query(key) != null
    }

    fun remove(key: String) {
        deleteByKey(key)
    }

    fun clear() {
        deleteAll()
    }
    /**
     * defValue is both the type sample and the fallback: stored "12" with defValue 0 gives 12,
     * while stored "abc" gives 0.
     */
    fun <T> get(key: String,defValue:T):T{
        return  getOrNull(key,defValue)?: defValue
    }
    fun <T> getOrNull(key: String, valueType: T): T? {
        val v = get(key)
        return if (v != null) {
            try {
                to(v, valueType)
            } catch (e: Exception) {
                null
            }
        } else {
            return null
        }
    }


    /**
     * Types with no branch here, including String, return the text unchanged, and the cast is
     * unchecked.
     */
    private fun <T> to(v: String, dev: T): T {
        return when (dev) {
            is Int -> v.toInt()
            is Boolean -> v.toBoolean()
            is Float -> v.toFloat()
            is Long -> v.toLong()
            is Double -> v.toDouble()
            is BigInteger -> BigInteger(v)
            is BigDecimal -> BigDecimal(v)
            is Byte -> v.toByte()
            else -> v
        } as T
    }
}
