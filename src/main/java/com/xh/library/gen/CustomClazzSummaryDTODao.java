/*
 * Maps CustomClazzSummaryDTO objects, each a class name tied to a student id, to a three-column
 * SQLite table keyed by a row-id _id. Writes bind id, studentId and customClazzName at parameter
 * indexes 1 to 3, and reads take them back from cursor positions offset to offset + 2. It also
 * serves a to-many lookup: _queryStudentDto_Clazzes returns every row whose STUDENT_ID equals a
 * given id, using one query that is built lazily and then reused.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.CustomClazzSummaryDTO;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "CUSTOM_CLAZZ_SUMMARY_DTO".
*/
public class CustomClazzSummaryDTODao extends AbstractDao<CustomClazzSummaryDTO, Long> {

    public static final String TABLENAME = "CUSTOM_CLAZZ_SUMMARY_DTO";

    /**
     * Properties of entity CustomClazzSummaryDTO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * studentId is a primitive long in a NOT NULL column, and it is the column the to-many
         * lookup filters on.
         */
        public final static Property StudentId = new Property(1, long.class, "studentId", false, "STUDENT_ID");
        public final static Property CustomClazzName = new Property(2, String.class, "customClazzName", false, "CUSTOM_CLAZZ_NAME");
    }

    private DaoSession daoSession;

    /**
     * Built on first use by _queryStudentDto_Clazzes and reused for every later call; creation is
     * guarded by synchronizing on this DAO.
     */
    private Query<CustomClazzSummaryDTO> studentDto_ClazzesQuery;

    public CustomClazzSummaryDTODao(DaoConfig config) {
        super(config);
    }
    
    public CustomClazzSummaryDTODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_CLAZZ_SUMMARY_DTO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STUDENT_ID\" INTEGER NOT NULL ," + // 1: studentId
                "\"CUSTOM_CLAZZ_NAME\" TEXT);"); // 2: customClazzName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_CLAZZ_SUMMARY_DTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomClazzSummaryDTO entity) {
        // Clearing first makes a null id or name, which is skipped below, bind as NULL rather than
        // as a stale value from a previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStudentId());
 
        String customClazzName = entity.getCustomClazzName();
        if (customClazzName != null) {
            stmt.bindString(3, customClazzName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomClazzSummaryDTO entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStudentId());
 
        String customClazzName = entity.getCustomClazzName();
        if (customClazzName != null) {
            stmt.bindString(3, customClazzName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomClazzSummaryDTO readEntity(Cursor cursor, int offset) {
        // With offset 0 this reads id from column 0, studentId from 1 and the name from 2; a NULL
        // name becomes null.
        CustomClazzSummaryDTO entity = new CustomClazzSummaryDTO( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // studentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // customClazzName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomClazzSummaryDTO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStudentId(cursor.getLong(offset + 1));
        entity.setCustomClazzName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CustomClazzSummaryDTO entity, long rowId) {
        // Stores the SQLite row id as the entity's id after an insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomClazzSummaryDTO entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomClazzSummaryDTO entity) {
        // entity must not be null here; an unsaved entity with no id reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "clazzes" to-many relationship of StudentDto. */
    public List<CustomClazzSummaryDTO> _queryStudentDto_Clazzes(long studentId) {
        // The lock lets only one thread build the shared query; the null in eq(null) is a
        // placeholder parameter that is filled in on each call.
        synchronized (this) {
            if (studentDto_ClazzesQuery == null) {
                QueryBuilder<CustomClazzSummaryDTO> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.StudentId.eq(null));
                studentDto_ClazzesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance of the built query, so setting
        // parameter 0 here does not disturb other threads using the same query.
        Query<CustomClazzSummaryDTO> query = studentDto_ClazzesQuery.forCurrentThread();
        // Parameter 0 is the placeholder from the STUDENT_ID condition; for example, passing 42
        // returns all rows with STUDENT_ID 42, or an empty list if none match.
        query.setParameter(0, studentId);
        return query.list();
    }

}
