/*
 * Maps Local book records to a thirteen-column SQLite table keyed by the String bookId instead of
 * a numeric row id. Writes bind fields by 1-based parameter index in bindValues, and reads take
 * them back from cursor positions offset to offset + 12 in readKey and the two readEntity
 * overloads. Because the key is text, an insert never assigns it: updateKeyAfterInsert ignores the
 * row id, and the caller must set bookId itself. The column order in createTable, the Properties
 * ordinals, the bind indexes and the cursor positions must stay in step.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.book.Local;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOCAL".
*/
public class LocalDao extends AbstractDao<Local, String> {

    /**
     * Name of this DAO's table; createTable and dropTable quote the same name literally.
     */
    public static final String TABLENAME = "LOCAL";

    /**
     * Properties of entity Local.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * BookId is the only property flagged as the primary key, and its column is book_id rather
         * than _id.
         */
        public final static Property BookId = new Property(0, String.class, "bookId", true, "book_id");
        public final static Property Grade = new Property(1, int.class, "grade", false, "grade");
        public final static Property Series = new Property(2, int.class, "series", false, "series");
        public final static Property Version = new Property(3, long.class, "version", false, "version");
        /**
         * Column names here mix styles, such as downTime versus operate_time, so queries should
         * take them from these Property objects rather than retype them.
         */
        public final static Property DownTime = new Property(4, long.class, "downTime", false, "downTime");
        public final static Property CoverUrl = new Property(5, String.class, "coverUrl", false, "cover_url");
        public final static Property Lable = new Property(6, String.class, "lable", false, "lable");
        public final static Property BookType = new Property(7, int.class, "bookType", false, "book_type");
        public final static Property OperateTime = new Property(8, long.class, "operateTime", false, "operate_time");
        public final static Property BookName = new Property(9, String.class, "bookName", false, "book_name");
        public final static Property LastName = new Property(10, String.class, "lastName", false, "last_name");
        public final static Property TotalNum = new Property(11, int.class, "totalNum", false, "total_num");
        public final static Property States = new Property(12, int.class, "states", false, "states");
    }

    public LocalDao(DaoConfig config) {
        super(config);
    }
    
    public LocalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // book_id is a TEXT primary key, so unlike an INTEGER PRIMARY KEY it is not the SQLite row
        // id; every primitive field maps to a NOT NULL INTEGER column, including the long version
        // and the times.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL\" (" + //
                "\"book_id\" TEXT PRIMARY KEY ," + // 0: bookId
                "\"grade\" INTEGER NOT NULL ," + // 1: grade
                "\"series\" INTEGER NOT NULL ," + // 2: series
                "\"version\" INTEGER NOT NULL ," + // 3: version
                "\"downTime\" INTEGER NOT NULL ," + // 4: downTime
                "\"cover_url\" TEXT," + // 5: coverUrl
                "\"lable\" TEXT," + // 6: lable
                "\"book_type\" INTEGER NOT NULL ," + // 7: bookType
                "\"operate_time\" INTEGER NOT NULL ," + // 8: operateTime
                "\"book_name\" TEXT," + // 9: bookName
                "\"last_name\" TEXT," + // 10: lastName
                "\"total_num\" INTEGER NOT NULL ," + // 11: totalNum
                "\"states\" INTEGER NOT NULL );"); // 12: states
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Local entity) {
        // Bindings are cleared first so that a null bookId or String field, skipped below, goes in
        // as NULL rather than whatever a reused statement last held.
        stmt.clearBindings();
 
        // The key is bound at index 1 like any other field; it is not generated, so it comes
        // straight from the entity.
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        // int fields such as grade widen to long for bindLong; each index is the property ordinal
        // plus one, for example bookType (ordinal 7) at 8 and states (ordinal 12) at 13.
        stmt.bindLong(2, entity.getGrade());
        stmt.bindLong(3, entity.getSeries());
        stmt.bindLong(4, entity.getVersion());
        stmt.bindLong(5, entity.getDownTime());
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(6, coverUrl);
        }
 
        String lable = entity.getLable();
        if (lable != null) {
            stmt.bindString(7, lable);
        }
        stmt.bindLong(8, entity.getBookType());
        stmt.bindLong(9, entity.getOperateTime());
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(10, bookName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(11, lastName);
        }
        stmt.bindLong(12, entity.getTotalNum());
        stmt.bindLong(13, entity.getStates());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Local entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; any change to one must
        // be copied to the other.
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        stmt.bindLong(2, entity.getGrade());
        stmt.bindLong(3, entity.getSeries());
        stmt.bindLong(4, entity.getVersion());
        stmt.bindLong(5, entity.getDownTime());
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(6, coverUrl);
        }
 
        String lable = entity.getLable();
        if (lable != null) {
            stmt.bindString(7, lable);
        }
        stmt.bindLong(8, entity.getBookType());
        stmt.bindLong(9, entity.getOperateTime());
 
        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(10, bookName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(11, lastName);
        }
        stmt.bindLong(12, entity.getTotalNum());
        stmt.bindLong(13, entity.getStates());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in the first column at offset; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Local readEntity(Cursor cursor, int offset) {
        // With offset 0 the fields come from columns 0 to 12 in declaration order, and a nonzero
        // offset shifts every position by that amount. String columns are checked with isNull,
        // while numeric ones are read directly because they are declared NOT NULL.
        Local entity = new Local( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
            cursor.getInt(offset + 1), // grade
            cursor.getInt(offset + 2), // series
            cursor.getLong(offset + 3), // version
            cursor.getLong(offset + 4), // downTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coverUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lable
            cursor.getInt(offset + 7), // bookType
            cursor.getLong(offset + 8), // operateTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bookName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lastName
            cursor.getInt(offset + 11), // totalNum
            cursor.getInt(offset + 12) // states
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Local entity, int offset) {
        // Overwrites every field of the given instance, bookId included, from the same positions
        // the constructor form uses.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGrade(cursor.getInt(offset + 1));
        entity.setSeries(cursor.getInt(offset + 2));
        entity.setVersion(cursor.getLong(offset + 3));
        entity.setDownTime(cursor.getLong(offset + 4));
        entity.setCoverUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLable(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBookType(cursor.getInt(offset + 7));
        entity.setOperateTime(cursor.getLong(offset + 8));
        entity.setBookName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLastName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTotalNum(cursor.getInt(offset + 11));
        entity.setStates(cursor.getInt(offset + 12));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Local entity, long rowId) {
        // rowId is not used because the key is bookId, which the entity already carries; the
        // existing value is returned as the key.
        return entity.getBookId();
    }
    
    @Override
    public String getKey(Local entity) {
        if(entity != null) {
            // A null entity yields a null key rather than an exception.
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Local entity) {
        // Requires a non-null entity; a Local with no bookId counts as having no key.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that this entity may be updated in place.
        return true;
    }
    
}
