/*
 * Maps Label objects to rows of the LABEL table through greenDAO's AbstractDao. bindValues copies
 * a Label's eight fields into statement parameters, and readEntity builds or refreshes a Label
 * from one cursor row. createTable and dropTable run the schema SQL directly on a Database,
 * outside any DAO instance, so the table has to exist before rows are read or written. One column
 * order is shared by four things: the Properties ordinals, the CREATE TABLE column list, the
 * 1-based bind indices and the 0-based cursor offsets. The key type is Void, so each key hook
 * returns null or false.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.book.Label;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LABEL".
*/
public class LabelDao extends AbstractDao<Label, Void> {

    /**
     * createTable and dropTable hard-code this same name in their SQL, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "LABEL";

    /**
     * Properties of entity Label.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's position. It is read at cursor offset plus that
         * number and bound at that number plus one. The false flag marks the column as not a
         * primary key, and the last argument is the SQL column name used by query conditions.
         */
        public final static Property CategoryId = new Property(0, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property CategoryName = new Property(2, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property LayoutType = new Property(3, int.class, "layoutType", false, "LAYOUT_TYPE");
        public final static Property ParentCategoryId = new Property(4, int.class, "parentCategoryId", false, "PARENT_CATEGORY_ID");
        public final static Property SortNumber = new Property(5, int.class, "sortNumber", false, "SORT_NUMBER");
        public final static Property StageType = new Property(6, int.class, "stageType", false, "STAGE_TYPE");
        public final static Property SubjectId = new Property(7, int.class, "subjectId", false, "SUBJECT_ID");
    }


    public LabelDao(DaoConfig config) {
        super(config);
    }
    
    public LabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty prefix the statement is a plain CREATE TABLE, which fails if LABEL already
        // exists. Passing true makes a repeated call do nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The six int fields are NOT NULL, matching the primitive getters that bindValues always
        // binds. Only PACKAGE_NAME and CATEGORY_NAME accept NULL, which is what they hold when the
        // entity's string is null.
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL\" (" +
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 0: categoryId
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"CATEGORY_NAME\" TEXT," + // 2: categoryName
                "\"LAYOUT_TYPE\" INTEGER NOT NULL ," + // 3: layoutType
                "\"PARENT_CATEGORY_ID\" INTEGER NOT NULL ," + // 4: parentCategoryId
                "\"SORT_NUMBER\" INTEGER NOT NULL ," + // 5: sortNumber
                "\"STAGE_TYPE\" INTEGER NOT NULL ," + // 6: stageType
                "\"SUBJECT_ID\" INTEGER NOT NULL );"); // 7: subjectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails if there is no LABEL table. With true it does
        // nothing in that case. Either way, a successful drop discards every stored label.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Label entity) {
        // Statements can be reused across entities, and null strings below are skipped rather than
        // bound. Clearing first resets every parameter to NULL, so a skipped column stores NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
        // Bind indices are 1-based, so column 0 (CATEGORY_ID) is parameter 1 and each later column
        // is its ordinal plus one.
        stmt.bindLong(1, entity.getCategoryId());
 
        String packageName = entity.getPackageName();
        // When packageName is null, parameter 2 is left at the NULL set by clearBindings, and
        // readEntity turns it back into null.
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }
        stmt.bindLong(4, entity.getLayoutType());
        stmt.bindLong(5, entity.getParentCategoryId());
        stmt.bindLong(6, entity.getSortNumber());
        stmt.bindLong(7, entity.getStageType());
        stmt.bindLong(8, entity.getSubjectId());
    }

    /**
     * Does the same work as the DatabaseStatement overload, but for a plain Android statement.
     * Both must keep identical indices and null handling, or a row's contents would depend on
     * which statement type was used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Label entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCategoryId());
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }
 
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }
        stmt.bindLong(4, entity.getLayoutType());
        stmt.bindLong(5, entity.getParentCategoryId());
        stmt.bindLong(6, entity.getSortNumber());
        stmt.bindLong(7, entity.getStageType());
        stmt.bindLong(8, entity.getSubjectId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The key type is Void and no column is a key, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Label readEntity(Cursor cursor, int offset) {
        // Offsets are 0-based from offset. With offset 0, packageName is column 1, which holds the
        // value bound at parameter 2. The isNull checks keep NULL text as null.
        Label entity = new Label(
            cursor.getInt(offset + 0), // categoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryName
            cursor.getInt(offset + 3), // layoutType
            cursor.getInt(offset + 4), // parentCategoryId
            cursor.getInt(offset + 5), // sortNumber
            cursor.getInt(offset + 6), // stageType
            cursor.getInt(offset + 7) // subjectId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Label entity, int offset) {
        // Refreshes an existing Label in place, using the same column positions as the constructor
        // form above.
        entity.setCategoryId(cursor.getInt(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLayoutType(cursor.getInt(offset + 3));
        entity.setParentCategoryId(cursor.getInt(offset + 4));
        entity.setSortNumber(cursor.getInt(offset + 5));
        entity.setStageType(cursor.getInt(offset + 6));
        entity.setSubjectId(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Label entity, long rowId) {
        // The row id SQLite assigned is dropped, because Label has no key field to receive it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Label entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Label entity) {
        // Returns false for every Label, so the base class's save() always inserts and never
        // updates.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao pass inserted entities to updateKeyAfterInsert. That hook returns null
        // here, so an insert leaves the Label unchanged.
        return true;
    }
    
}
