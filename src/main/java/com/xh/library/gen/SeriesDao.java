/*
 * Stores Series objects in the three-column SERIES table through greenDAO, with no primary key
 * (key type Void). createTable and dropTable manage the table. The bindValues methods write
 * bookSeriesId, bookSeriesName and subjectId into parameters 1–3, and the readEntity methods read
 * them back from cursor columns offset+0 to offset+2 in the same order. The key methods return
 * null or false, so an insert never writes an id back into a Series.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.Series;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SeriesDao extends AbstractDao<Series, Void> {

    public static final String TABLENAME = "SERIES";


    /**
     * No Property is flagged as primary key, and the ordinals 0–2 give the column order used
     * everywhere below.
     */
    public static class Properties {
        public final static Property BookSeriesId = new Property(0, int.class, "bookSeriesId", false, "BOOK_SERIES_ID");
        public final static Property BookSeriesName = new Property(1, String.class, "bookSeriesName", false, "BOOK_SERIES_NAME");
        public final static Property SubjectId = new Property(2, int.class, "subjectId", false, "SUBJECT_ID");
    }


    public SeriesDao(DaoConfig config) {
        super(config);
    }

    public SeriesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    public static void createTable(Database db, boolean ifNotExists) {
        // No key column is declared, so rows are told apart only by SQLite's implicit rowid, which
        // this DAO never reads. The two integer columns are NOT NULL, and the name column may be
        // NULL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SERIES\" (" + //
                "\"BOOK_SERIES_ID\" INTEGER NOT NULL ," + // 0: bookSeriesId
                "\"BOOK_SERIES_NAME\" TEXT," + // 1: bookSeriesName
                "\"SUBJECT_ID\" INTEGER NOT NULL );"); // 2: subjectId
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SERIES\"";
        db.execSQL(sql);
    }


    @Override
    protected final void bindValues(DatabaseStatement stmt, Series entity) {
        // Clearing matters because a null bookSeriesName is skipped. For example, Series(5, null,
        // 2) binds 1=5, leaves parameter 2 as NULL and binds 3=2.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBookSeriesId());

        String bookSeriesName = entity.getBookSeriesName();
        if (bookSeriesName != null) {
            stmt.bindString(2, bookSeriesName);
        }
        stmt.bindLong(3, entity.getSubjectId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Series entity) {
        // This overload repeats the DatabaseStatement version, so a column change must be made in
        // both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBookSeriesId());

        String bookSeriesName = entity.getBookSeriesName();
        if (bookSeriesName != null) {
            stmt.bindString(2, bookSeriesName);
        }
        stmt.bindLong(3, entity.getSubjectId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The key type is Void, so there is no key column to read.
        return null;
    }

    @Override
    public Series readEntity(Cursor cursor, int offset) {
        // Only the name column is checked for NULL. The two ids are read directly with getInt.
        Series entity = new Series( //
                cursor.getInt(offset + 0), // bookSeriesId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookSeriesName
                cursor.getInt(offset + 2) // subjectId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Series entity, int offset) {
        // This overwrites an existing Series in place, in the same column order as the constructor
        // call above.
        entity.setBookSeriesId(cursor.getInt(offset + 0));
        entity.setBookSeriesName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubjectId(cursor.getInt(offset + 2));
    }

    @Override
    protected final Void updateKeyAfterInsert(Series entity, long rowId) {
        // The insert's rowId is discarded because Series has no key field to receive it.
        return null;
    }

    @Override
    public Void getKey(Series entity) {
        return null;
    }

    @Override
    public boolean hasKey(Series entity) {
        // Returning false reports that a Series never carries a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
