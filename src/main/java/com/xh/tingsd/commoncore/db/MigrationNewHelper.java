/*
 * Rebuilds greenDAO tables at a new schema while keeping their rows. For each DAO whose table
 * exists, migrateWith copies the table into a side table named with the _TEMP suffix. It then runs
 * the caller's rebuild step, copies each saved table back into the new one and drops the copy.
 * migrate supplies a rebuild step that drops and recreates each DAO's own table, calling the DAO's
 * static dropTable and createTable through reflection. The copies must be made before rebuild
 * runs, because rebuild drops the original tables.
 */
package com.xh.tingsd.commoncore.db;

import android.database.Cursor;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库升级迁移: recreates the tables of the given DAOs at the new schema (through each DAO's
 * dropTable/createTable) and keeps their rows (columns both versions have; a new NOT NULL column
 * gets 0).
 */
public final class MigrationNewHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    private MigrationNewHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // dropTable gets true so it adds IF EXISTS, and createTable gets false so it runs a plain
        // CREATE TABLE on the table that was just dropped.
        migrateWith(db, () -> {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                invoke(daoClass, "dropTable", db, true);
                invoke(daoClass, "createTable", db, false);
            }
        }, daoClasses);
    }

    /**
     * Keeps the rows of the given DAOs' tables across {@code rebuild}, which recreates tables at the new
     * schema (those DAOs' own, or a whole schema's through its DaoMaster).
     */
    @SafeVarargs
    public static void migrateWith(Database db, Runnable rebuild,
            Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> saved = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // Tables absent from the old database are not copied, so they stay empty after the
            // rebuild.
            if (tableExists(db, config.tablename)) {
                String temp = config.tablename + TEMP_SUFFIX;
                // Clears a leftover side table with the same name so that the CREATE TABLE ... AS
                // SELECT below does not fail.
                db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                db.execSQL("CREATE TABLE \"" + temp + "\" AS SELECT * FROM \"" + config.tablename + "\"");
                saved.add(config);
            }
        }
        rebuild.run();
        for (DaoConfig config : saved) {
            restore(db, config, config.tablename + TEMP_SUFFIX);
        }
    }

    private static void invoke(Class<?> daoClass, String name, Database db, boolean flag) {
        try {
            // Looks up a static method declared on the DAO class with a (Database, boolean)
            // signature. Any lookup or call failure is rethrown as IllegalStateException naming
            // the class and the method.
            Method method = daoClass.getDeclaredMethod(name, Database.class, boolean.class);
            method.invoke(null, db, flag);
        } catch (Exception e) {
            throw new IllegalStateException(daoClass.getSimpleName() + "." + name + " failed", e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static void restore(Database db, DaoConfig config, String temp) {
        List<String> oldColumns;
        // LIMIT 0 returns no rows, only the old column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + temp + "\" LIMIT 0", null);
        try {
            oldColumns = Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
        List<String> into = new ArrayList<>();
        List<String> select = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        for (Property property : config.properties) {
            String column = "\"" + property.columnName + "\"";
            if (oldColumns.contains(property.columnName)) {
                into.add(column);
                select.add(column);
            } else if (property.type.isPrimitive()) {
                into.add(column);
                select.add("?");
                args.add(property.type == boolean.class ? Boolean.FALSE : (Object) 0);
            }
        }
        if (!into.isEmpty()) {
            db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + TextUtils.join(",", into) + ") SELECT "
                    + TextUtils.join(",", select) + " FROM \"" + temp + "\"", args.toArray());
        }
        db.execSQL("DROP TABLE \"" + temp + "\"");
    }
}
