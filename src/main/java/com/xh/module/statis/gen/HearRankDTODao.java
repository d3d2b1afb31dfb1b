/*
 * Maps HearRankDTO objects to rows of the HEAR_RANK_DTO table for greenDAO, twenty columns keyed
 * by the integer student id. The static createTable and dropTable build and remove the table; the
 * Properties descriptors give each column's name and index; bindValues writes an entity into an
 * insert or update statement, and readKey and readEntity read values back from a cursor. One
 * column order, 0 to 19, runs through the table definition, the Properties indices and the
 * readers, and shifted by one through the bind positions, so changing a column means changing it
 * in every one of these places.
 */
package com.xh.module.statis.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.module.statis.bean.HearRankDTO;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEAR_RANK_DTO".
*/
public class HearRankDTODao extends AbstractDao<HearRankDTO, Integer> {

    /**
     * Name of the table, which createTable and dropTable also write out literally, so a rename
     * must touch those strings too.
     */
    public static final String TABLENAME = "HEAR_RANK_DTO";

    /**
     * Properties of entity HearRankDTO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each index equals the column's offset in readEntity; the true flag marks studentId as
         * the primary key, matching STUDENT_ID INTEGER PRIMARY KEY in createTable.
         */
        public final static Property StudentId = new Property(0, int.class, "studentId", true, "STUDENT_ID");
        public final static Property AvgScore = new Property(1, float.class, "avgScore", false, "AVG_SCORE");
        public final static Property HomeworkAvgScore = new Property(2, float.class, "homeworkAvgScore", false, "HOMEWORK_AVG_SCORE");
        public final static Property HomeworkTotalScore = new Property(3, float.class, "homeworkTotalScore", false, "HOMEWORK_TOTAL_SCORE");
        /**
         * className and studentName are the only String columns and the only ones createTable
         * leaves nullable; every numeric column is NOT NULL.
         */
        public final static Property ClassName = new Property(4, String.class, "className", false, "CLASS_NAME");
        public final static Property AvgAnswerQstNum = new Property(5, int.class, "avgAnswerQstNum", false, "AVG_ANSWER_QST_NUM");
        public final static Property StudentNumber = new Property(6, int.class, "studentNumber", false, "STUDENT_NUMBER");
        public final static Property IsDisplayNum = new Property(7, int.class, "isDisplayNum", false, "IS_DISPLAY_NUM");
        public final static Property StudentName = new Property(8, String.class, "studentName", false, "STUDENT_NAME");
        public final static Property SubjectId = new Property(9, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property Rank = new Property(10, int.class, "rank", false, "RANK");
        public final static Property TotalScore = new Property(11, float.class, "totalScore", false, "TOTAL_SCORE");
        public final static Property ClassId = new Property(12, int.class, "classId", false, "CLASS_ID");
        public final static Property HomeworkNum = new Property(13, int.class, "homeworkNum", false, "HOMEWORK_NUM");
        public final static Property BookTypeId = new Property(14, int.class, "bookTypeId", false, "BOOK_TYPE_ID");
        public final static Property SelfPracticeNum = new Property(15, int.class, "selfPracticeNum", false, "SELF_PRACTICE_NUM");
        public final static Property LateUploadNum = new Property(16, int.class, "lateUploadNum", false, "LATE_UPLOAD_NUM");
        public final static Property NotHandInNum = new Property(17, int.class, "notHandInNum", false, "NOT_HAND_IN_NUM");
        public final static Property SelfAvgScore = new Property(18, float.class, "selfAvgScore", false, "SELF_AVG_SCORE");
        public final static Property SelfTotalScore = new Property(19, float.class, "selfTotalScore", false, "SELF_TOTAL_SCORE");
    }


    /**
     * Builds the DAO without a session; the second constructor ties it to a DaoSession, which is
     * how DaoSession creates it.
     */
    public HearRankDTODao(DaoConfig config) {
        super(config);
    }
    
