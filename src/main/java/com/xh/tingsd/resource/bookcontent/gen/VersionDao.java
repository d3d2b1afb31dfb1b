/*
 * Maps Version objects, each an int id plus a long version value, to rows of xh_version for
 * greenDAO's AbstractDao. Both fields are primitives, so binding and reading need no null
 * handling. A NULL column reads back as 0.
 */
package com.xh.tingsd.resource.bookcontent.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.tingsd.resource.bookcontent.entity.Version;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Void key type: the id field is plain data, not a key this DAO can use.
 */
public class VersionDao extends AbstractDao<Version, Void> {

    public static final String TABLENAME = "xh_version";


    public VersionDao(DaoConfig config) {
        super(config);
    }

    public VersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Properties of entity Version.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The int id is stored in column xh_version_id and is not flagged as a primary key.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "xh_version_id");
        public final static Property Version = new Property(1, long.class, "version", false, "version");
    }


    /**
     * Binds id at parameter 1 and version at 2; the int id is widened to a long. clearBindings
     * runs first even though both parameters are always rebound.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Version entity) {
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

    /**
     * Reads id as an int from offset + 0 and version as a long from offset + 1. The long read
     * keeps the full 64-bit range bound by bindValues.
     */
    @Override
    public Version readEntity(Cursor cursor, int offset) {
        Version entity = new Version(
                cursor.getInt(offset + 0), // id
                cursor.getLong(offset + 1) // version
        );
        return entity;
    }


    /**
     * In-place variant: same two columns, written through the setters of an existing Version.
     */
    @Override
    public void readEntity(Cursor cursor, Version entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setVersion(cursor.getLong(offset + 1));
    }

    /**
     * The rowId from an insert is dropped because Version has no key field for it.
     */
    @Override
    protected final Void updateKeyAfterInsert(Version entity, long rowId) {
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

    /**
     * True so that readEntity can overwrite an existing Version's fields.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
