/*
 * Maps Book objects to rows of the book table through greenDAO, and can create or drop that table.
 * The text book id is the primary key, so keys come from the entity itself rather than from
 * SQLite's row id. Every column is addressed by position: the Properties ordinals, the CREATE
 * TABLE column order, the 1-based bind slots and the cursor offsets must all stay in the same
 * seventeen-column order. String columns may hold NULL, while the primitive columns are declared
 * NOT NULL and always bound.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.book.Book;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "book".
*/
public class BookDao extends AbstractDao<Book, String> {

    /**
     * Matches the quoted table name written literally in the CREATE and DROP statements, so a
     * rename must change all three places.
     */
    public static final String TABLENAME = "book";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks bookId as the primary key. Its column name BOOK_ID is upper case
         * while the other columns use lower-case snake case, and queries must use these exact
         * names.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property BookName = new Property(1, String.class, "bookName", false, "book_name");
        public final static Property BookCoverUrl = new Property(2, String.class, "bookCoverUrl", false, "book_cover_url");
        public final static Property BookGrade = new Property(3, int.class, "bookGrade", false, "book_grade");
        public final static Property BookIntroduction = new Property(4, String.class, "bookIntroduction", false, "book_introduction");
        public final static Property Remark = new Property(5, String.class, "remark", false, "remark");
        public final static Property Count = new Property(6, int.class, "count", false, "count");
        public final static Property DownloadCount = new Property(7, int.class, "downloadCount", false, "download_count");
        /**
         * size is the only double-precision column; it is stored as REAL and read with getDouble.
         */
        public final static Property Size = new Property(8, double.class, "size", false, "size");
        public final static Property SubjectId = new Property(9, int.class, "subjectId", false, "subject_id");
        public final static Property Label = new Property(10, String.class, "label", false, "label");
        /**
         * packageMaxVersion is a long read with getLong, so values beyond the int range are kept
         * intact.
         */
        public final static Property PackageMaxVersion = new Property(11, long.class, "packageMaxVersion", false, "package_max_version");
        public final static Property State = new Property(12, int.class, "state", false, "state");
        public final static Property Series = new Property(13, int.class, "series", false, "series");
        public final static Property StuUsable = new Property(14, int.class, "stuUsable", false, "stu_usable");
        public final static Property ArrangeMode = new Property(15, int.class, "arrangeMode", false, "arrange_mode");
        public final static Property BookType = new Property(16, int.class, "bookType", false, "book_type");
    }

    public BookDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session variant ties the DAO to a DaoSession; the single-argument form works without
     * one.
     */
    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "book", so
        // repeated calls do nothing. With false, a second call fails because the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each primitive field gets NOT NULL because bindValues always binds it, while String
        // columns stay nullable to accept the slots left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"book\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY ," + // 0: bookId
                "\"book_name\" TEXT," + // 1: bookName
                "\"book_cover_url\" TEXT," + // 2: bookCoverUrl
                "\"book_grade\" INTEGER NOT NULL ," + // 3: bookGrade
                "\"book_introduction\" TEXT," + // 4: bookIntroduction
                "\"remark\" TEXT," + // 5: remark
                "\"count\" INTEGER NOT NULL ," + // 6: count
                "\"download_count\" INTEGER NOT NULL ," + // 7: downloadCount
                "\"size\" REAL NOT NULL ," + // 8: size
                "\"subject_id\" INTEGER NOT NULL ," + // 9: subjectId
                "\"label\" TEXT," + // 10: label
                "\"package_max_version\" INTEGER NOT NULL ," + // 11: packageMaxVersion
                "\"state\" INTEGER NOT NULL ," + // 12: state
                "\"series\" INTEGER NOT NULL ," + // 13: series
                "\"stu_usable\" INTEGER NOT NULL ," + // 14: stuUsable
                "\"arrange_mode\" INTEGER NOT NULL ," + // 15: arrangeMode
                "\"book_type\" INTEGER NOT NULL );"); // 16: bookType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "book", which does nothing
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        // Clear first so that any String left null below is sent as NULL rather than keeping a
        // value bound for the previous entity.
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
 
        String bookCoverUrl = entity.getBookCoverUrl();
        if (bookCoverUrl != null) {
            stmt.bindString(3, bookCoverUrl);
        }
        // The bind slot is the ordinal plus one: bookGrade has ordinal 3 and so goes to slot 4.
        stmt.bindLong(4, entity.getBookGrade());
 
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
        // size is bound with bindDouble to match its REAL column.
        stmt.bindDouble(9, entity.getSize());
        stmt.bindLong(10, entity.getSubjectId());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(11, label);
        }
        // Slots 12 to 17 hold primitive values and are bound unconditionally in Properties order.
        stmt.bindLong(12, entity.getPackageMaxVersion());
        stmt.bindLong(13, entity.getState());
        stmt.bindLong(14, entity.getSeries());
        stmt.bindLong(15, entity.getStuUsable());
        stmt.bindLong(16, entity.getArrangeMode());
        stmt.bindLong(17, entity.getBookType());
    }

    /**
     * Duplicate of the binding above for Android's SQLiteStatement; any change to slot order must
     * be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(2, bookName);
        }
 
        String bookCoverUrl = entity.getBookCoverUrl();
        if (bookCoverUrl != null) {
            stmt.bindString(3, bookCoverUrl);
        }
        stmt.bindLong(4, entity.getBookGrade());
 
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
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(11, label);
        }
        stmt.bindLong(12, entity.getPackageMaxVersion());
        stmt.bindLong(13, entity.getState());
        stmt.bindLong(14, entity.getSeries());
        stmt.bindLong(15, entity.getStuUsable());
        stmt.bindLong(16, entity.getArrangeMode());
        stmt.bindLong(17, entity.getBookType());
    }

    /**
     * Reads only the key column at the entity's offset, giving null when BOOK_ID is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Book readEntity(Cursor cursor, int offset) {
        // Builds a new Book from seventeen consecutive columns starting at offset. Each String
        // column is checked with isNull first, so a NULL maps to a null field.
        Book entity = new Book( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookCoverUrl
            cursor.getInt(offset + 3), // bookGrade
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bookIntroduction
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.getInt(offset + 6), // count
            cursor.getInt(offset + 7), // downloadCount
            cursor.getDouble(offset + 8), // size
            cursor.getInt(offset + 9), // subjectId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // label
            cursor.getLong(offset + 11), // packageMaxVersion
            cursor.getInt(offset + 12), // state
            cursor.getInt(offset + 13), // series
            cursor.getInt(offset + 14), // stuUsable
            cursor.getInt(offset + 15), // arrangeMode
            cursor.getInt(offset + 16) // bookType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // Fills an existing Book in place from the same columns, in the same order as the
        // constructor-based read.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookCoverUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookGrade(cursor.getInt(offset + 3));
        entity.setBookIntroduction(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCount(cursor.getInt(offset + 6));
        entity.setDownloadCount(cursor.getInt(offset + 7));
        entity.setSize(cursor.getDouble(offset + 8));
        entity.setSubjectId(cursor.getInt(offset + 9));
        entity.setLabel(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPackageMaxVersion(cursor.getLong(offset + 11));
        entity.setState(cursor.getInt(offset + 12));
        entity.setSeries(cursor.getInt(offset + 13));
        entity.setStuUsable(cursor.getInt(offset + 14));
        entity.setArrangeMode(cursor.getInt(offset + 15));
        entity.setBookType(cursor.getInt(offset + 16));
     }
    
    /**
     * The row id SQLite assigns is ignored and the key is the entity's own book id, so a Book
     * inserted with a null bookId ends up with a null key.
     */
    @Override
    protected final String updateKeyAfterInsert(Book entity, long rowId) {
        return entity.getBookId();
    }
    
    @Override
    public String getKey(Book entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    /**
     * A non-null book id counts as already having a key, so greenDAO's save updates the row
     * instead of inserting.
     */
    @Override
    public boolean hasKey(Book entity) {
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
