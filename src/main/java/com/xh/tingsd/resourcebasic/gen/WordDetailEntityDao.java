/*
 * Stores WordDetailEntity rows in the WORD_DETAIL_ENTITY table, keyed by the word string, and
 * turns the entity's two list fields into TEXT columns. Plain string fields are bound and read
 * directly. The example list and the definition list pass through WordExampleConverter and
 * StringConverter, of which this DAO holds one instance each. The converters are called on the way
 * in (convertToDatabaseValue) and on the way out (convertToEntityProperty). Statement positions
 * are the property ordinal + 1, and cursor columns are offset + ordinal, both following the column
 * order used in createTable.
 */
package com.xh.tingsd.resourcebasic.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.tingsd.resourcebasic.db.converter.StringConverter;
import com.xh.tingsd.resourcebasic.db.converter.WordExampleConverter;
import com.xh.tingsd.resourcebasic.entity.WordDetailEntity;
import com.xh.tingsd.resourcebasic.net.dto.WordExampleDTO;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WORD_DETAIL_ENTITY".
*/
public class WordDetailEntityDao extends AbstractDao<WordDetailEntity, String> {

    public static final String TABLENAME = "WORD_DETAIL_ENTITY";

    /**
     * Properties of entity WordDetailEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes WORD the primary key, so each word has at most one row. Ordinal 0
         * matches bind position 1 and cursor offset + 0.
         */
        public final static Property Word = new Property(0, String.class, "word", true, "WORD");
        public final static Property Audio = new Property(1, String.class, "audio", false, "AUDIO");
        public final static Property SoundMark = new Property(2, String.class, "soundMark", false, "SOUND_MARK");
        public final static Property Translate = new Property(3, String.class, "translate", false, "TRANSLATE");
        public final static Property PhotoUrl = new Property(4, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property Us = new Property(5, String.class, "us", false, "US");
        public final static Property UsAudio = new Property(6, String.class, "usAudio", false, "US_AUDIO");
        /**
         * This property is declared with String.class because the column holds the converted text,
         * not the List that the entity field holds. The same applies to DefinitionList.
         */
        public final static Property WordExampleList = new Property(7, String.class, "wordExampleList", false, "WORD_EXAMPLE_LIST");
        public final static Property DefinitionList = new Property(8, String.class, "definitionList", false, "DEFINITION_LIST");
    }

    /**
     * The converters are instance fields, so the DAO built for each session has its own pair. Both
     * bindValues methods and both readEntity methods use them.
     */
    private final WordExampleConverter wordExampleListConverter = new WordExampleConverter();
    private final StringConverter definitionListConverter = new StringConverter();

    public WordDetailEntityDao(DaoConfig config) {
        super(config);
    }
    
