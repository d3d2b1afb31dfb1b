/*
 * Maps CustomClazzMemberDTO objects to rows of a fourteen-column SQLite table whose Long primary
 * key _id doubles as the row id. Writes go through bindValues, which copies each field into a
 * prepared statement by 1-based parameter index. Reads go through readKey and the two readEntity
 * overloads, which take the same fields back from a cursor at 0-based positions relative to an
 * offset. The column order in createTable, the ordinals in Properties, the bind indexes and the
 * cursor positions must all agree, so adding or moving a field means changing every one of them
 * together.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.CustomClazzMemberDTO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CUSTOM_CLAZZ_MEMBER_DTO".
*/
public class CustomClazzMemberDTODao extends AbstractDao<CustomClazzMemberDTO, Long> {

    /**
     * Table name for this DAO; createTable and dropTable quote the same name as a literal, so a
     * rename has to change all three.
     */
    public static final String TABLENAME = "CUSTOM_CLAZZ_MEMBER_DTO";

    /**
     * Properties of entity CustomClazzMemberDTO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the column's position in createTable and its cursor position at
         * offset 0, and is one less than its bind index. Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property ClassId = new Property(4, int.class, "classId", false, "CLASS_ID");
        public final static Property ClassName = new Property(5, String.class, "className", false, "CLASS_NAME");
        public final static Property FromClazzId = new Property(6, int.class, "fromClazzId", false, "FROM_CLAZZ_ID");
        public final static Property FromClazzName = new Property(7, String.class, "fromClazzName", false, "FROM_CLAZZ_NAME");
        public final static Property FromClazzType = new Property(8, int.class, "fromClazzType", false, "FROM_CLAZZ_TYPE");
        public final static Property FromSchoolId = new Property(9, int.class, "fromSchoolId", false, "FROM_SCHOOL_ID");
        public final static Property FromSchoolName = new Property(10, String.class, "fromSchoolName", false, "FROM_SCHOOL_NAME");
        /**
         * Average is a float field stored in a REAL column; it is widened to double when bound and
         * narrowed back with getFloat when read.
         */
        public final static Property Average = new Property(11, float.class, "average", false, "AVERAGE");
        public final static Property LateDelivery = new Property(12, int.class, "lateDelivery", false, "LATE_DELIVERY");
        public final static Property GroupInfoJson = new Property(13, String.class, "groupInfoJson", false, "GROUP_INFO_JSON");
    }

    public CustomClazzMemberDTODao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session form passes the owning DaoSession to the base class; this DAO keeps no reference
     * to it itself.
     */
    public CustomClazzMemberDTODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // for an existing table; with false, creating over an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive fields are NOT NULL, while the key and the String columns accept
        // NULL; _id as INTEGER PRIMARY KEY is the SQLite row id, so SQLite fills it when it is
        // inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_CLAZZ_MEMBER_DTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"NAME\" TEXT," + // 3: name
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 4: classId
                "\"CLASS_NAME\" TEXT," + // 5: className
                "\"FROM_CLAZZ_ID\" INTEGER NOT NULL ," + // 6: fromClazzId
                "\"FROM_CLAZZ_NAME\" TEXT," + // 7: fromClazzName
                "\"FROM_CLAZZ_TYPE\" INTEGER NOT NULL ," + // 8: fromClazzType
                "\"FROM_SCHOOL_ID\" INTEGER NOT NULL ," + // 9: fromSchoolId
                "\"FROM_SCHOOL_NAME\" TEXT," + // 10: fromSchoolName
                "\"AVERAGE\" REAL NOT NULL ," + // 11: average
                "\"LATE_DELIVERY\" INTEGER NOT NULL ," + // 12: lateDelivery
                "\"GROUP_INFO_JSON\" TEXT);"); // 13: groupInfoJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_CLAZZ_MEMBER_DTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomClazzMemberDTO entity) {
        // Clearing first matters because null fields are skipped below: without it a reused
        // statement would keep the previous entity's value at that index instead of binding NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert writes NULL into _id and SQLite picks a new row
        // id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes are 1-based: property ordinal 1 (userId) binds at index 2, ordinal 2
        // (userName) at 3, and so on up to groupInfoJson at 14.
        stmt.bindLong(2, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getClassId());
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(6, className);
        }
        stmt.bindLong(7, entity.getFromClazzId());
 
        String fromClazzName = entity.getFromClazzName();
        if (fromClazzName != null) {
            stmt.bindString(8, fromClazzName);
        }
        stmt.bindLong(9, entity.getFromClazzType());
        stmt.bindLong(10, entity.getFromSchoolId());
 
        String fromSchoolName = entity.getFromSchoolName();
        if (fromSchoolName != null) {
            stmt.bindString(11, fromSchoolName);
        }
        // bindDouble takes the float average widened to double, matching the REAL column.
        stmt.bindDouble(12, entity.getAverage());
        stmt.bindLong(13, entity.getLateDelivery());
 
        String groupInfoJson = entity.getGroupInfoJson();
        if (groupInfoJson != null) {
            stmt.bindString(14, groupInfoJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomClazzMemberDTO entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw SQLiteStatement; the two
        // must be kept identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getClassId());
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(6, className);
        }
        stmt.bindLong(7, entity.getFromClazzId());
 
        String fromClazzName = entity.getFromClazzName();
        if (fromClazzName != null) {
            stmt.bindString(8, fromClazzName);
        }
        stmt.bindLong(9, entity.getFromClazzType());
        stmt.bindLong(10, entity.getFromSchoolId());
 
        String fromSchoolName = entity.getFromSchoolName();
        if (fromSchoolName != null) {
            stmt.bindString(11, fromSchoolName);
        }
        stmt.bindDouble(12, entity.getAverage());
        stmt.bindLong(13, entity.getLateDelivery());
 
        String groupInfoJson = entity.getGroupInfoJson();
        if (groupInfoJson != null) {
            stmt.bindString(14, groupInfoJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomClazzMemberDTO readEntity(Cursor cursor, int offset) {
        // Positions are relative to offset, so offset 0 reads columns 0 to 13 and offset 5 reads
        // columns 5 to 18. Nullable columns are tested with isNull so the entity gets null rather
        // than a default, and NOT NULL columns are read directly.
        CustomClazzMemberDTO entity = new CustomClazzMemberDTO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // classId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // className
            cursor.getInt(offset + 6), // fromClazzId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fromClazzName
            cursor.getInt(offset + 8), // fromClazzType
            cursor.getInt(offset + 9), // fromSchoolId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fromSchoolName
            cursor.getFloat(offset + 11), // average
            cursor.getInt(offset + 12), // lateDelivery
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // groupInfoJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomClazzMemberDTO entity, int offset) {
        // Fills an existing instance from the same positions as the constructor form, overwriting
        // every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassId(cursor.getInt(offset + 4));
        entity.setClassName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromClazzId(cursor.getInt(offset + 6));
        entity.setFromClazzName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFromClazzType(cursor.getInt(offset + 8));
        entity.setFromSchoolId(cursor.getInt(offset + 9));
        entity.setFromSchoolName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAverage(cursor.getFloat(offset + 11));
        entity.setLateDelivery(cursor.getInt(offset + 12));
        entity.setGroupInfoJson(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CustomClazzMemberDTO entity, long rowId) {
        // Copies the SQLite row id into the entity after an insert, since _id is the row id; the
        // same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomClazzMemberDTO entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomClazzMemberDTO entity) {
        // Unlike getKey this dereferences entity, so it must not be null; an entity with no id yet
        // reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports to the base class that instances of this entity may have their fields updated in
        // place.
        return true;
    }
    
}
