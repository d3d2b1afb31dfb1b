/*
 * Maps Book objects to rows of the BOOK table for greenDAO. Properties gives each field's ordinal
 * and column name, createTable and dropTable issue the DDL, the two bindValues methods write an
 * entity into a statement, and readKey and the readEntity methods read cursor columns back. All of
 * these share one column order: property ordinal n is cursor column offset + n and statement
 * parameter n + 1. The key is the text BOOK_ID taken from the entity, not SQLite's row id.
 */
package com.xh.book.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.book.entity.Book;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK".
*/
public class BookDao extends AbstractDao<Book, String> {

    public static final String TABLENAME = "BOOK";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property whose primary-key flag is true; the other thirteen pass false.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property CategoryId = new Property(1, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property BookName = new Property(2, String.class, "bookName", false, "BOOK_NAME");
        public final static Property BookCoverUrl = new Property(3, String.class, "bookCoverUrl", false, "BOOK_COVER_URL");
        public final static Property BookIntroduction = new Property(4, String.class, "bookIntroduction", false, "BOOK_INTRODUCTION");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property Count = new Property(6, int.class, "count", false, "COUNT");
        public final static Property DownloadCount = new Property(7, int.class, "downloadCount", false, "DOWNLOAD_COUNT");
        public final static Property Size = new Property(8, double.class, "size", false, "SIZE");
        public final static Property SubjectId = new Property(9, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property StuUsable = new Property(10, int.class, "stuUsable", false, "STU_USABLE");
        public final static Property ArrangeMode = new Property(11, int.class, "arrangeMode", false, "ARRANGE_MODE");
        public final static Property PackageMaxVersion = new Property(12, long.class, "packageMaxVersion", false, "PACKAGE_MAX_VERSION");
        /**
         * Ordinals 0 to 13 must stay dense and in the same order as the DDL, the bind indexes and
         * the cursor offsets.
         */
        public final static Property LocalVersion = new Property(13, long.class, "localVersion", false, "LOCAL_VERSION");
    }

    public BookDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session-bound form, used by DaoSession so the DAO shares that session's identity scope.
     */
    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS "BOOK" (...), so it does not
        // fail when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The text columns may hold NULL. Every numeric column is NOT NULL, which matches the
        // primitive getters that always supply a value.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY ," + // 0: bookId
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 1: categoryId
                "\"BOOK_NAME\" TEXT," + // 2: bookName
                "\"BOOK_COVER_URL\" TEXT," + // 3: bookCoverUrl
                "\"BOOK_INTRODUCTION\" TEXT," + // 4: bookIntroduction
                "\"REMARK\" TEXT," + // 5: remark
                "\"COUNT\" INTEGER NOT NULL ," + // 6: count
                "\"DOWNLOAD_COUNT\" INTEGER NOT NULL ," + // 7: downloadCount
                "\"SIZE\" REAL NOT NULL ," + // 8: size
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 9: subjectId
                "\"STU_USABLE\" INTEGER NOT NULL ," + // 10: stuUsable
                "\"ARRANGE_MODE\" INTEGER NOT NULL ," + // 11: arrangeMode
                "\"PACKAGE_MAX_VERSION\" INTEGER NOT NULL ," + // 12: packageMaxVersion
                "\"LOCAL_VERSION\" INTEGER NOT NULL );"); // 13: localVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        // The statement is reused across entities. Clearing first leaves a skipped null string
        // parameter as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            // Parameter 1 is ordinal 0. A null book id leaves the key column NULL.
            stmt.bindString(1, bookId);
        }
        stmt.bindLong(2, entity.getCategoryId());
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String bookCoverUrl = entity.getBookCoverUrl();
        if (bookCoverUrl != null) {
            stmt.bindString(4, bookCoverUrl);
        }
 
        String bookIntroduction = entity.getBookIntroduction();
        if (bookIntroduction != null) {
            stmt.bindString(5, bookIntroduction);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
        stmt.bindLong(7, entity.getCount());
        stmt.bindLong(8, entity.getDownloadCount());
        // Size is bound as a double to the REAL column. All other numeric fields are bound as
        // longs.
        stmt.bindDouble(9, entity.getSize());
        stmt.bindLong(10, entity.getSubjectId());
        stmt.bindLong(11, entity.getStuUsable());
        stmt.bindLong(12, entity.getArrangeMode());
        stmt.bindLong(13, entity.getPackageMaxVersion());
        // Parameter 14 is ordinal 13, the last column.
        stmt.bindLong(14, entity.getLocalVersion());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        // Same binding against the platform statement type. Both overloads must change together
        // whenever a column is added or moved.
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        stmt.bindLong(2, entity.getCategoryId());
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(3, bookName);
        }
 
        String bookCoverUrl = entity.getBookCoverUrl();
        if (bookCoverUrl != null) {
            stmt.bindString(4, bookCoverUrl);
        }
 
        String bookIntroduction = entity.getBookIntroduction();
        if (bookIntroduction != null) {
            stmt.bindString(5, bookIntroduction);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
        stmt.bindLong(7, entity.getCount());
        stmt.bindLong(8, entity.getDownloadCount());
        stmt.bindDouble(9, entity.getSize());
        stmt.bindLong(10, entity.getSubjectId());
        stmt.bindLong(11, entity.getStuUsable());
        stmt.bindLong(12, entity.getArrangeMode());
        stmt.bindLong(13, entity.getPackageMaxVersion());
        stmt.bindLong(14, entity.getLocalVersion());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column. A NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Book readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset. With offset 3, bookId comes from column 3 and
        // localVersion from column 16.
        Book entity = new Book( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
            cursor.getInt(offset + 1), // categoryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookCoverUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bookIntroduction
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.getInt(offset + 6), // count
            cursor.getInt(offset + 7), // downloadCount
            cursor.getDouble(offset + 8), // size
            cursor.getInt(offset + 9), // subjectId
            cursor.getInt(offset + 10), // stuUsable
            cursor.getInt(offset + 11), // arrangeMode
            cursor.getLong(offset + 12), // packageMaxVersion
            cursor.getLong(offset + 13) // localVersion
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // Refreshes an existing instance in place, using the same column order as the constructor
        // form above.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategoryId(cursor.getInt(offset + 1));
        entity.setBookName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookCoverUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBookIntroduction(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCount(cursor.getInt(offset + 6));
        entity.setDownloadCount(cursor.getInt(offset + 7));
        entity.setSize(cursor.getDouble(offset + 8));
        entity.setSubjectId(cursor.getInt(offset + 9));
        entity.setStuUsable(cursor.getInt(offset + 10));
        entity.setArrangeMode(cursor.getInt(offset + 11));
        entity.setPackageMaxVersion(cursor.getLong(offset + 12));
        entity.setLocalVersion(cursor.getLong(offset + 13));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Book entity, long rowId) {
        // Returns the text key unchanged and ignores rowId, because BOOK_ID rather than SQLite's
        // row id identifies the row.
        return entity.getBookId();
    }
    
    @Override
    public String getKey(Book entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Book entity) {
        // True only when the entity carries a book id.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