    public WordDetailEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when asked, so the call does not fail on a file that already has the
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All nine columns are TEXT, including the two list columns, which receive converter
        // output. This column order must match the Properties ordinals and every bind and cursor
        // position below.
        db.execSQL("CREATE TABLE " + constraint + "\"WORD_DETAIL_ENTITY\" (" + //
                "\"WORD\" TEXT PRIMARY KEY ," + // 0: word
                "\"AUDIO\" TEXT," + // 1: audio
                "\"SOUND_MARK\" TEXT," + // 2: soundMark
                "\"TRANSLATE\" TEXT," + // 3: translate
                "\"PHOTO_URL\" TEXT," + // 4: photoUrl
                "\"US\" TEXT," + // 5: us
                "\"US_AUDIO\" TEXT," + // 6: usAudio
                "\"WORD_EXAMPLE_LIST\" TEXT," + // 7: wordExampleList
                "\"DEFINITION_LIST\" TEXT);"); // 8: definitionList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORD_DETAIL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WordDetailEntity entity) {
        // The statement can be reused, so old bindings are cleared. A null field then leaves its
        // column NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(1, word);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(2, audio);
        }
 
        String soundMark = entity.getSoundMark();
        if (soundMark != null) {
            stmt.bindString(3, soundMark);
        }
 
        String translate = entity.getTranslate();
        if (translate != null) {
            stmt.bindString(4, translate);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(5, photoUrl);
        }
 
        String us = entity.getUs();
        if (us != null) {
            stmt.bindString(6, us);
        }
 
        String usAudio = entity.getUsAudio();
        if (usAudio != null) {
            stmt.bindString(7, usAudio);
        }
 
        // A null list leaves column 8 NULL and skips the converter. A non-null list, even an empty
        // one, is converted and bound, so what an empty list stores is decided by
        // WordExampleConverter.
        List<WordExampleDTO> wordExampleList = entity.getWordExampleList();
        if (wordExampleList != null) {
            stmt.bindString(8, wordExampleListConverter.convertToDatabaseValue(wordExampleList));
        }
 
        // Follows the same rule as the example list: a null list gives a NULL column 9, and any
        // other list goes through StringConverter.
        List<String> definitionList = entity.getDefinitionList();
        if (definitionList != null) {
            stmt.bindString(9, definitionListConverter.convertToDatabaseValue(definitionList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WordDetailEntity entity) {
        stmt.clearBindings();
 
        String word = entity.getWord();
        if (word != null) {
            stmt.bindString(1, word);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(2, audio);
        }
 
        String soundMark = entity.getSoundMark();
        if (soundMark != null) {
            stmt.bindString(3, soundMark);
        }
 
        String translate = entity.getTranslate();
        if (translate != null) {
            stmt.bindString(4, translate);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(5, photoUrl);
        }
 
        String us = entity.getUs();
        if (us != null) {
            stmt.bindString(6, us);
        }
 
        String usAudio = entity.getUsAudio();
        if (usAudio != null) {
            stmt.bindString(7, usAudio);
        }
 
        List<WordExampleDTO> wordExampleList = entity.getWordExampleList();
        if (wordExampleList != null) {
            stmt.bindString(8, wordExampleListConverter.convertToDatabaseValue(wordExampleList));
        }
 
        List<String> definitionList = entity.getDefinitionList();
        if (definitionList != null) {
            stmt.bindString(9, definitionListConverter.convertToDatabaseValue(definitionList));
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the WORD column itself, read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public WordDetailEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from nine columns starting at offset. For the two list columns,
        // isNull is checked before the converter runs, so a NULL column becomes a null list
        // without calling convertToEntityProperty. For example, a row whose DEFINITION_LIST is
        // NULL comes back with getDefinitionList() returning null, not an empty list.
        WordDetailEntity entity = new WordDetailEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // word
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // audio
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // soundMark
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // translate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photoUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // us
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // usAudio
            cursor.isNull(offset + 7) ? null : wordExampleListConverter.convertToEntityProperty(cursor.getString(offset + 7)), // wordExampleList
            cursor.isNull(offset + 8) ? null : definitionListConverter.convertToEntityProperty(cursor.getString(offset + 8)) // definitionList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WordDetailEntity entity, int offset) {
        // Refreshes an existing entity in place, using the same column order and null handling as
        // the constructor call above.
        entity.setWord(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAudio(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSoundMark(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTranslate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhotoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUs(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUsAudio(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // The list fields are replaced with whatever the converter returns for the stored text, or
        // with null for a NULL column. Any unsaved edits to the old lists are therefore no longer
        // reachable through the entity.
        entity.setWordExampleList(cursor.isNull(offset + 7) ? null : wordExampleListConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setDefinitionList(cursor.isNull(offset + 8) ? null : definitionListConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    @Override
    protected final String updateKeyAfterInsert(WordDetailEntity entity, long rowId) {
        // The caller sets the word before inserting, so it is returned as the key and rowId is not
        // used.
        return entity.getWord();
    }
    
    @Override
    public String getKey(WordDetailEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getWord();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WordDetailEntity entity) {
        // This reads entity directly, so it needs a non-null argument. An entity with a null word
        // counts as having no key.
        return entity.getWord() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
