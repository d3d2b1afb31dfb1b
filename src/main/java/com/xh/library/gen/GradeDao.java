/*
 * Maps Grade entities to the "GRADE" table, which has no primary key, so the DAO's key type is
 * Void. Entities are written by binding nine fields in column order, where null strings leave
 * their parameter unbound so the column stores NULL. They are read back by column offset, with
 * NULL text turned back into null. Every key-related method returns null or false, so no Grade row
 * is ever tied to a key.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.Grade;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GRADE".
*/
public class GradeDao extends AbstractDao<Grade, Void> {

    public static final String TABLENAME = "GRADE";

    /**
     * Properties of entity Grade.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 8 fix each property's column position; readEntity reads at offset plus
         * ordinal and bindValues binds at ordinal plus one, so reordering these would misalign
         * reads and writes. All nine are marked false for the primary-key flag.
         */
        public final static Property GradeCode = new Property(0, int.class, "gradeCode", false, "GRADE_CODE");
        public final static Property GradeName = new Property(1, String.class, "gradeName", false, "GRADE_NAME");
        public final static Property StageType = new Property(2, int.class, "stageType", false, "STAGE_TYPE");
        public final static Property DictionaryId = new Property(3, String.class, "dictionaryId", false, "DICTIONARY_ID");
        /**
         * "ID" is an ordinary INTEGER NOT NULL column here, not a primary key, so duplicate ids
         * are not rejected by the table.
         */
        public final static Property Id = new Property(4, int.class, "id", false, "ID");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property ParamType = new Property(6, String.class, "paramType", false, "PARAM_TYPE");
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
        public final static Property StageId = new Property(8, int.class, "stageId", false, "STAGE_ID");
    }


    public GradeDao(DaoConfig config) {
        super(config);
    }
    
    public GradeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The four int properties become INTEGER NOT NULL columns, while the four String
        // properties become nullable TEXT columns.
        db.execSQL("CREATE TABLE " + constraint + "\"GRADE\" (" + //
                "\"GRADE_CODE\" INTEGER NOT NULL ," + // 0: gradeCode
                "\"GRADE_NAME\" TEXT," + // 1: gradeName
                "\"STAGE_TYPE\" INTEGER NOT NULL ," + // 2: stageType
                "\"DICTIONARY_ID\" TEXT," + // 3: dictionaryId
                "\"ID\" INTEGER NOT NULL ," + // 4: id
                "\"NAME\" TEXT," + // 5: name
                "\"PARAM_TYPE\" TEXT," + // 6: paramType
                "\"STATUS\" INTEGER NOT NULL ," + // 7: status
                "\"STAGE_ID\" INTEGER NOT NULL );"); // 8: stageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRADE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Grade entity) {
        // Clearing first matters because a reused statement keeps earlier bindings; without it, a
        // null field would silently store the previous entity's value instead of NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getGradeCode());
 
        // A null string is simply not bound, so after clearBindings its parameter stays NULL. For
        // example a Grade with gradeName null stores NULL in "GRADE_NAME", and readEntity turns
        // that back into null.
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(2, gradeName);
        }
        stmt.bindLong(3, entity.getStageType());
 
        String dictionaryId = entity.getDictionaryId();
        if (dictionaryId != null) {
            stmt.bindString(4, dictionaryId);
        }
        stmt.bindLong(5, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String paramType = entity.getParamType();
        if (paramType != null) {
            stmt.bindString(7, paramType);
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getStageId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Grade entity) {
        // Same binding as the DatabaseStatement overload above, against Android's own
        // SQLiteStatement; the two must stay identical in position and null handling.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getGradeCode());
 
        String gradeName = entity.getGradeName();
        if (gradeName != null) {
            stmt.bindString(2, gradeName);
        }
        stmt.bindLong(3, entity.getStageType());
 
        String dictionaryId = entity.getDictionaryId();
        if (dictionaryId != null) {
            stmt.bindString(4, dictionaryId);
        }
        stmt.bindLong(5, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String paramType = entity.getParamType();
        if (paramType != null) {
            stmt.bindString(7, paramType);
        }
        stmt.bindLong(8, entity.getStatus());
        stmt.bindLong(9, entity.getStageId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no primary key there is nothing to read, so the cursor is ignored and null is
        // returned for every row.
        return null;
    }    

    @Override
    public Grade readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull before getString so a stored NULL comes back as
        // null; the int columns are read directly since the table forbids NULL in them.
        Grade entity = new Grade( //
            cursor.getInt(offset + 0), // gradeCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gradeName
            cursor.getInt(offset + 2), // stageType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dictionaryId
            cursor.getInt(offset + 4), // id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // paramType
            cursor.getInt(offset + 7), // status
            cursor.getInt(offset + 8) // stageId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Grade entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor-based
        // readEntity, so the two must change together.
        entity.setGradeCode(cursor.getInt(offset + 0));
        entity.setGradeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStageType(cursor.getInt(offset + 2));
        entity.setDictionaryId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setId(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setParamType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setStageId(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(Grade entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Grade entity) {
        // Always null, since Grade has no key field; this means entities cannot be looked up or
        // matched by key.
        return null;
    }

    @Override
    public boolean hasKey(Grade entity) {
        // Always false, consistent with getKey returning null for every entity.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
