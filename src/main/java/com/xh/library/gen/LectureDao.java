/*
 * Maps Lecture objects to rows of the xh_lecture table through greenDAO's AbstractDao. bindValues
 * copies the nine fields into statement parameters 1 to 9, and readEntity builds or refreshes a
 * Lecture from nine consecutive cursor columns starting at offset. The Properties ordinals, the
 * bind indices (ordinal plus one) and the cursor offsets (offset plus ordinal) follow one column
 * order, and all three must change together. A string id is stored, but no property is flagged as
 * a key, so the key hooks return null or false.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.question.Lecture;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "xh_lecture".
*/
public class LectureDao extends AbstractDao<Lecture, Void> {

    public static final String TABLENAME = "xh_lecture";

    /**
     * Properties of entity Lecture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * id is stored in column lecture_id, yet its key flag is false, so the DAO treats it as an
         * ordinary column. Conditions built on Properties.Id compare against lecture_id.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "lecture_id");
        /**
         * time is the only long field. It is bound with bindLong and read back with getLong, so
         * the full 64-bit value is kept.
         */
        public final static Property Time = new Property(1, long.class, "time", false, "create_time");
        public final static Property UserId = new Property(2, int.class, "userId", false, "create_user_id");
        public final static Property DefaultType = new Property(3, int.class, "defaultType", false, "default_type");
        public final static Property DeleteType = new Property(4, int.class, "deleteType", false, "delete_type");
        public final static Property Length = new Property(5, int.class, "length", false, "lecture_length");
        public final static Property Url = new Property(6, String.class, "url", false, "lecture_url");
        public final static Property PublicType = new Property(7, int.class, "publicType", false, "public_type");
        public final static Property Qid = new Property(8, String.class, "qid", false, "question_id");
    }


    public LectureDao(DaoConfig config) {
        super(config);
    }
    
    public LectureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Lecture entity) {
        // Three strings (id, url, qid) are skipped when null. Clearing resets all parameters to
        // NULL, so a reused statement cannot carry an earlier Lecture's string into those columns.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves parameter 1 NULL, so a row can hold a NULL lecture_id, which readEntity
        // reads back as null.
        if (id != null) {
            stmt.bindString(1, id);
        }
        // time has ordinal 1 and is therefore bound at parameter 2. The following ints continue in
        // order up to lecture_length at parameter 6.
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getDefaultType());
        stmt.bindLong(5, entity.getDeleteType());
        stmt.bindLong(6, entity.getLength());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
        // publicType has ordinal 7, bound at parameter 8, between url at 7 and qid at 9.
        stmt.bindLong(8, entity.getPublicType());
 
        String qid = entity.getQid();
        if (qid != null) {
            stmt.bindString(9, qid);
        }
    }

    /**
     * Keeps the same bindings as the DatabaseStatement overload for a plain Android statement.
     * Changing one without the other would make stored rows depend on the statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Lecture entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getTime());
        stmt.bindLong(3, entity.getUserId());
        stmt.bindLong(4, entity.getDefaultType());
        stmt.bindLong(5, entity.getDeleteType());
        stmt.bindLong(6, entity.getLength());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
        stmt.bindLong(8, entity.getPublicType());
 
        String qid = entity.getQid();
        if (qid != null) {
            stmt.bindString(9, qid);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The key type is Void, so there is no key to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Lecture readEntity(Cursor cursor, int offset) {
        // Columns are offset plus ordinal. With offset 0, url comes from column 6, which holds the
        // value bound at parameter 7. The three string columns go through isNull so that NULL
        // stays null.
        Lecture entity = new Lecture(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getLong(offset + 1), // time
            cursor.getInt(offset + 2), // userId
            cursor.getInt(offset + 3), // defaultType
            cursor.getInt(offset + 4), // deleteType
            cursor.getInt(offset + 5), // length
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.getInt(offset + 7), // publicType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // qid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Lecture entity, int offset) {
        // Overwrites all nine fields of an existing Lecture, using the same positions as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setUserId(cursor.getInt(offset + 2));
        entity.setDefaultType(cursor.getInt(offset + 3));
        entity.setDeleteType(cursor.getInt(offset + 4));
        entity.setLength(cursor.getInt(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPublicType(cursor.getInt(offset + 7));
        entity.setQid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Lecture entity, long rowId) {
        // The SQLite row id is discarded, and lecture_id is never filled from it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Lecture entity) {
        // Returns null even when the Lecture has an id, because that id is not declared as a key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Lecture entity) {
        // Returns false for every Lecture, so the base class's save() always inserts.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to call updateKeyAfterInsert after an insert. That call returns null
        // here, so the Lecture is unchanged.
        return true;
    }
    
}
