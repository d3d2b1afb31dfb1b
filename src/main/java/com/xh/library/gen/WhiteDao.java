/*
 * Maps White objects, each a nullable Long id plus a params string, to the WHITE SQLite table
 * through greenDAO's AbstractDao. The id is the primary key. When the id is null on insert, SQLite
 * chooses the row id, updateKeyAfterInsert writes it back into the entity, and from then on hasKey
 * reports true. Both bindValues overloads and both readEntity methods share the column order _id,
 * PARAMS, which matches the Properties ordinals.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.White;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WHITE".
*/
public class WhiteDao extends AbstractDao<White, Long> {

    public static final String TABLENAME = "WHITE";

    /**
     * Properties of entity White.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id is a boxed Long so that it can be null, which is how an entity without a row id
         * is represented.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Params = new Property(1, String.class, "params", false, "PARAMS");
    }


    public WhiteDao(DaoConfig config) {
        super(config);
    }
    
    public WhiteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases SQLite's rowid, and
        // inserting NULL there gets the next free id.
        db.execSQL("CREATE TABLE " + constraint + "\"WHITE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PARAMS\" TEXT);"); // 1: params
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WHITE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, White entity) {
        // The statement is reused, so clearing first makes a null id or null params leave its
        // parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Example: a new White whose id is null binds only PARAMS. SQLite then assigns the id, say
        // 7, and updateKeyAfterInsert sets 7 on the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(2, params);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, White entity) {
        // Binds the same values for the platform SQLiteStatement; keep it in step with the
        // overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(2, params);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 when the key column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public White readEntity(Cursor cursor, int offset) {
        White entity = new White( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // params
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, White entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParams(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(White entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(White entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(White entity) {
        // A White has a key exactly when its id is non-null, which holds after an insert because
        // updateKeyAfterInsert fills the id in.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
