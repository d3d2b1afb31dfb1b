/*
 * Persists SelfBuiltClassGroup objects in the SELF_BUILT_CLASS_GROUP table through greenDAO, with
 * a long id as the primary key. createTable and dropTable manage the schema. The bindValues
 * methods write the 13 fields into statement parameters 1–13, and the readEntity methods read them
 * back from cursor columns offset+0 to offset+12. Booleans are stored as 1/0 integers and strings
 * as nullable TEXT. After an insert, updateKeyAfterInsert copies the SQLite rowId into the
 * entity's id. The column order in the Properties ordinals, createTable, the bind indices and the
 * cursor offsets must all stay aligned.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.SelfBuiltClassGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SelfBuiltClassGroupDao extends AbstractDao<SelfBuiltClassGroup, Long> {

    public static final String TABLENAME = "SELF_BUILT_CLASS_GROUP";


    /**
     * Properties of entity SelfBuiltClassGroup.<br/>
     */
    public static class Properties {
        /**
         * Id is the only property marked as primary key (fourth argument true) and is stored in
         * "_id". Being a primitive long, it is never null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Locked, Archived and Example are Java booleans held in INTEGER columns, written as 1/0
         * and read back as non-zero/zero.
         */
        public final static Property Locked = new Property(1, boolean.class, "locked", false, "LOCKED");
        public final static Property MembersCount = new Property(2, int.class, "membersCount", false, "MEMBERS_COUNT");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property OwnerId = new Property(4, int.class, "ownerId", false, "OWNER_ID");
        public final static Property OwnerName = new Property(5, String.class, "ownerName", false, "OWNER_NAME");
        public final static Property SchoolId = new Property(6, int.class, "schoolId", false, "SCHOOL_ID");
        public final static Property SchoolName = new Property(7, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property Abbr = new Property(8, String.class, "abbr", false, "ABBR");
        public final static Property ApplicationId = new Property(9, String.class, "applicationId", false, "APPLICATION_ID");
        public final static Property Archived = new Property(10, boolean.class, "archived", false, "ARCHIVED");
        public final static Property Example = new Property(11, boolean.class, "example", false, "EXAMPLE");
        public final static Property Description = new Property(12, String.class, "description", false, "DESCRIPTION");
    }


    public SelfBuiltClassGroupDao(DaoConfig config) {
        super(config);
    }

    public SelfBuiltClassGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing ifNotExists=true adds IF NOT EXISTS, so repeating the call on an existing table
        // does nothing instead of failing with an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, "_id INTEGER PRIMARY KEY" makes the column an alias of the rowid. Primitive
        // fields become NOT NULL columns, while String fields are plain TEXT and may hold NULL.
        // The trailing numbers match the Property ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"SELF_BUILT_CLASS_GROUP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"LOCKED\" INTEGER NOT NULL ," + // 1: locked
                "\"MEMBERS_COUNT\" INTEGER NOT NULL ," + // 2: membersCount
                "\"NAME\" TEXT," + // 3: name
                "\"OWNER_ID\" INTEGER NOT NULL ," + // 4: ownerId
                "\"OWNER_NAME\" TEXT," + // 5: ownerName
                "\"SCHOOL_ID\" INTEGER NOT NULL ," + // 6: schoolId
                "\"SCHOOL_NAME\" TEXT," + // 7: schoolName
                "\"ABBR\" TEXT," + // 8: abbr
                "\"APPLICATION_ID\" TEXT," + // 9: applicationId
                "\"ARCHIVED\" INTEGER NOT NULL ," + // 10: archived
                "\"EXAMPLE\" INTEGER NOT NULL ," + // 11: example
                "\"DESCRIPTION\" TEXT);"); // 12: description
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists=false, dropping a missing table raises an SQL error instead of being
        // ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELF_BUILT_CLASS_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelfBuiltClassGroup entity) {
        // Clearing is needed because the null strings below are skipped. Otherwise a reused
        // statement would still carry the previous entity's text in those parameters.
        stmt.clearBindings();

        // The id is always bound, so each insert writes the entity's current id into _id rather
        // than leaving the value to SQLite.
        stmt.bindLong(1, entity.getId());
        // true becomes 1 and false becomes 0. readEntity turns any non-zero value back into true.
        stmt.bindLong(2, entity.getLocked() ? 1L : 0L);
        stmt.bindLong(3, entity.getMembersCount());

        String name = entity.getName();
        if (name != null) {
            // For example, a group whose name is null leaves parameter 4 unbound, so the column is
            // stored as NULL. readEntity then sees isNull(offset+3) and restores null.
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getOwnerId());

        String ownerName = entity.getOwnerName();
        if (ownerName != null) {
            stmt.bindString(6, ownerName);
        }
        stmt.bindLong(7, entity.getSchoolId());

        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(8, schoolName);
        }

        String abbr = entity.getAbbr();
        if (abbr != null) {
            stmt.bindString(9, abbr);
        }

        String applicationId = entity.getApplicationId();
        if (applicationId != null) {
            stmt.bindString(10, applicationId);
        }
        stmt.bindLong(11, entity.getArchived() ? 1L : 0L);
        stmt.bindLong(12, entity.getExample() ? 1L : 0L);

        String description = entity.getDescription();
        if (description != null) {
            // description has ordinal 12, so it is bound at parameter 13 and read back from cursor
            // column offset+12.
            stmt.bindString(13, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelfBuiltClassGroup entity) {
        // This overload repeats the DatabaseStatement version line for line, so a column change
        // must be made in both.
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getLocked() ? 1L : 0L);
        stmt.bindLong(3, entity.getMembersCount());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getOwnerId());

        String ownerName = entity.getOwnerName();
        if (ownerName != null) {
            stmt.bindString(6, ownerName);
        }
        stmt.bindLong(7, entity.getSchoolId());

        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(8, schoolName);
        }

        String abbr = entity.getAbbr();
        if (abbr != null) {
            stmt.bindString(9, abbr);
        }

        String applicationId = entity.getApplicationId();
        if (applicationId != null) {
            stmt.bindString(10, applicationId);
        }
        stmt.bindLong(11, entity.getArchived() ? 1L : 0L);
        stmt.bindLong(12, entity.getExample() ? 1L : 0L);

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(13, description);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column, offset+0. _id is declared NOT NULL, so there is always a
        // value to read.
        return cursor.getLong(offset + 0);
    }

    @Override
    public SelfBuiltClassGroup readEntity(Cursor cursor, int offset) {
        // Booleans are rebuilt from getShort(...) != 0. Each text column is checked with isNull
        // first so that NULL stays null instead of being read as a string.
        SelfBuiltClassGroup entity = new SelfBuiltClassGroup( //
                cursor.getLong(offset + 0), // id
                cursor.getShort(offset + 1) != 0, // locked
                cursor.getInt(offset + 2), // membersCount
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.getInt(offset + 4), // ownerId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ownerName
                cursor.getInt(offset + 6), // schoolId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // schoolName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // abbr
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // applicationId
                cursor.getShort(offset + 10) != 0, // archived
                cursor.getShort(offset + 11) != 0, // example
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // description
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SelfBuiltClassGroup entity, int offset) {
        // This overwrites every field of an existing object from the row, in the same order as the
        // constructor call above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setLocked(cursor.getShort(offset + 1) != 0);
        entity.setMembersCount(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOwnerId(cursor.getInt(offset + 4));
        entity.setOwnerName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSchoolId(cursor.getInt(offset + 6));
        entity.setSchoolName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAbbr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setApplicationId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setArchived(cursor.getShort(offset + 10) != 0);
        entity.setExample(cursor.getShort(offset + 11) != 0);
        entity.setDescription(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(SelfBuiltClassGroup entity, long rowId) {
        // After an insert, the SQLite rowId becomes the entity's id, which for an INTEGER PRIMARY
        // KEY table is the _id value. The same number is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SelfBuiltClassGroup entity) {
        // A null entity gives a null key. Otherwise the primitive id is boxed into a Long.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SelfBuiltClassGroup entity) {
        // Any call throws, so this DAO cannot be asked whether a SelfBuiltClassGroup already has a
        // key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets existing objects be refreshed in place through the three-argument
        // readEntity.
        return true;
    }

}
