/*
 * Maps ClassSettingEntity objects to the CLASS_SETTING_ENTITY table: one row per class id, held in
 * the primitive long key CLAZZ_ID, plus two int columns. Every field is primitive, so each bind is
 * unconditional and each read skips null checks. On insert the caller's class id becomes the rowid
 * and updateKeyAfterInsert stores that same value back. hasKey throws, because a primitive key
 * cannot be absent.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.ClassSettingEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CLASS_SETTING_ENTITY".
*/
public class ClassSettingEntityDao extends AbstractDao<ClassSettingEntity, Long> {

    public static final String TABLENAME = "CLASS_SETTING_ENTITY";

    /**
     * Properties of entity ClassSettingEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primitive long key maps to CLAZZ_ID and is never null.
         */
        public final static Property ClazzId = new Property(0, long.class, "clazzId", true, "CLAZZ_ID");
        public final static Property OralFraction = new Property(1, int.class, "oralFraction", false, "ORAL_FRACTION");
        public final static Property ExamFraction = new Property(2, int.class, "examFraction", false, "EXAM_FRACTION");
    }

    public ClassSettingEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ClassSettingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CLAZZ_ID as INTEGER PRIMARY KEY aliases the rowid, so each class id can have at most one
        // settings row.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_SETTING_ENTITY\" (" + //
                "\"CLAZZ_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: clazzId
                "\"ORAL_FRACTION\" INTEGER NOT NULL ," + // 1: oralFraction
                "\"EXAM_FRACTION\" INTEGER NOT NULL );"); // 2: examFraction
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_SETTING_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassSettingEntity entity) {
        // All three slots are rebound on every call, following ordinal plus one: clazzId to slot
        // 1, oralFraction to slot 2, examFraction to slot 3.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getClazzId());
        stmt.bindLong(2, entity.getOralFraction());
        stmt.bindLong(3, entity.getExamFraction());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassSettingEntity entity) {
        // Same three binds as the DatabaseStatement overload; keep them identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getClazzId());
        stmt.bindLong(2, entity.getOralFraction());
        stmt.bindLong(3, entity.getExamFraction());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The NOT NULL key column is read directly as a long at the given offset.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ClassSettingEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, the columns map as 0 to clazzId, 1 to oralFraction and 2 to examFraction;
        // with offset 4 they would be read from columns 4, 5 and 6.
        ClassSettingEntity entity = new ClassSettingEntity( //
            cursor.getLong(offset + 0), // clazzId
            cursor.getInt(offset + 1), // oralFraction
            cursor.getInt(offset + 2) // examFraction
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassSettingEntity entity, int offset) {
        // Overwrites all three fields of an existing instance from the row.
        entity.setClazzId(cursor.getLong(offset + 0));
        entity.setOralFraction(cursor.getInt(offset + 1));
        entity.setExamFraction(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClassSettingEntity entity, long rowId) {
        // rowId equals the bound class id because CLAZZ_ID aliases the rowid, so the entity's key
        // stays consistent with its row.
        entity.setClazzId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassSettingEntity entity) {
        // Boxes the primitive class id; a null entity yields null.
        if(entity != null) {
            return entity.getClazzId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassSettingEntity entity) {
        // A primitive key always holds some value, so whether it was set cannot be known and the
        // question is refused with an exception.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
