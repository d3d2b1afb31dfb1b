/*
 * Maps ProvincesEntity objects to the PROVINCES_ENTITY table, keyed by their String code.
 * createTable and dropTable issue the DDL for the table's three TEXT columns. bindValues writes
 * fields into a statement at position + 1, and readKey and readEntity read them back at offset +
 * position. The key is a string set by the caller, not a generated row id, so getKey, hasKey and
 * updateKeyAfterInsert all work on the code field.
 */
package com.xh.tingsd.resourcebasic.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.tingsd.resourcebasic.entity.ProvincesEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PROVINCES_ENTITY".
*/
public class ProvincesEntityDao extends AbstractDao<ProvincesEntity, String> {

    public static final String TABLENAME = "PROVINCES_ENTITY";

    /**
     * Properties of entity ProvincesEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks CODE as the primary key. Its ordinal 0 matches bind position 1 and
         * cursor offset + 0.
         */
        public final static Property Code = new Property(0, String.class, "code", true, "CODE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ParentCode = new Property(2, String.class, "parentCode", false, "PARENT_CODE");
    }

    public ProvincesEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ProvincesEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when asked, so calling this on a file that already has the table does
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals and the bind and cursor
        // positions. Because CODE is a TEXT PRIMARY KEY, a plain insert of a second row with the
        // same code fails.
        db.execSQL("CREATE TABLE " + constraint + "\"PROVINCES_ENTITY\" (" + //
                "\"CODE\" TEXT PRIMARY KEY ," + // 0: code
                "\"NAME\" TEXT," + // 1: name
                "\"PARENT_CODE\" TEXT);"); // 2: parentCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROVINCES_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProvincesEntity entity) {
        // The statement can be reused, so old bindings are cleared. Any null field then stays NULL
        // instead of keeping the previous row's value.
        stmt.clearBindings();
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindString(3, parentCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProvincesEntity entity) {
        stmt.clearBindings();
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindString(3, parentCode);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the CODE column itself, read at offset + 0, with NULL returned as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ProvincesEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from three columns starting at offset, turning NULL columns into
        // null fields. A province row with a NULL PARENT_CODE therefore comes back with parentCode
        // null.
        ProvincesEntity entity = new ProvincesEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // parentCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProvincesEntity entity, int offset) {
        // Refreshes an existing entity in place, using the same column order as the constructor
        // call above.
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ProvincesEntity entity, long rowId) {
        // The caller already set the code before the insert, so the code is returned unchanged and
        // rowId is not used.
        return entity.getCode();
    }
    
    @Override
    public String getKey(ProvincesEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProvincesEntity entity) {
        // Unlike getKey, this reads entity directly, so it needs a non-null argument. An entity
        // whose code is null counts as having no key.
        return entity.getCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
