/*
 * Maps QuestionProperty objects to rows of xh_question_property for greenDAO's AbstractDao. It
 * holds two String columns followed by five int columns. bindValues writes them at parameter index
 * = ordinal + 1, and readEntity reads them at offset + ordinal. Like the other DAOs here, it has a
 * Void key and no primary key handling.
 */
package com.xh.tingsd.resource.bookcontent.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.tingsd.resource.bookcontent.entity.QuestionProperty;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Void key type: rows are never identified by a key through this DAO, so key-based operations have
 * nothing to use.
 */
public class QuestionPropertyDao extends AbstractDao<QuestionProperty, Void> {
    public static final String TABLENAME = "xh_question_property";

    public QuestionPropertyDao(DaoConfig config) {
        super(config);
    }

    public QuestionPropertyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Properties of entity QuestionProperty.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, bound at parameter 1 and read at offset + 0. Not marked as a primary key.
         */
        public final static Property CatalogId = new Property(0, String.class, "catalogId", false, "catalog_id");
        /**
         * Uses the column name question_id, the same name QuestionDao gives its Id property, but
         * here it lives in xh_question_property.
         */
        public final static Property QuestionId = new Property(1, String.class, "questionId", false, "question_id");
        public final static Property DeleteType = new Property(2, int.class, "deleteType", false, "delete_type");
        public final static Property Difficulty = new Property(3, int.class, "difficulty", false, "difficulty");
        public final static Property ErroRate = new Property(4, int.class, "erroRate", false, "error_rate");
        public final static Property QuestionIndex = new Property(5, int.class, "questionIndex", false, "question_index");
        public final static Property QuestionUserType = new Property(6, int.class, "questionUserType", false, "question_user_type");
    }


    /**
     * Binds the two nullable Strings only when present and the five ints always. Parameters run 1
     * through 7 in ordinal order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, QuestionProperty entity) {
        // Resets all seven parameters to NULL, so a null catalogId or questionId does not inherit
        // the previous row's value on a reused statement.
        stmt.clearBindings();

        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(1, catalogId);
        }

        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(2, questionId);
        }
        // The ints take parameters 3 to 7: deleteType, difficulty, erroRate (column error_rate),
        // questionIndex, questionUserType.
        stmt.bindLong(3, entity.getDeleteType());
        stmt.bindLong(4, entity.getDifficulty());
        stmt.bindLong(5, entity.getErroRate());
        stmt.bindLong(6, entity.getQuestionIndex());
        stmt.bindLong(7, entity.getQuestionUserType());
    }

    /**
     * Same layout for Android's SQLiteStatement. It must stay identical to the DatabaseStatement
     * overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuestionProperty entity) {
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
     * There is no key column, so nothing is read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * Constructor arguments follow ordinals 0 to 6 from the given offset. Strings keep NULL as
     * null, while int columns read NULL as 0.
     */
    @Override
    public QuestionProperty readEntity(Cursor cursor, int offset) {
        QuestionProperty entity = new QuestionProperty(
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


    /**
     * Refreshes an existing QuestionProperty in place, using the same seven relative column
     * positions as the constructor overload.
     */
    @Override
    public void readEntity(Cursor cursor, QuestionProperty entity, int offset) {
        entity.setCatalogId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setQuestionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeleteType(cursor.getInt(offset + 2));
        entity.setDifficulty(cursor.getInt(offset + 3));
        entity.setErroRate(cursor.getInt(offset + 4));
        entity.setQuestionIndex(cursor.getInt(offset + 5));
        entity.setQuestionUserType(cursor.getInt(offset + 6));
    }

    /**
     * The insert rowId is ignored because the entity has no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(QuestionProperty entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(QuestionProperty entity) {
        return null;
    }

    /**
     * Always false, consistent with getKey returning null.
     */
    @Override
    public boolean hasKey(QuestionProperty entity) {
        return false;
    }

    /**
     * Returns true because the entity is changed through setters in the in-place readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
