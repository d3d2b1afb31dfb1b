/*
 * Maps Catalog objects to rows of the xh_catalog table and back for greenDAO, without a primary
 * key on the Java side. The Properties constants fix each field's column name and position. The
 * two bindValues methods write fields into a statement at position + 1, and the two readEntity
 * methods read them back from a cursor at offset + position. The key type is Void, and every key
 * method returns null or false, so greenDAO gets no key by which to track a Catalog.
 */
package com.xh.tingsd.resource.bookcontent.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.tingsd.resource.bookcontent.entity.Catalog;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "xh_catalog".
*/
public class CatalogDao extends AbstractDao<Catalog, Void> {

    public static final String TABLENAME = "xh_catalog";

    /**
     * Properties of entity Catalog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the first column in both statements and cursor rows. The false flag marks
         * catalog_id as not being the primary key, even though it holds the catalog's id; this
         * matches the key methods further down, which return nothing.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "catalog_id");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "book_id");
        /**
         * Each ordinal must equal the bind index minus one and the cursor offset used below. For
         * example, Index has ordinal 2, is bound at position 3 and is read at offset + 2.
         * Reordering these constants without changing bindValues and readEntity would shift every
         * later column.
         */
        public final static Property Index = new Property(2, int.class, "index", false, "catalog_index");
        public final static Property Name = new Property(3, String.class, "name", false, "catalog_name");
        public final static Property Count = new Property(4, int.class, "count", false, "question_count");
        public final static Property DeleteType = new Property(5, int.class, "deleteType", false, "delete_type");
        public final static Property ParentId = new Property(6, String.class, "parentId", false, "parent_id");
        public final static Property Codes = new Property(7, String.class, "codes", false, "codes");
        public final static Property Total = new Property(8, int.class, "total", false, "total");
    }

    public CatalogDao(DaoConfig config) {
        super(config);
    }
    
    public CatalogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Catalog entity) {
        // A statement can be reused for many rows, so the old bindings are cleared first. A null
        // String field is then simply left unbound, and its column gets NULL instead of the
        // previous row's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        // The int fields have no null case and are always bound, so an index of 0 is stored as 0,
        // not as NULL.
        stmt.bindLong(3, entity.getIndex());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getCount());
        stmt.bindLong(6, entity.getDeleteType());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(7, parentId);
        }
 
        String codes = entity.getCodes();
        if (codes != null) {
            stmt.bindString(8, codes);
        }
        stmt.bindLong(9, entity.getTotal());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Catalog entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        stmt.bindLong(3, entity.getIndex());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getCount());
        stmt.bindLong(6, entity.getDeleteType());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(7, parentId);
        }
 
        String codes = entity.getCodes();
        if (codes != null) {
            stmt.bindString(8, codes);
        }
        stmt.bindLong(9, entity.getTotal());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No column is read as a key, so a cursor row never yields one.
        return null;
    }    

    @Override
    public Catalog readEntity(Cursor cursor, int offset) {
        // Builds a new Catalog from nine consecutive columns starting at offset. The offset lets
        // this entity's columns start later in a row that holds other data first. NULL String
        // columns become null fields.
        Catalog entity = new Catalog( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.getInt(offset + 2), // index
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // count
            cursor.getInt(offset + 5), // deleteType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // parentId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // codes
            cursor.getInt(offset + 8) // total
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Catalog entity, int offset) {
        // Overwrites every field of an existing Catalog from the row, using the same column order
        // as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCount(cursor.getInt(offset + 4));
        entity.setDeleteType(cursor.getInt(offset + 5));
        entity.setParentId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCodes(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTotal(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(Catalog entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Catalog entity) {
        return null;
    }

    @Override
    public boolean hasKey(Catalog entity) {
        // Returns false for every entity, consistent with getKey returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
