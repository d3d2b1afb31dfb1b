/*
 * Maps StudentDto objects to rows of the STUDENT_DTO SQLite table through greenDAO's AbstractDao,
 * keyed by the long _id column. The Properties ordinals, the column order in createTable, the
 * 1-based bind indexes in both bindValues overloads and the cursor offsets in readKey and
 * readEntity all describe one row layout, so adding or moving a column means changing all of them
 * together. Inserts pass through bindValues and then updateKeyAfterInsert. Loaded entities pass
 * through readEntity and attachEntity, which gives each entity the session from the second
 * constructor. _queryClassInfo_Members lazily builds one shared query that lists the students
 * whose FROM_CLAZZ_ID matches a given class id.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.StudentDto;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "STUDENT_DTO".
*/
public class StudentDtoDao extends AbstractDao<StudentDto, Long> {

    /**
     * createTable and dropTable spell the table name out as a literal rather than reading this
     * constant, so the name must be kept identical in all three places.
     */
    public static final String TABLENAME = "STUDENT_DTO";

    /**
     * Properties of entity StudentDto.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is the column's position in the row: it is bound at statement index n + 1 and
         * read at cursor offset + n, so Average is bound at 1 and read at offset + 0.
         */
        public final static Property Average = new Property(0, float.class, "average", false, "AVERAGE");
        public final static Property LateDelivery = new Property(1, int.class, "lateDelivery", false, "LATE_DELIVERY");
        public final static Property IsSelected = new Property(2, boolean.class, "isSelected", false, "IS_SELECTED");
        /**
         * Id is the only property flagged as primary key. It maps to _id, the fourth column, which
         * is why readKey reads offset + 3.
         */
        public final static Property Id = new Property(3, long.class, "id", true, "_id");
        public final static Property StudentNo = new Property(4, String.class, "studentNo", false, "STUDENT_NO");
        public final static Property UserId = new Property(5, long.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property FromClazzId = new Property(7, long.class, "fromClazzId", false, "FROM_CLAZZ_ID");
        public final static Property FromClazzName = new Property(8, String.class, "fromClazzName", false, "FROM_CLAZZ_NAME");
        public final static Property ClazzType = new Property(9, int.class, "clazzType", false, "CLAZZ_TYPE");
        public final static Property FromSchoolId = new Property(10, int.class, "fromSchoolId", false, "FROM_SCHOOL_ID");
        public final static Property FromSchoolName = new Property(11, String.class, "fromSchoolName", false, "FROM_SCHOOL_NAME");
        public final static Property Grade = new Property(12, int.class, "grade", false, "GRADE");
        public final static Property Clazzs = new Property(13, String.class, "clazzs", false, "CLAZZS");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity hands that null on to
     * every entity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryClassInfo_Members and then reused for every later call; the
     * build is guarded by synchronizing on this DAO.
     */
    private Query<StudentDto> classInfo_MembersQuery;

    public StudentDtoDao(DaoConfig config) {
        super(config);
    }
    
    public StudentDtoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "STUDENT_DTO"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the TEXT columns accept NULL; every numeric column is NOT NULL, to match the
        // primitive fields. AUTOINCREMENT stops SQLite from reusing the row id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"STUDENT_DTO\" (" + //
                "\"AVERAGE\" REAL NOT NULL ," + // 0: average
                "\"LATE_DELIVERY\" INTEGER NOT NULL ," + // 1: lateDelivery
                "\"IS_SELECTED\" INTEGER NOT NULL ," + // 2: isSelected
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 3: id
                "\"STUDENT_NO\" TEXT," + // 4: studentNo
                "\"USER_ID\" INTEGER NOT NULL ," + // 5: userId
                "\"USER_NAME\" TEXT," + // 6: userName
                "\"FROM_CLAZZ_ID\" INTEGER NOT NULL ," + // 7: fromClazzId
                "\"FROM_CLAZZ_NAME\" TEXT," + // 8: fromClazzName
                "\"CLAZZ_TYPE\" INTEGER NOT NULL ," + // 9: clazzType
                "\"FROM_SCHOOL_ID\" INTEGER NOT NULL ," + // 10: fromSchoolId
                "\"FROM_SCHOOL_NAME\" TEXT," + // 11: fromSchoolName
                "\"GRADE\" INTEGER NOT NULL ," + // 12: grade
                "\"CLAZZS\" TEXT);"); // 13: clazzs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS "STUDENT_DTO", which does nothing when the
        // table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STUDENT_DTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StudentDto entity) {
        // The statement is reused across entities, so without this clear a text field skipped
        // below would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        stmt.bindDouble(1, entity.getAverage());
        stmt.bindLong(2, entity.getLateDelivery());
        // The boolean is stored as 1 or 0 in an INTEGER column; readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(3, entity.getIsSelected() ? 1L: 0L);
        // The primitive id is always bound, so an entity whose id is 0 is written with _id 0
        // rather than having SQLite pick the row id.
        stmt.bindLong(4, entity.getId());
 
