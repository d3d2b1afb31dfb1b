/*
 * Reads and writes Version objects, each an int id plus a long version number, in the xh_version
 * table through greenDAO's AbstractDao. The id is a plain column named xh_version_id, not a
 * primary key. The key methods therefore return null or false, and the row id from an insert is
 * dropped.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.question.Version;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "xh_version".
*/
public class VersionDao extends AbstractDao<Version, Void> {

    public static final String TABLENAME = "xh_version";

    /**
     * Properties of entity Version.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is bound at index 1 and read at offset + 0; ordinal 1 is bound at 2 and read
         * at offset + 1.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "xh_version_id");
        public final static Property Version = new Property(1, long.class, "version", false, "version");
    }


    public VersionDao(DaoConfig config) {
        super(config);
    }
    
    public VersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Version entity) {
        // Both values are primitives, so both parameters are always bound and neither column is
        // left NULL by this method.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Version entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getVersion());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Version readEntity(Cursor cursor, int offset) {
        // Column offset + 0 feeds id and offset + 1 feeds version; offset is where this entity's
        // columns begin in the cursor row.
        Version entity = new Version( //
            cursor.getInt(offset + 0), // id
            cursor.getLong(offset + 1) // version
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Version entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setVersion(cursor.getLong(offset + 1));
     }
    
    /**
     * rowId is ignored because the key type is Void, so the id field keeps whatever value the
     * caller set.
     */
    @Override
    protected final Void updateKeyAfterInsert(Version entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Version entity) {
        return null;
    }

    @Override
    public boolean hasKey(Version entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
