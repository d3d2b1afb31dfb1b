/*
 * Maps CatalogStatusEntity objects to the CATALOG_STATUS_ENTITY table, keyed by a nullable Long
 * row id. SQLite assigns that id on insert and updateKeyAfterInsert copies it back into the
 * entity. The column order 0 to 5 from Properties is shared by createTable, bindValues (slots 1 to
 * 6) and both readEntity overloads. A unique index on CATALOG_ID allows at most one row per
 * catalog id, though rows whose catalog id is NULL do not collide with each other.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.CatalogStatusEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CATALOG_STATUS_ENTITY".
*/
public class CatalogStatusEntityDao extends AbstractDao<CatalogStatusEntity, Long> {

    public static final String TABLENAME = "CATALOG_STATUS_ENTITY";

    /**
     * Properties of entity CatalogStatusEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is stored in "_id"; as a Long it stays null until the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CatalogId = new Property(1, String.class, "catalogId", false, "CATALOG_ID");
        public final static Property ParentId = new Property(2, String.class, "parentId", false, "PARENT_ID");
        public final static Property BookId = new Property(3, String.class, "bookId", false, "BOOK_ID");
        /**
         * Status and ShowAnswer are primitive ints, so their columns are NOT NULL and they are
         * read with no null check.
         */
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property ShowAnswer = new Property(5, int.class, "showAnswer", false, "SHOW_ANSWER");
    }

    public CatalogStatusEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CatalogStatusEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is applied to both the table and the index statement, so repeated calls with
        // true are harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table is created before the unique CATALOG_ID index, which needs the table to exist.
        // After that, a second row with the same non-null catalog id breaks the index.
        db.execSQL("CREATE TABLE " + constraint + "\"CATALOG_STATUS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATALOG_ID\" TEXT," + // 1: catalogId
                "\"PARENT_ID\" TEXT," + // 2: parentId
                "\"BOOK_ID\" TEXT," + // 3: bookId
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"SHOW_ANSWER\" INTEGER NOT NULL );"); // 5: showAnswer
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CATALOG_STATUS_ENTITY_CATALOG_ID ON \"CATALOG_STATUS_ENTITY\"" +
                " (\"CATALOG_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes along with it, so the CATALOG_ID index needs no
        // separate statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATALOG_STATUS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CatalogStatusEntity entity) {
        // The statement is reused; clearing first makes each skipped null field NULL instead of
        // the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(2, catalogId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(4, bookId);
        }
        // status and showAnswer are bound unconditionally to slots 5 and 6 because their columns
        // reject NULL.
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getShowAnswer());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CatalogStatusEntity entity) {
        // Same slot layout as the DatabaseStatement overload; keep the two identical when columns
        // change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(2, catalogId);
        }
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(3, parentId);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(4, bookId);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getShowAnswer());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the given offset, so with offset 2 the id comes from column 2; a NULL
        // id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CatalogStatusEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, bookId comes from column 3, status from column 4 and showAnswer from
        // column 5, matching the Properties ordinals.
        CatalogStatusEntity entity = new CatalogStatusEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // catalogId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookId
            cursor.getInt(offset + 4), // status
            cursor.getInt(offset + 5) // showAnswer
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CatalogStatusEntity entity, int offset) {
        // In-place refill of an existing entity, permitted because isEntityUpdateable returns
        // true.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCatalogId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setShowAnswer(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CatalogStatusEntity entity, long rowId) {
        // Writes the SQLite row id of the new row into the entity so later updates and deletes
        // target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CatalogStatusEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CatalogStatusEntity entity) {
        // A null id marks an entity with no row yet; the entity argument must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to overwrite entity fields from a cursor via the three-argument
        // readEntity.
        return true;
    }
    
}
