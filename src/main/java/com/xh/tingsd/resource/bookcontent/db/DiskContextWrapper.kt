/*
 * Redirects database lookups to a custom directory. getDatabasePath creates that directory, and an
 * empty file in it, when they are missing. Both openOrCreateDatabase overloads then open whatever
 * path getDatabasePath returns, so a helper built on this context reads and writes there.
 */
package com.xh.tingsd.resource.bookcontent.db

import android.content.Context
import android.content.ContextWrapper
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import java.io.File
import java.io.IOException

class DiskContextWrapper(context: Context, private val mDatabasePath: String?) : ContextWrapper(context) {

    override fun getDatabasePath(name: String): File {
        val dir = File(mDatabasePath)

        if(!dir.exists()){
            dir.mkdirs()
        }

        var result: Boolean
        var dbFile = File(mDatabasePath + File.separator + name)

        // An existing file counts as success and is reused; a false from createNewFile or an
        // IOException leaves result false.
        if(!dbFile.exists()){
            //在mDatabasePath文件夹下没有该数据库文件时创建
            result = try {
                dbFile.createNewFile()
            }catch (e: IOException){
                Log.e("Exception", e.toString())
                false
            }
        } else {
            result = true
        }

        // If the file could not be created, fall back to the wrapped context's default path for
        // this name, so opening still has a location.
        if(!result){
            dbFile = super.getDatabasePath(name)
        }

        return dbFile
    }

    override fun openOrCreateDatabase(name: String, mode: Int, factory: SQLiteDatabase.CursorFactory?): SQLiteDatabase {
        val db = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null)
        return db
    }

    override fun openOrCreateDatabase(name: String, mode: Int, factory: SQLiteDatabase.CursorFactory?, errorHandler: DatabaseErrorHandler?): SQLiteDatabase {
        val db = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null)
        return db
    }

    companion object {

        fun create(context: Context, mDatabasePath: String?): ContextWrapper {
            return DiskContextWrapper(context, mDatabasePath)
        }
    }
}
