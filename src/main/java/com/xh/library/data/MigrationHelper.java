package com.xh.library.data;

import com.xh.library.gen.DaoMaster;
import com.xh.tingsd.commoncore.db.MigrationNewHelper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * 数据库升级迁移: rebuilds every table of the app schema at the new version; the given tables keep
 * their rows (see {@link MigrationNewHelper#migrateWith}).
 */
class MigrationHelper {

    private static MigrationHelper instance;

    /**
     * Synchronized so concurrent first calls get the same instance.
     */
    static synchronized MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Drop if present, then create without IF NOT EXISTS, so every app table ends at the
        // current schema.
        MigrationNewHelper.migrateWith(db, () -> {
            DaoMaster.dropAllTables(db, true);
            DaoMaster.createAllTables(db, false);
        }, daoClasses);
    }
}
