/*
 * Generic greenDAO data-access base: subclasses supply getDao(), and the save and delete helpers
 * run through useDao, which catches and logs exceptions so failed writes never reach the caller.
 * Reads catch their own exceptions and fall back to null or an empty list.
 */
package com.xh.tingsd.commoncore.db

import com.xh.tingsd.commoncore.help.LogHelper
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.query.QueryBuilder

abstract class BaseDBService<T, K> {

    fun useDao(block: (AbstractDao<T, K>) -> Unit = {}) {
        try {
            // A null DAO means the block is skipped without error.
            getDao()?.let { block(it) }
        } catch (e: Exception) {
            LogHelper.e("LogHelper","数据库异常：${e.message}")
            e.printStackTrace()
        }
    }

    abstract fun getDao(): AbstractDao<T, K>?

    open fun save(item: T) {
        useDao { it.insertOrReplace(item) }
    }

    fun save(vararg items: T) {
        useDao { it.insertOrReplaceInTx(*items) }
    }

    open fun save(items: List<T>) {
        useDao { it.insertOrReplaceInTx(items) }
    }

    fun load(key: K): T? = try {
        getDao()?.load(key)
    } catch (e: Exception) {
        e.message
        null
    }

    fun loadAll(): MutableList<T> = try {
        getDao()?.loadAll()?: mutableListOf()
    } catch (ignore: Throwable) {
        mutableListOf()
    }

    fun delete(entity: T) = useDao { it.delete(entity) }

    fun deleteByKey(key: K) = useDao { it.deleteByKey(key) }

    fun deleteAll() = useDao { it.deleteAll() }

    /**
     * Unlike the other members, this call is not wrapped, so its exceptions reach the caller.
     */
    fun queryBuilder(): QueryBuilder<T>? = getDao()?.queryBuilder()
}
