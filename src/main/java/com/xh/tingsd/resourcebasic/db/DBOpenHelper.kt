/*
 * greenDAO open helper that stores the database in a chosen directory, by default the app database
 * path, by passing a wrapped context to the base helper. On any schema upgrade it drops and
 * recreates all generated tables, so rows stored before the upgrade are lost.
 */
package com.xh.tingsd.resourcebasic.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.xh.tingsd.resource.bookcontent.db.DiskContextWrapper
import com.xh.tingsd.commoncore.help.PathHelper
import com.xh.tingsd.resourcebasic.gen.DaoMaster

import org.greenrobot.greendao.database.Database

class DBOpenHelper @JvmOverloads constructor(
    context: Context,
    name: String?,
    factory: SQLiteDatabase.CursorFactory? = null,
    databasePath: String? = PathHelper.getAppDatabasePath()
) : DaoMaster.OpenHelper(DiskContextWrapper.create(context, databasePath), name, factory) {

    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        DaoMaster.dropAllTables(db, true)
        DaoMaster.createAllTables(db, true)
    }
}
