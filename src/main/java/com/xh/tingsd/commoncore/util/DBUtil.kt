/*
 * Reads the version number stored in a SQLite database file at a path without opening it for
 * writing.
 */
package com.xh.tingsd.commoncore.util

import android.database.sqlite.SQLiteDatabase

object DBUtil {

    fun getVersion(dataPath : String) : Int?{
        return try {
            SQLiteDatabase.openDatabase(dataPath, null, SQLiteDatabase.OPEN_READONLY).run {
                val version = version
                close()
                version
            }
        }catch (e : Exception){
            // Any failure to open or read, such as a missing or corrupt file, yields null.
            null
        }

    }
}
