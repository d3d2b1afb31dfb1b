package com.xh.tingsd.commoncore.db

import android.content.Context
import android.content.ContextWrapper
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import java.io.File
import java.io.IOException

/**
 * Opens database files in mDatabasePath instead of the app's database folder; without a path, or
 * when the file cannot be created there, the default folder is used.
 */
class DiskContextWrapper(context: Context, private val mDatabasePath: String?) : ContextWrapper(context) {

    override fun getDatabasePath(name: String): File {
        if (mDatabasePath.isNullOrEmpty()) {
            return super.getDatabasePath(name)
        }
        val dir = File(mDatabasePath)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val dbFile = File(mDatabasePath + File.separator + name)
        val result = dbFile.exists() || try {
            dbFile.createNewFile()
        } catch (e: IOException) {
            Log.e("Exception", e.toString())
            false
        }
        return if (result) dbFile else super.getDatabasePath(name)
    }

    override fun openOrCreateDatabase(name: String, mode: Int, factory: SQLiteDatabase.CursorFactory?): SQLiteDatabase {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null)
    }

    override fun openOrCreateDatabase(name: String, mode: Int, factory: SQLiteDatabase.CursorFactory?, errorHandler: DatabaseErrorHandler?): SQLiteDatabase {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null)
    }

    companion object {

        @JvmStatic
        fun create(context: Context, mDatabasePath: String?): ContextWrapper {
            return DiskContextWrapper(context, mDatabasePath)
        }
    }
}
