package com.xh.tingsd.resource.bookcontent.db

import android.util.Log
import org.greenrobot.greendao.AbstractDao

/**
 * Base holder for a greenDAO DAO with entity T and key K.
 */
abstract class BaseService<T, K>(val dao: AbstractDao<T, K>) {

    // Writes and reads by key for the common database's MapKvService; a failure is logged and
    // swallowed (a failed read gives null).
    fun insertOrUpdate(entity: T) {
        try {
            dao.insertOrReplace(entity)
        } catch (e: Exception) {
            Log.e("Exception", e.toString())
        }
    }

    fun query(key: K): T? = try {
        dao.load(key)
    } catch (e: Exception) {
        Log.e("Exception", e.toString())
        null
    }

    fun deleteByKey(key: K) {
        try {
            dao.deleteByKey(key)
        } catch (e: Exception) {
            Log.e("Exception", e.toString())
        }
    }

    fun deleteAll() {
        try {
            dao.deleteAll()
        } catch (e: Exception) {
            Log.e("Exception", e.toString())
        }
    }
}
