/*
 * Maps ClassInfo objects to the CLASS_INFO table, keyed by a primitive long class id in CLAZZ_ID,
 * which also serves as the SQLite rowid. Because the key is primitive it is always bound, so the
 * caller's id is what gets stored; updateKeyAfterInsert then writes the returned row id, equal to
 * that id, back into the entity. The DAO keeps the session passed to its two-argument constructor,
 * and attachEntity hands it to each entity it attaches. hasKey throws, since a primitive key has
 * no unset value to test.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.ClassInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CLASS_INFO".
*/
public class ClassInfoDao extends AbstractDao<ClassInfo, Long> {

    public static final String TABLENAME = "CLASS_INFO";

    /**
     * Properties of entity ClassInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key maps to CLAZZ_ID rather than "_id"; as a primitive long it is never
         * null.
         */
        public final static Property ClazzId = new Property(0, long.class, "clazzId", true, "CLAZZ_ID");
        public final static Property ClazzName = new Property(1, String.class, "clazzName", false, "CLAZZ_NAME");
        public final static Property ClazzType = new Property(2, int.class, "clazzType", false, "CLAZZ_TYPE");
        public final static Property Grade = new Property(3, int.class, "grade", false, "GRADE");
        public final static Property SchoolId = new Property(4, int.class, "schoolId", false, "SCHOOL_ID");
        public final static Property SchoolName = new Property(5, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property TeacherId = new Property(6, long.class, "teacherId", false, "TEACHER_ID");
    }

    /**
     * Set only by the two-argument constructor; after the one-argument constructor it stays null,
     * and attachEntity passes that null on.
     */
    private DaoSession daoSession;

    public ClassInfoDao(DaoConfig config) {
        super(config);
    }
    
    public ClassInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CLAZZ_ID as INTEGER PRIMARY KEY aliases the rowid, so the bound class id becomes the row
        // id, and inserting a second entity with the same id breaks the key.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_INFO\" (" + //
                "\"CLAZZ_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: clazzId
                "\"CLAZZ_NAME\" TEXT," + // 1: clazzName
                "\"CLAZZ_TYPE\" INTEGER NOT NULL ," + // 2: clazzType
                "\"GRADE\" INTEGER NOT NULL ," + // 3: grade
                "\"SCHOOL_ID\" INTEGER NOT NULL ," + // 4: schoolId
                "\"SCHOOL_NAME\" TEXT," + // 5: schoolName
                "\"TEACHER_ID\" INTEGER NOT NULL );"); // 6: teacherId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassInfo entity) {
        stmt.clearBindings();
        // The key is bound unconditionally: an entity with class id 42 is stored at rowid 42.
        stmt.bindLong(1, entity.getClazzId());
 
        String clazzName = entity.getClazzName();
        if (clazzName != null) {
            stmt.bindString(2, clazzName);
        }
        // clazzType, grade and schoolId are primitive ints, bound every time because their columns
        // are NOT NULL.
        stmt.bindLong(3, entity.getClazzType());
        stmt.bindLong(4, entity.getGrade());
        stmt.bindLong(5, entity.getSchoolId());
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(6, schoolName);
        }
        stmt.bindLong(7, entity.getTeacherId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassInfo entity) {
        // Identical slot layout to the DatabaseStatement overload; both must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getClazzId());
 
        String clazzName = entity.getClazzName();
        if (clazzName != null) {
            stmt.bindString(2, clazzName);
        }
        stmt.bindLong(3, entity.getClazzType());
        stmt.bindLong(4, entity.getGrade());
        stmt.bindLong(5, entity.getSchoolId());
 
        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(6, schoolName);
        }
        stmt.bindLong(7, entity.getTeacherId());
    }

    @Override
    protected final void attachEntity(ClassInfo entity) {
        // The base class's attach step runs first, then the entity receives this DAO's session
        // through __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The CLAZZ_ID column is NOT NULL, so the key is read straight as a long with no null
        // check.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ClassInfo readEntity(Cursor cursor, int offset) {
        // With offset 0, schoolName comes from column 5 and teacherId from column 6, matching the
        // Properties ordinals.
        ClassInfo entity = new ClassInfo( //
            cursor.getLong(offset + 0), // clazzId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clazzName
            cursor.getInt(offset + 2), // clazzType
            cursor.getInt(offset + 3), // grade
            cursor.getInt(offset + 4), // schoolId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // schoolName
            cursor.getLong(offset + 6) // teacherId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ClassInfo entity, int offset) {
        // Refills an existing instance in place, key included, as allowed by isEntityUpdateable.
        entity.setClazzId(cursor.getLong(offset + 0));
        entity.setClazzName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClazzType(cursor.getInt(offset + 2));
        entity.setGrade(cursor.getInt(offset + 3));
        entity.setSchoolId(cursor.getInt(offset + 4));
        entity.setSchoolName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTeacherId(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ClassInfo entity, long rowId) {
        // Because CLAZZ_ID aliases the rowid, rowId equals the class id that was bound, so this
        // set leaves the key unchanged after an insert with an explicit id.
        entity.setClazzId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ClassInfo entity) {
        // The primitive key is boxed to Long; only a null entity yields null.
        if(entity != null) {
            return entity.getClazzId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClassInfo entity) {
        // A primitive key cannot show whether it was ever set, so any greenDAO call that reaches
        // hasKey for this DAO throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables in-place refills through the three-argument readEntity.
        return true;
    }
    
}