    public HearRankDTODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "HEAR_RANK_DTO"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEAR_RANK_DTO\" (" + //
                "\"STUDENT_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: studentId
                "\"AVG_SCORE\" REAL NOT NULL ," + // 1: avgScore
                "\"HOMEWORK_AVG_SCORE\" REAL NOT NULL ," + // 2: homeworkAvgScore
                "\"HOMEWORK_TOTAL_SCORE\" REAL NOT NULL ," + // 3: homeworkTotalScore
                "\"CLASS_NAME\" TEXT," + // 4: className
                "\"AVG_ANSWER_QST_NUM\" INTEGER NOT NULL ," + // 5: avgAnswerQstNum
                "\"STUDENT_NUMBER\" INTEGER NOT NULL ," + // 6: studentNumber
                "\"IS_DISPLAY_NUM\" INTEGER NOT NULL ," + // 7: isDisplayNum
                "\"STUDENT_NAME\" TEXT," + // 8: studentName
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 9: subjectId
                "\"RANK\" INTEGER NOT NULL ," + // 10: rank
                "\"TOTAL_SCORE\" REAL NOT NULL ," + // 11: totalScore
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 12: classId
                "\"HOMEWORK_NUM\" INTEGER NOT NULL ," + // 13: homeworkNum
                "\"BOOK_TYPE_ID\" INTEGER NOT NULL ," + // 14: bookTypeId
                "\"SELF_PRACTICE_NUM\" INTEGER NOT NULL ," + // 15: selfPracticeNum
                "\"LATE_UPLOAD_NUM\" INTEGER NOT NULL ," + // 16: lateUploadNum
                "\"NOT_HAND_IN_NUM\" INTEGER NOT NULL ," + // 17: notHandInNum
                "\"SELF_AVG_SCORE\" REAL NOT NULL ," + // 18: selfAvgScore
                "\"SELF_TOTAL_SCORE\" REAL NOT NULL );"); // 19: selfTotalScore
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes the statement fail; true
        // turns that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEAR_RANK_DTO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HearRankDTO entity) {
        // Bindings are cleared first because a statement may be reused for several entities;
        // without this a null className or studentName would keep the previous entity's text
        // instead of becoming NULL.
        stmt.clearBindings();
        // Bind positions are 1-based, each one the column index plus one: studentId at index 0
        // binds to 1 and selfTotalScore at 19 binds to 20. Ints go through bindLong, and floats
        // are widened to double for bindDouble.
        stmt.bindLong(1, entity.getStudentId());
        stmt.bindDouble(2, entity.getAvgScore());
        stmt.bindDouble(3, entity.getHomeworkAvgScore());
        stmt.bindDouble(4, entity.getHomeworkTotalScore());
 
        String className = entity.getClassName();
        // A null name is simply left unbound, so after clearBindings the column receives NULL,
        // which the nullable TEXT column accepts.
        if (className != null) {
            stmt.bindString(5, className);
        }
        stmt.bindLong(6, entity.getAvgAnswerQstNum());
        stmt.bindLong(7, entity.getStudentNumber());
        stmt.bindLong(8, entity.getIsDisplayNum());
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(9, studentName);
        }
        stmt.bindLong(10, entity.getSubjectId());
        stmt.bindLong(11, entity.getRank());
        stmt.bindDouble(12, entity.getTotalScore());
        stmt.bindLong(13, entity.getClassId());
        stmt.bindLong(14, entity.getHomeworkNum());
        stmt.bindLong(15, entity.getBookTypeId());
        stmt.bindLong(16, entity.getSelfPracticeNum());
        stmt.bindLong(17, entity.getLateUploadNum());
        stmt.bindLong(18, entity.getNotHandInNum());
        stmt.bindDouble(19, entity.getSelfAvgScore());
        stmt.bindDouble(20, entity.getSelfTotalScore());
    }

    /**
     * Same binding as the DatabaseStatement version, for a raw Android SQLiteStatement; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HearRankDTO entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStudentId());
        stmt.bindDouble(2, entity.getAvgScore());
        stmt.bindDouble(3, entity.getHomeworkAvgScore());
        stmt.bindDouble(4, entity.getHomeworkTotalScore());
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(5, className);
        }
        stmt.bindLong(6, entity.getAvgAnswerQstNum());
        stmt.bindLong(7, entity.getStudentNumber());
        stmt.bindLong(8, entity.getIsDisplayNum());
 
        String studentName = entity.getStudentName();
        if (studentName != null) {
            stmt.bindString(9, studentName);
        }
        stmt.bindLong(10, entity.getSubjectId());
        stmt.bindLong(11, entity.getRank());
        stmt.bindDouble(12, entity.getTotalScore());
        stmt.bindLong(13, entity.getClassId());
        stmt.bindLong(14, entity.getHomeworkNum());
        stmt.bindLong(15, entity.getBookTypeId());
        stmt.bindLong(16, entity.getSelfPracticeNum());
        stmt.bindLong(17, entity.getLateUploadNum());
        stmt.bindLong(18, entity.getNotHandInNum());
        stmt.bindDouble(19, entity.getSelfAvgScore());
        stmt.bindDouble(20, entity.getSelfTotalScore());
    }

    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same reader works when
        // they do not begin at column 0; the key is the first of them, read as an int and boxed.
        return cursor.getInt(offset + 0);
    }    

    @Override
    public HearRankDTO readEntity(Cursor cursor, int offset) {
        // Reads the twenty columns from offset onward and passes them positionally, so their order
        // must match the constructor's parameters. Only the two TEXT columns are checked with
        // isNull, turning SQL NULL into a Java null; the numeric columns are NOT NULL and are read
        // directly with getInt or getFloat.
        HearRankDTO entity = new HearRankDTO( //
            cursor.getInt(offset + 0), // studentId
            cursor.getFloat(offset + 1), // avgScore
            cursor.getFloat(offset + 2), // homeworkAvgScore
            cursor.getFloat(offset + 3), // homeworkTotalScore
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // className
            cursor.getInt(offset + 5), // avgAnswerQstNum
            cursor.getInt(offset + 6), // studentNumber
            cursor.getInt(offset + 7), // isDisplayNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // studentName
            cursor.getInt(offset + 9), // subjectId
            cursor.getInt(offset + 10), // rank
            cursor.getFloat(offset + 11), // totalScore
            cursor.getInt(offset + 12), // classId
            cursor.getInt(offset + 13), // homeworkNum
            cursor.getInt(offset + 14), // bookTypeId
            cursor.getInt(offset + 15), // selfPracticeNum
            cursor.getInt(offset + 16), // lateUploadNum
            cursor.getInt(offset + 17), // notHandInNum
            cursor.getFloat(offset + 18), // selfAvgScore
            cursor.getFloat(offset + 19) // selfTotalScore
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HearRankDTO entity, int offset) {
        // Refills an existing entity in place with the same column layout as the constructing
        // readEntity, using setters instead of the constructor.
        entity.setStudentId(cursor.getInt(offset + 0));
        entity.setAvgScore(cursor.getFloat(offset + 1));
        entity.setHomeworkAvgScore(cursor.getFloat(offset + 2));
        entity.setHomeworkTotalScore(cursor.getFloat(offset + 3));
        entity.setClassName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvgAnswerQstNum(cursor.getInt(offset + 5));
        entity.setStudentNumber(cursor.getInt(offset + 6));
        entity.setIsDisplayNum(cursor.getInt(offset + 7));
        entity.setStudentName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSubjectId(cursor.getInt(offset + 9));
        entity.setRank(cursor.getInt(offset + 10));
        entity.setTotalScore(cursor.getFloat(offset + 11));
        entity.setClassId(cursor.getInt(offset + 12));
        entity.setHomeworkNum(cursor.getInt(offset + 13));
        entity.setBookTypeId(cursor.getInt(offset + 14));
        entity.setSelfPracticeNum(cursor.getInt(offset + 15));
        entity.setLateUploadNum(cursor.getInt(offset + 16));
        entity.setNotHandInNum(cursor.getInt(offset + 17));
        entity.setSelfAvgScore(cursor.getFloat(offset + 18));
        entity.setSelfTotalScore(cursor.getFloat(offset + 19));
     }
    
    @Override
    protected final Integer updateKeyAfterInsert(HearRankDTO entity, long rowId) {
        // STUDENT_ID is an INTEGER PRIMARY KEY and so serves as the row id; the entity already
        // holds it, so the rowId SQLite returns is not used.
        return entity.getStudentId();
    }
    
    @Override
    public Integer getKey(HearRankDTO entity) {
        // A null entity yields a null key rather than an exception; otherwise the primitive
        // studentId is boxed.
        if(entity != null) {
            return entity.getStudentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HearRankDTO entity) {
        // Calling hasKey always throws UnsupportedOperationException; the key is a primitive int,
        // so it has no absent state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this entity through the DAO's
        // update methods.
        return true;
    }

}
