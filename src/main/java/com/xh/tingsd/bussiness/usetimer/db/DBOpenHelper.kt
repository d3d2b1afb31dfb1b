/*
 * Opens the greenDAO database with a context that DiskContextWrapper builds from the given path,
 * which defaults to PathHelper's app database path, and migrates the WordDetailEntityDao table on
 * upgrade.
 */
package com.xh.tingsd.bussiness.usetimer.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.xh.tingsd.resource.bookcontent.db.DiskContextWrapper
import com.xh.tingsd.commoncore.db.MigrationNewHelper
import com.xh.tingsd.commoncore.help.PathHelper
import com.xh.tingsd.resourcebasic.gen.DaoMaster
import com.xh.tingsd.resourcebasic.gen.WordDetailEntityDao
import org.greenrobot.greendao.database.Database

//数据库操作栋类
class DBOpenHelper : DaoMaster.OpenHelper {
    /**
     * Lets Java callers omit factory and databasePath, which then take these defaults.
     */
    @JvmOverloads
    constructor(
        context: Context,
        name: String?,
        factory: SQLiteDatabase.CursorFactory? = null,
        databasePath: String? = PathHelper.getAppDatabasePath()
    ) : super(
        DiskContextWrapper.create(context, databasePath), name, factory
    ) {
    }

    override fun onUpgrade(
        db: Database,
        oldVersion: Int,
        newVersion: Int
    ) {
        // Runs for any version pair, since oldVersion and newVersion are not consulted.
        MigrationNewHelper.migrate(
            db,

            WordDetailEntityDao::class.java

        )
    }
}
