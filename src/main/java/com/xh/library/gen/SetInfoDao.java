/*
 * Maps SetInfo objects to the book_set_info table, which holds an auto-incremented Long id, two
 * numeric columns and one optional text column. bindValues writes them at parameter indexes 1 to
 * 4, readKey and readEntity read them back from cursor positions offset to offset + 3, and
 * updateKeyAfterInsert copies the new row id into the entity.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.SetInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "book_set_info".
*/
public class SetInfoDao extends AbstractDao<SetInfo, Long> {

    /**
     * Lower-case table name; createTable and dropTable quote the same literal, so a rename must
     * change all three.
     */
    public static final String TABLENAME = "book_set_info";

    /**
     * Properties of entity SetInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Subjects = new Property(1, long.class, "subjects", false, "subjects");
        public final static Property Type = new Property(2, long.class, "type", false, "type");
        public final static Property ConfigItem = new Property(3, String.class, "configItem", false, "config_item");
    }

    public SetInfoDao(DaoConfig config) {
        super(config);
    }
    
    public SetInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick each new id above any id ever used in the table, so the
        // ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"book_set_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"subjects\" INTEGER NOT NULL ," + // 1: subjects
                "\"type\" INTEGER NOT NULL ," + // 2: type
                "\"config_item\" TEXT);"); // 3: configItem
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_set_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SetInfo entity) {
        // Clearing bindings before the skips below makes a null id or configItem bind as NULL; a
        // NULL id lets SQLite assign the next id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // subjects and type are primitive longs in NOT NULL columns, bound at indexes 2 and 3.
        stmt.bindLong(2, entity.getSubjects());
        stmt.bindLong(3, entity.getType());
 
        String configItem = entity.getConfigItem();
        if (configItem != null) {
            stmt.bindString(4, configItem);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SetInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSubjects());
        stmt.bindLong(3, entity.getType());
 
        String configItem = entity.getConfigItem();
        if (configItem != null) {
            stmt.bindString(4, configItem);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SetInfo readEntity(Cursor cursor, int offset) {
        // At offset 0 this reads id, subjects, type and configItem from columns 0 to 3; only id
        // and configItem can come back null.
        SetInfo entity = new SetInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // subjects
            cursor.getLong(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // configItem
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SetInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubjects(cursor.getLong(offset + 1));
        entity.setType(cursor.getLong(offset + 2));
        entity.setConfigItem(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SetInfo entity, long rowId) {
        // Writes the id SQLite assigned into the entity, so that a later update or delete can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SetInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SetInfo entity) {
        // Expects a non-null entity; false means it has not been inserted or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
