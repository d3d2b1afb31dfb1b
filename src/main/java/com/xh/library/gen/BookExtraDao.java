/*
 * Maps BookExtra records, keyed by book id, to rows of the BOOK_EXTRA table through greenDAO, and
 * can create or drop that table. The book id is the primary key, so each book has at most one
 * extra row and the key comes from the entity, not from the SQLite row id. The five columns are
 * addressed by position, so the Properties ordinals, CREATE TABLE order, bind slots and cursor
 * offsets must stay aligned.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.book.BookExtra;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_EXTRA".
*/
public class BookExtraDao extends AbstractDao<BookExtra, String> {

    /**
     * Unlike the book table, this table and all of its columns use upper-case names.
     */
    public static final String TABLENAME = "BOOK_EXTRA";

    /**
     * Properties of entity BookExtra.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property LastName = new Property(1, String.class, "lastName", false, "LAST_NAME");
        public final static Property LastCatalogId = new Property(2, String.class, "lastCatalogId", false, "LAST_CATALOG_ID");
        public final static Property States = new Property(3, int.class, "states", false, "STATES");
        /**
         * useTime is a long held in an INTEGER column and read with getLong, so it keeps its full
         * 64-bit value.
         */
        public final static Property UseTime = new Property(4, long.class, "useTime", false, "USE_TIME");
    }

    public BookExtraDao(DaoConfig config) {
        super(config);
    }
    
    public BookExtraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For instance, createTable(db, true) issues CREATE TABLE IF NOT EXISTS "BOOK_EXTRA" and
        // does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_EXTRA\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY ," + // 0: bookId
                "\"LAST_NAME\" TEXT," + // 1: lastName
                "\"LAST_CATALOG_ID\" TEXT," + // 2: lastCatalogId
                "\"STATES\" INTEGER NOT NULL ," + // 3: states
                "\"USE_TIME\" INTEGER NOT NULL );"); // 4: useTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // dropTable(db, false) omits IF EXISTS, so it fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_EXTRA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookExtra entity) {
        // Clearing the bindings lets a null bookId, lastName or lastCatalogId reach the row as
        // NULL instead of a stale value.
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(2, lastName);
        }
 
        String lastCatalogId = entity.getLastCatalogId();
        if (lastCatalogId != null) {
            stmt.bindString(3, lastCatalogId);
        }
        // states and useTime are primitives and are always bound, to slots 4 and 5, matching their
        // NOT NULL columns.
        stmt.bindLong(4, entity.getStates());
        stmt.bindLong(5, entity.getUseTime());
    }

    /**
     * Same bindings for Android's SQLiteStatement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookExtra entity) {
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(2, lastName);
        }
 
        String lastCatalogId = entity.getLastCatalogId();
        if (lastCatalogId != null) {
            stmt.bindString(3, lastCatalogId);
        }
        stmt.bindLong(4, entity.getStates());
        stmt.bindLong(5, entity.getUseTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookExtra readEntity(Cursor cursor, int offset) {
        // At offset 0 the columns read are 0 to 4 in Properties order; a larger offset shifts all
        // five.
        BookExtra entity = new BookExtra( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lastName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lastCatalogId
            cursor.getInt(offset + 3), // states
            cursor.getLong(offset + 4) // useTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookExtra entity, int offset) {
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLastName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastCatalogId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStates(cursor.getInt(offset + 3));
        entity.setUseTime(cursor.getLong(offset + 4));
     }
    
    /**
     * The key is the entity's own book id; the rowId SQLite returns is not used.
     */
    @Override
    protected final String updateKeyAfterInsert(BookExtra entity, long rowId) {
        return entity.getBookId();
    }
    
    @Override
    public String getKey(BookExtra entity) {
        // Returns null for a null entity.
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    /**
     * A set book id marks the record as stored, so greenDAO's save updates rather than inserts.
     */
    @Override
    public boolean hasKey(BookExtra entity) {
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
