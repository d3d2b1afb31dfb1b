package com.xh.tingsd.commoncore.db

import android.util.Log

import org.greenrobot.greendao.AbstractDao

/**
 * Base of the DAO services of the common database: writes and reads by key; a failure is logged
 * and swallowed (a failed read gives null).
 */
abstract class BaseService<T, K>(val mDao: AbstractDao<T, K>) {

    fun insertOrUpdate(entity: T) {
        try {
            mDao.insertOrReplace(entity)
        } catch (e: Exception) {
            Log.e("Exception", e.toString())
        }
    }

    fun query(key: K): T? = try {
        mDao.load(key)
    } catch (e: Exception) {
        Log.e("Exception", e.toString())
        null
    }

    fun deleteByKey(key: K) {
        try {
            mDao.deleteByKey(key)
        } catch (e: Exception) {
            Log.e("Exception", e.toString())
        }
    }

    fun deleteAll() {
        try {
            mDao.deleteAll()
        } catch (e: Exception) {
            Log.e("Exception", e.toString())
        }
    }
}