        String studentNo = entity.getStudentNo();
        // A null string is skipped, which leaves parameter 5 cleared so the column stores NULL;
        // the other text fields below follow the same rule.
        if (studentNo != null) {
            stmt.bindString(5, studentNo);
        }
        stmt.bindLong(6, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
        stmt.bindLong(8, entity.getFromClazzId());
 
        String fromClazzName = entity.getFromClazzName();
        if (fromClazzName != null) {
            stmt.bindString(9, fromClazzName);
        }
        stmt.bindLong(10, entity.getClazzType());
        stmt.bindLong(11, entity.getFromSchoolId());
 
        String fromSchoolName = entity.getFromSchoolName();
        if (fromSchoolName != null) {
            stmt.bindString(12, fromSchoolName);
        }
        stmt.bindLong(13, entity.getGrade());
 
        String clazzs = entity.getClazzs();
        if (clazzs != null) {
            stmt.bindString(14, clazzs);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StudentDto entity) {
        // Binds the same values as the DatabaseStatement overload, but on the platform
        // SQLiteStatement. The two overloads must stay identical, parameter for parameter.
        stmt.clearBindings();
        stmt.bindDouble(1, entity.getAverage());
        stmt.bindLong(2, entity.getLateDelivery());
        stmt.bindLong(3, entity.getIsSelected() ? 1L: 0L);
        stmt.bindLong(4, entity.getId());
 
        String studentNo = entity.getStudentNo();
        if (studentNo != null) {
            stmt.bindString(5, studentNo);
        }
        stmt.bindLong(6, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
        stmt.bindLong(8, entity.getFromClazzId());
 
        String fromClazzName = entity.getFromClazzName();
        if (fromClazzName != null) {
            stmt.bindString(9, fromClazzName);
        }
        stmt.bindLong(10, entity.getClazzType());
        stmt.bindLong(11, entity.getFromSchoolId());
 
        String fromSchoolName = entity.getFromSchoolName();
        if (fromSchoolName != null) {
            stmt.bindString(12, fromSchoolName);
        }
        stmt.bindLong(13, entity.getGrade());
 
        String clazzs = entity.getClazzs();
        if (clazzs != null) {
            stmt.bindString(14, clazzs);
        }
    }

    @Override
    protected final void attachEntity(StudentDto entity) {
        // The base class handles the entity first, and then the entity receives this DAO's
        // session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. With offset 0 the key is
        // column 3, and with offset 5 it would be column 8.
        return cursor.getLong(offset + 3);
    }    

    @Override
    public StudentDto readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order. Each
        // text column is checked with isNull first, so a stored NULL becomes a null field.
        StudentDto entity = new StudentDto( //
            cursor.getFloat(offset + 0), // average
            cursor.getInt(offset + 1), // lateDelivery
            cursor.getShort(offset + 2) != 0, // isSelected
            cursor.getLong(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // studentNo
            cursor.getLong(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userName
            cursor.getLong(offset + 7), // fromClazzId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // fromClazzName
            cursor.getInt(offset + 9), // clazzType
            cursor.getInt(offset + 10), // fromSchoolId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fromSchoolName
            cursor.getInt(offset + 12), // grade
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // clazzs
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StudentDto entity, int offset) {
        // Refreshes an existing instance in place from the same column layout, overwriting every
        // field, id included.
        entity.setAverage(cursor.getFloat(offset + 0));
        entity.setLateDelivery(cursor.getInt(offset + 1));
        entity.setIsSelected(cursor.getShort(offset + 2) != 0);
        entity.setId(cursor.getLong(offset + 3));
        entity.setStudentNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.getLong(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFromClazzId(cursor.getLong(offset + 7));
        entity.setFromClazzName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClazzType(cursor.getInt(offset + 9));
        entity.setFromSchoolId(cursor.getInt(offset + 10));
        entity.setFromSchoolName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGrade(cursor.getInt(offset + 12));
        entity.setClazzs(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(StudentDto entity, long rowId) {
        // Copies the row id SQLite reports for the insert into the entity, so after the insert the
        // object carries its row's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StudentDto entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StudentDto entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "members" to-many relationship of ClassInfo. */
    public List<StudentDto> _queryClassInfo_Members(long fromClazzId) {
        // Only the lazy build is synchronized, so two threads arriving together still build the
        // shared query just once.
        synchronized (this) {
            if (classInfo_MembersQuery == null) {
                QueryBuilder<StudentDto> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real class id is set on each call below.
                queryBuilder.where(Properties.FromClazzId.eq(null));
                classInfo_MembersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for the calling thread, so setting the parameter here
        // does not disturb the same query running on another thread.
        Query<StudentDto> query = classInfo_MembersQuery.forCurrentThread();
        // Example: fromClazzId 12 runs the query for FROM_CLAZZ_ID = 12, and list() returns every
        // matching StudentDto, or an empty list when none match.
        query.setParameter(0, fromClazzId);
        return query.list();
    }

}
