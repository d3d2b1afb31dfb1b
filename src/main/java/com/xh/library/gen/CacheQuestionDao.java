/*
 * Maps CacheQuestion objects to rows of the CACHE_QUESTION SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long row id. Properties fixes the column order 0 to 6.
 * createTable lays the columns out in that order, bindValues writes fields to statement slots 1 to
 * 7 (ordinal plus one), and both readEntity overloads read cursor columns at offset plus ordinal.
 * After an insert, updateKeyAfterInsert copies the new row id back into the entity. A unique index
 * on the book id and question id pair allows one row per pair; SQLite treats NULLs as distinct, so
 * rows missing either id never collide.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.CacheQuestion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CACHE_QUESTION".
*/
public class CacheQuestionDao extends AbstractDao<CacheQuestion, Long> {

    public static final String TABLENAME = "CACHE_QUESTION";

    /**
     * Properties of entity CacheQuestion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this as the primary key, stored in "_id"; being a Long it can be
         * null before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property QuestionId = new Property(2, String.class, "questionId", false, "QUESTION_ID");
        public final static Property ParentQuestionId = new Property(3, String.class, "parentQuestionId", false, "PARENT_QUESTION_ID");
        public final static Property SonQuestionIds = new Property(4, String.class, "sonQuestionIds", false, "SON_QUESTION_IDS");
        public final static Property ContentJson = new Property(5, String.class, "contentJson", false, "CONTENT_JSON");
        /**
         * A primitive long, so its column is NOT NULL and it is bound and read with no null check.
         */
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
    }

    public CacheQuestionDao(DaoConfig config) {
        super(config);
    }
    
    public CacheQuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards both the table and the index statement, so a call with true
        // against an existing schema changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the id an alias of the SQLite rowid, so an insert that
        // leaves the id unbound gets the next free row id.
        db.execSQL("CREATE TABLE " + constraint + "\"CACHE_QUESTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"QUESTION_ID\" TEXT," + // 2: questionId
                "\"PARENT_QUESTION_ID\" TEXT," + // 3: parentQuestionId
                "\"SON_QUESTION_IDS\" TEXT," + // 4: sonQuestionIds
                "\"CONTENT_JSON\" TEXT," + // 5: contentJson
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 6: createTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CACHE_QUESTION_BOOK_ID_QUESTION_ID ON \"CACHE_QUESTION\"" +
                " (\"BOOK_ID\" ASC,\"QUESTION_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CACHE_QUESTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CacheQuestion entity) {
        // The statement is reused across entities, and a null field skips its bind; clearing first
        // makes that slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slots are one-based, so ordinal 0 goes to slot 1. An id left unbound stays NULL and
            // SQLite picks the key.
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
 
        String parentQuestionId = entity.getParentQuestionId();
        if (parentQuestionId != null) {
            stmt.bindString(4, parentQuestionId);
        }
 
        String sonQuestionIds = entity.getSonQuestionIds();
        if (sonQuestionIds != null) {
            stmt.bindString(5, sonQuestionIds);
        }
 
        String contentJson = entity.getContentJson();
        if (contentJson != null) {
            stmt.bindString(6, contentJson);
        }
        // createTime is bound unconditionally because its column rejects NULL.
        stmt.bindLong(7, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CacheQuestion entity) {
        // Same binding as the DatabaseStatement overload, but for the platform statement type;
        // both must change together when a column is added or moved.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
 
        String questionId = entity.getQuestionId();
        if (questionId != null) {
            stmt.bindString(3, questionId);
        }
 
        String parentQuestionId = entity.getParentQuestionId();
        if (parentQuestionId != null) {
            stmt.bindString(4, parentQuestionId);
        }
 
        String sonQuestionIds = entity.getSonQuestionIds();
        if (sonQuestionIds != null) {
            stmt.bindString(5, sonQuestionIds);
        }
 
        String contentJson = entity.getContentJson();
        if (contentJson != null) {
            stmt.bindString(6, contentJson);
        }
        stmt.bindLong(7, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be found when the entity's columns start mid-row: with offset 3,
        // as in a joined query, the id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CacheQuestion readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Properties order; with offset 0, contentJson comes from
        // column 5 and createTime from column 6.
        CacheQuestion entity = new CacheQuestion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // questionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // parentQuestionId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sonQuestionIds
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contentJson
            cursor.getLong(offset + 6) // createTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CacheQuestion entity, int offset) {
        // Refills an existing instance in place, which greenDAO allows because isEntityUpdateable
        // returns true, for example when refreshing an entity already in memory.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentQuestionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSonQuestionIds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContentJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CacheQuestion entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it lets later updates and deletes
        // of this entity find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CacheQuestion entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CacheQuestion entity) {
        // A null id means the entity has no row yet; the entity itself must be non-null here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells greenDAO that an entity's fields may be overwritten from a cursor, which
        // enables the in-place readEntity.
        return true;
    }
    
}
