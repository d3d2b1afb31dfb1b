package com.xh.module_seaworld.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.module_seaworld.common.bean.XHStatisticEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "XHSTATISTIC_ENTITY".
*/
public class XHStatisticEntityDao extends AbstractDao<XHStatisticEntity, Long> {

    public static final String TABLENAME = "XHSTATISTIC_ENTITY";

    /**
     * Properties of entity XHStatisticEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AvgScore = new Property(1, float.class, "avgScore", false, "AVG_SCORE");
        public final static Property BookId = new Property(2, String.class, "bookId", false, "BOOK_ID");
        public final static Property CatalogId = new Property(3, String.class, "catalogId", false, "CATALOG_ID");
        public final static Property ClassId = new Property(4, int.class, "classId", false, "CLASS_ID");
        public final static Property DialogueDuration = new Property(5, long.class, "dialogueDuration", false, "DIALOGUE_DURATION");
        public final static Property SelfPracticeNum = new Property(6, int.class, "selfPracticeNum", false, "SELF_PRACTICE_NUM");
        public final static Property StudentId = new Property(7, int.class, "studentId", false, "STUDENT_ID");
        public final static Property StudentName = new Property(8, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property SuperiorNum = new Property(9, int.class, "superiorNum", false, "SUPERIOR_NUM");
        public final static Property TotalScore = new Property(10, float.class, "totalScore", false, "TOTAL_SCORE");
        public final static Property MType = new Property(11, int.class, "mType", false, "M_TYPE");
    }

    public XHStatisticEntityDao(DaoConfig config) {
        super(config);
    }
    
    public XHStatisticEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"XHSTATISTIC_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AVG_SCORE\" REAL NOT NULL ," + // 1: avgScore
                "\"BOOK_ID\" TEXT," + // 2: bookId
                "\"CATALOG_ID\" TEXT," + // 3: catalogId
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 4: classId
                "\"DIALOGUE_DURATION\" INTEGER NOT NULL ," + // 5: dialogueDuration
                "\"SELF_PRACTICE_NUM\" INTEGER NOT NULL ," + // 6: selfPracticeNum
                "\"STUDENT_ID\" INTEGER NOT NULL ," + // 7: studentId
                "\"STUDENT_NAME\" TEXT," + // 8: studentName
                "\"SUPERIOR_NUM\" INTEGER NOT NULL ," + // 9: superiorNum
                "\"TOTAL_SCORE\" REAL NOT NULL ," + // 10: totalScore
                "\"M_TYPE\" INTEGER NOT NULL );"); // 11: mType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"XHSTATISTIC_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, XHStatisticEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getAvgScore());
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(4, catalogId);
        }
        stmt.bindLong(5, entity.getClassId());
        stmt.bindLong(6, entity.getDialogueDuration());
        stmt.bindLong(7, entity.getSelfPracticeNum());
        stmt.bindLong(8, entity.getStudentId());
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(9, studentName);
        }
        stmt.bindLong(10, entity.getSuperiorNum());
        stmt.bindDouble(11, entity.getTotalScore());
        stmt.bindLong(12, entity.getMType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, XHStatisticEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getAvgScore());
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(3, bookId);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(4, catalogId);
        }
        stmt.bindLong(5, entity.getClassId());
        stmt.bindLong(6, entity.getDialogueDuration());
        stmt.bindLong(7, entity.getSelfPracticeNum());
        stmt.bindLong(8, entity.getStudentId());
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(9, studentName);
        }
        stmt.bindLong(10, entity.getSuperiorNum());
        stmt.bindDouble(11, entity.getTotalScore());
        stmt.bindLong(12, entity.getMType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public XHStatisticEntity readEntity(Cursor cursor, int offset) {
        XHStatisticEntity entity = new XHStatisticEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getFloat(offset + 1), // avgScore
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // catalogId
            cursor.getInt(offset + 4), // classId
            cursor.getLong(offset + 5), // dialogueDuration
            cursor.getInt(offset + 6), // selfPracticeNum
            cursor.getInt(offset + 7), // studentId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // studentName
            cursor.getInt(offset + 9), // superiorNum
            cursor.getFloat(offset + 10), // totalScore
            cursor.getInt(offset + 11) // mType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, XHStatisticEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvgScore(cursor.getFloat(offset + 1));
        entity.setBookId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCatalogId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClassId(cursor.getInt(offset + 4));
        entity.setDialogueDuration(cursor.getLong(offset + 5));
        entity.setSelfPracticeNum(cursor.getInt(offset + 6));
        entity.setStudentId(cursor.getInt(offset + 7));
        entity.setStudentName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSuperiorNum(cursor.getInt(offset + 9));
        entity.setTotalScore(cursor.getFloat(offset + 10));
        entity.setMType(cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(XHStatisticEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(XHStatisticEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(XHStatisticEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
