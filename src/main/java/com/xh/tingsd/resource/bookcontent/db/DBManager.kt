/*
 * A process-wide lazy singleton holds the base directory given to init and hands out a greenDAO
 * helper for a per-book download.db under that directory.
 */
package com.xh.tingsd.resource.bookcontent.db

import android.content.Context

import java.io.File

import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class DBManager
private constructor(){

    private val DB_NAME = "download.db"
    private var context: Context? = null
    private var dbPath: String = ""

    companion object {
        private val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DBManager()
        }

        @JvmStatic
        fun get() = instance
    }

    /**
     * 初始化
     */
    fun init(context: Context, dbPath: String){
        this.context = context
        this.dbPath = dbPath
    }

    fun getDBOpenHelper(context: Context, bookId: String): DBOpenHelper{
        // init must run first: with dbPath "/data/books" and bookId "42", the database file is
        // /data/books/42/download.db.
        val path = "${dbPath}${File.separator}${bookId}"
        return DBOpenHelper(context, DB_NAME, path)
    }
}
