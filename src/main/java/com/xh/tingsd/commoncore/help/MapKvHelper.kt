/*
 * Key-value storage on one multi-process MMKV instance, created on first use in the database
 * folder that `PathHelper` gives. Each value is stored as a string: strings as they are, anything
 * else as JSON. Typed getters parse that string back, through `ObjectHelper` for simple types and
 * `JsonHelper` for maps and sets. A flag is a key whose presence alone counts. If the instance
 * can't be made, writes are dropped and reads give null, false or the default.
 */
package com.xh.tingsd.commoncore.help

import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.xh.xhcore.common.http.strategy.LogUtils
import java.lang.reflect.Type
import java.util.HashMap
import kotlin.jvm.JvmStatic

object MapKvHelper {


    private const val MMKV_FILE_NAME = "common-mmkv"

    /**
     * 缓存对象实例
     */
    private val mmkv: MMKV? by lazy {
        try {
            MMKV.mmkvWithID(MMKV_FILE_NAME, MMKV.MULTI_PROCESS_MODE, "", PathHelper.getAppDatabasePath())
        } catch (e: Exception) {
            LogUtils.e("MapKvHelper", e)
            null
        }
    }

    @JvmStatic
    fun getMMKV(): MMKV? {
        return mmkv
    }


    //region 缓存字符串

    /**
     * 缓存字符串
     */
    @JvmStatic
    fun put(key: String, value: Any?) {
        // A string is stored as it is; any other value is stored as JSON text.
        mmkv?.putString(key, if (value is String) value else JsonHelper.toJson(value))
    }

    /**
     * 读取字符串
     */
    @JvmStatic
    fun get(key: String): String? {
        return mmkv?.getString(key, null)
    }

    /**
     * 获取所有键值对
     */
    @JvmStatic
    fun loadAll(): MutableMap<String, String> {
        val result: MutableMap<String, String> = HashMap()
        // When the store is missing this returns an empty map. Every value is returned as its
        // stored text.
        for (key in mmkv?.allKeys() ?: arrayOf()) {
            result.put(key, mmkv?.getString(key, "") ?: "")
        }
        return result
    }

    /**
     * 是否包含
     */
    @JvmStatic
    fun contains(key: String): Boolean {
        return mmkv?.contains(key) ?: false
    }
    //endregion

    /**
     * 是否存在对应类型数据，仅仅针对基本类型
     *
     * @param key
     * @param valueType 缺省值
     * @return 有就返回数据，无则null
     */
    fun <T> getOrNull(key: String, valueType: T): T? {
        // `valueType` only picks the target type; its own value is never returned. A missing key
        // or text that does not parse gives null: "12" with 0 gives 12, while "abc" gives null.
        return ObjectHelper.toType(get(key), valueType)
    }

    /**
     * 因为 MMKV 做空文件处理就行
     * 增加标识 发生变化时，调用
     */
    @JvmStatic
    fun addFlag(flag: String) {
        // The stored value is a constant. `haveFlag` checks only that the key exists.
        put(flag, FLAG_VALUE)
    }

    /**
     * 判断标识是否存在
     */
    @JvmStatic
    fun haveFlag(flag: String): Boolean {
        return contains(flag)
    }


    /**
     * @use put(key : String, value : Any?)
     */
    @Deprecated("不再维护", ReplaceWith("MapKvHelper.put(key,value)"))
    @JvmStatic
    fun putJson(key: String, value: Any?) {
        // The value is made into JSON first. Because the result is a string, `put` stores it
        // unchanged.
        put(key, JsonHelper.toJson(value))
    }

    @JvmStatic
    fun <T> getJson(key: String, classOfT: Class<T>): T {
        val deviceJson = get(key)
        return JsonHelper.fromJsonSafe(deviceJson, classOfT)
    }

    @JvmStatic
    fun <T> getJson(key: String, type: Type): T? {
        val deviceJson = get(key)
        val fromJson: Any? = JsonHelper.fromJson<Any>(deviceJson, type)
        @Suppress("UNCHECKED_CAST")
        return fromJson as T?
    }

    /**
     * 移除
     *
     * @param key
     */
    @JvmStatic
    fun remove(key: String) {
        mmkv?.remove(key)
    }

    /**
     * 删除全部
     */
    @JvmStatic
    fun clear() {
        mmkv?.clearAll()
    }

    private const val FLAG_VALUE = "value"

    @JvmStatic
    fun getString(key: String, def: String = ""): String {
        // The default covers only a missing key. A string sample keeps the stored text, so any
        // stored value comes back as it is.
        return getStringOrNull(key) ?: def
    }

    @JvmStatic
    fun getStringOrNull(key: String): String? {
        return getOrNull(key, "")
    }

    @JvmStatic
    fun getBoolean(key: String, def: Boolean = false): Boolean {
        return getBooleanOrNull(key) ?: def
    }

    @JvmStatic
    fun getBooleanOrNull(key: String): Boolean? {
        // Parsing gives true only for "true", ignoring case. Any other text stored under the key
        // gives false, not the default.
        return getOrNull(key, true)
    }

    @JvmStatic
    fun getInt(key: String, def: Int = 0): Int {
        return getIntOrNull(key) ?: def
    }

    @JvmStatic
    fun getIntOrNull(key: String): Int? {
        // Text that is not a whole number, such as "12.5", gives null here, so `getInt` returns
        // its default.
        return getOrNull(key, 0)
    }

    @JvmStatic
    fun getLong(key: String, def: Long = 0): Long {
        return getLongOrNull(key) ?: def
    }

    @JvmStatic
    fun getLongOrNull(key: String): Long? {
        return getOrNull(key, 0L)
    }

    @JvmStatic
    fun getFloat(key: String, def: Float = 0.0f): Float {
        return getFloatOrNull(key) ?: def
    }

    @JvmStatic
    fun getFloatOrNull(key: String): Float? {
        return getOrNull(key, 0f)
    }

    @JvmStatic
    fun <T : MutableMap<*, *>> getMap(key: String, def: T): T {
        return getMapOrNull<T>(key) ?: def
    }

    @JvmStatic
    fun <T : MutableMap<*, *>> getMapOrNull(key: String): T? {
        // The type token always describes a map of unknown key and value types. T only decides the
        // unchecked cast in `getJson`.
        val type = object : TypeToken<MutableMap<*, *>?>() {
        }.getType()
        return getJson(key, type)
    }

    @JvmStatic
    fun <T : MutableSet<*>> getSet(key: String, def: T): T {
        return getSetOrNull<T>(key) ?: def
    }

    @JvmStatic
    fun <T : MutableSet<*>> getSetOrNull(key: String): T? {
        val type = object : TypeToken<MutableSet<*>?>() {
        }.getType()
        return getJson(key, type)
    }

    /***************以下废弃，为了兼容java ，直接调用前面的方法就好**********************/

    @JvmStatic
    fun getBoolean(s: String): Boolean {
        // These one-argument overloads serve Java callers and pass the Kotlin defaults on.
        return getBoolean(s, false)
    }

    @JvmStatic
    fun getFloat(s: String): Float {
        return getFloat(s, 0f)
    }

    @JvmStatic
    fun getInt(s: String): Int {
        return getInt(s, 0)
    }

    @JvmStatic
    fun getLong(s: String): Long {
        return getLong(s, 0L)
    }

    @JvmStatic
    fun getString(s: String): String {
        return getString(s, "")
    }
}
