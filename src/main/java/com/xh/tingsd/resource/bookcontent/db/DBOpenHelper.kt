/*
 * A greenDAO open helper whose context is wrapped, so database files resolve under databasePath
 * rather than the app's default database directory.
 */
package com.xh.tingsd.resource.bookcontent.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.xh.tingsd.resource.bookcontent.gen.DaoMaster

class DBOpenHelper(context: Context, name: String, databasePath: String, factory : SQLiteDatabase.CursorFactory? = null)
    : DaoMaster.OpenHelper(DiskContextWrapper.create(context, databasePath), name, factory)
