/*
 * Maps Answer entities to rows of xh_answer, which greenDAO treats as a table without a primary
 * key. Properties fixes the order of the seven columns. That order links the bindValues overloads,
 * which write an entity into a statement, with the readEntity methods, which build or refill an
 * entity from a cursor row. The key methods all report that the entity has no key: readKey, getKey
 * and updateKeyAfterInsert return null, and hasKey returns false.
 */
package com.xh.tingsd.resource.bookcontent.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.tingsd.resource.bookcontent.entity.Answer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "xh_answer".
*/
public class AnswerDao extends AbstractDao<Answer, Void> {

    public static final String TABLENAME = "xh_answer";

    /**
     * Properties of entity Answer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 fix the column order. Bind positions are ordinal + 1 and cursor indexes
         * are offset + ordinal, so score is bind position 7 and offset + 6.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "question_id");
        public final static Property Index = new Property(1, int.class, "index", false, "answer_index");
        public final static Property Content = new Property(2, String.class, "content", false, "answer_content");
        public final static Property ContentType = new Property(3, int.class, "contentType", false, "answer_content_type");
        public final static Property InputType = new Property(4, int.class, "inputType", false, "input_type");
        public final static Property Num = new Property(5, int.class, "num", false, "option_num");
        public final static Property Score = new Property(6, float.class, "score", false, "score");
    }

    public AnswerDao(DaoConfig config) {
        super(config);
    }
    
    public AnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Answer entity) {
        // Bindings are cleared because the statement is reused. A null id or content then stays
        // unbound and is written as NULL, while the int fields are always bound, as 0 when unset.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getIndex());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getContentType());
        stmt.bindLong(5, entity.getInputType());
        stmt.bindLong(6, entity.getNum());
        // The float score is widened to double, the only floating-point bind type.
        stmt.bindDouble(7, entity.getScore());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Answer entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getIndex());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getContentType());
        stmt.bindLong(5, entity.getInputType());
        stmt.bindLong(6, entity.getNum());
        stmt.bindDouble(7, entity.getScore());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no primary key, so no key is read from the row.
        return null;
    }    

    @Override
    public Answer readEntity(Cursor cursor, int offset) {
        // Only the two string columns are checked with isNull; the numeric columns are read
        // directly.
        Answer entity = new Answer( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // index
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.getInt(offset + 3), // contentType
            cursor.getInt(offset + 4), // inputType
            cursor.getInt(offset + 5), // num
            cursor.getFloat(offset + 6) // score
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Answer entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIndex(cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContentType(cursor.getInt(offset + 3));
        entity.setInputType(cursor.getInt(offset + 4));
        entity.setNum(cursor.getInt(offset + 5));
        entity.setScore(cursor.getFloat(offset + 6));
     }
    
    /**
     * The rowId that SQLite assigns is dropped, because no entity field holds it.
     */
    @Override
    protected final Void updateKeyAfterInsert(Answer entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Answer entity) {
        return null;
    }

    @Override
    public boolean hasKey(Answer entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
