/*
 * Maps QuestionProperty objects to and from rows of the xh_question_property table through
 * greenDAO's AbstractDao. The Properties ordinals fix one column order. The bindValues methods
 * write fields into statement parameters 1–7 in that order. Both readEntity methods read cursor
 * columns offset+0 to offset+6 in the same order, so all of them must change together. The entity
 * has no key (Void), so the key methods return null or false and an insert writes no id back into
 * the object.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.question.QuestionProperty;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * QuestionProperty的数据库操作
 */
public class QuestionPropertyDao extends AbstractDao<QuestionProperty, Void> {

    public static final String TABLENAME = "xh_question_property";


    /**
     * The first argument of each Property is its column position. It equals the bind parameter
     * index minus one and the cursor offset used in readEntity. The Java name and the column name
     * can differ, as erroRate is stored in error_rate, so queries should use these constants
     * rather than literal column names.
     */
    public static class Properties {
        public final static Property CatalogId = new Property(0, String.class, "catalogId", false, "catalog_id");
        public final static Property QuestionId = new Property(1, String.class, "questionId", false, "question_id");
        public final static Property DeleteType = new Property(2, int.class, "deleteType", false, "delete_type");
        public final static Property Difficulty = new Property(3, int.class, "difficulty", false, "difficulty");
        public final static Property ErroRate = new Property(4, int.class, "erroRate", false, "error_rate");
        public final static Property QuestionIndex = new Property(5, int.class, "questionIndex", false, "question_index");
        public final static Property QuestionUserType = new Property(6, int.class, "questionUserType", false, "question_user_type");
    }

    public QuestionPropertyDao(DaoConfig config) {
        super(config);
    }

    public QuestionPropertyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionProperty entity) {
        // Clearing comes first because the null strings below are skipped rather than bound.
        // Without it, a reused statement would keep the previous entity's catalogId or questionId
        // where NULL is intended.
        stmt.clearBindings();

        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(1, catalogId);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        // The int fields are bound as longs. Parameters 3–7 correspond to ordinals 2–6.
        stmt.bindLong(3, entity.getDeleteType());
        stmt.bindLong(4, entity.getDifficulty());
        stmt.bindLong(5, entity.getErroRate());
        stmt.bindLong(6, entity.getQuestionIndex());
        stmt.bindLong(7, entity.getQuestionUserType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionProperty entity) {
        // This overload repeats the DatabaseStatement version line for line, so a column change
        // must be made in both.
        stmt.clearBindings();

        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(1, catalogId);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        stmt.bindLong(3, entity.getDeleteType());
        stmt.bindLong(4, entity.getDifficulty());
        stmt.bindLong(5, entity.getErroRate());
        stmt.bindLong(6, entity.getQuestionIndex());
        stmt.bindLong(7, entity.getQuestionUserType());
    }

    /**
     * The key type is Void, so no key value is taken from the row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public QuestionProperty readEntity(Cursor cursor, int offset) {
        // NULL text columns become null fields. The int columns are read directly with getInt, so
        // columns offset+2 to offset+6 are expected to hold integers.
        QuestionProperty entity = new QuestionProperty( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // catalogId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // questionId
                cursor.getInt(offset + 2), // deleteType
                cursor.getInt(offset + 3), // difficulty
                cursor.getInt(offset + 4), // erroRate
                cursor.getInt(offset + 5), // questionIndex
                cursor.getInt(offset + 6) // questionUserType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuestionProperty entity, int offset) {
        // This fills an existing object in place, in the same column order as the constructor call
        // above.
        entity.setCatalogId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeleteType(cursor.getInt(offset + 2));
        entity.setDifficulty(cursor.getInt(offset + 3));
        entity.setErroRate(cursor.getInt(offset + 4));
        entity.setQuestionIndex(cursor.getInt(offset + 5));
        entity.setQuestionUserType(cursor.getInt(offset + 6));
    }

    /**
     * There is no key property, so the SQLite rowId produced by the insert is discarded.
     */
    @Override
    protected final Void updateKeyAfterInsert(QuestionProperty entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(QuestionProperty entity) {
        return null;
    }

    @Override
    public boolean hasKey(QuestionProperty entity) {
        // Returning false reports that a QuestionProperty never carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
