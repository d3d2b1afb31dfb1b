/*
 * Maps FirstInto entities to the "is_first_into" table, which stores one row per userId, used as
 * the primary key, with two boolean flags. Rows are written by binding the fields in column order
 * and read back by column offset. Booleans are stored as 0 or 1 integers, and the key given back
 * by SQLite after an insert is copied into the entity's userId.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.FirstInto;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "is_first_into".
*/
public class FirstIntoDao extends AbstractDao<FirstInto, Long> {

    public static final String TABLENAME = "is_first_into";

    /**
     * Properties of entity FirstInto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Column "_id" is the INTEGER PRIMARY KEY, so SQLite uses it as the row id; the primitive
         * long means every entity always carries a key value.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "_id");
        public final static Property IsSetPractices = new Property(1, boolean.class, "isSetPractices", false, "IS_SET_PRACTICES");
        public final static Property IsSetUnderWate = new Property(2, boolean.class, "isSetUnderWate", false, "IS_SET_UNDER_WATE");
    }


    public FirstIntoDao(DaoConfig config) {
        super(config);
    }
    
    public FirstIntoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which makes a
        // repeated call harmless when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"is_first_into\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
                "\"IS_SET_PRACTICES\" INTEGER NOT NULL ," + // 1: isSetPractices
                "\"IS_SET_UNDER_WATE\" INTEGER NOT NULL );"); // 2: isSetUnderWate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"is_first_into\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FirstInto entity) {
        stmt.clearBindings();
        // Bind positions are 1-based while property ordinals are 0-based, so ordinal n binds at
        // n+1; a flag of true binds 1 and false binds 0. Both bindValues overloads must keep this
        // same order.
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getIsSetPractices() ? 1L: 0L);
        stmt.bindLong(3, entity.getIsSetUnderWate() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FirstInto entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getIsSetPractices() ? 1L: 0L);
        stmt.bindLong(3, entity.getIsSetUnderWate() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public FirstInto readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal so a query that selects other columns first can
        // still be mapped; any stored value other than 0 becomes true, for example 1 becomes true
        // and 0 becomes false.
        FirstInto entity = new FirstInto( //
            cursor.getLong(offset + 0), // userId
            cursor.getShort(offset + 1) != 0, // isSetPractices
            cursor.getShort(offset + 2) != 0 // isSetUnderWate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FirstInto entity, int offset) {
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setIsSetPractices(cursor.getShort(offset + 1) != 0);
        entity.setIsSetUnderWate(cursor.getShort(offset + 2) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FirstInto entity, long rowId) {
        // The row id SQLite returns is written into userId, because "_id" is the rowid column and
        // the two are the same value.
        entity.setUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FirstInto entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FirstInto entity) {
        // Every entity here has a primitive long key, so asking whether one has a key is refused
        // with an exception instead of answered.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
