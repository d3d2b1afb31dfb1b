/*
 * Maps Template objects to rows of the xh_template_table SQLite table through greenDAO's
 * AbstractDao, with no primary key. Writes go through the two bindValues overloads, which bind
 * sixteen values in column order. Reads go through readEntity, which builds a new Template or
 * refreshes an existing one from cursor columns starting at a given offset. readKey, getKey and
 * hasKey return null or false, and updateKeyAfterInsert drops the row id, so this DAO tracks no
 * identity for its entities. The Properties ordinals, the column list in createTable, the bind
 * indexes and the cursor offsets must stay in step whenever a field changes.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.Template;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "xh_template_table".
*/
public class TemplateDao extends AbstractDao<Template, Void> {

    /**
     * The name is lower case and prefixed, and createTable and dropTable repeat it as a literal,
     * so all three must change together.
     */
    public static final String TABLENAME = "xh_template_table";

    /**
     * Properties of entity Template.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n means bind index n + 1 and cursor column offset + n. For example, Score has
         * ordinal 2, so it is bound at 3 and read at offset + 2. No property is flagged as primary
         * key.
         */
        public final static Property SystemTopic = new Property(0, int.class, "systemTopic", false, "SYSTEM_TOPIC");
        public final static Property UserQuestions = new Property(1, int.class, "userQuestions", false, "USER_QUESTIONS");
        public final static Property Score = new Property(2, float.class, "score", false, "SCORE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property AudioUrl = new Property(4, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property ReadyTime = new Property(5, float.class, "readyTime", false, "READY_TIME");
        public final static Property AudioFrequency = new Property(6, int.class, "audioFrequency", false, "AUDIO_FREQUENCY");
        public final static Property SpaceReadyTime = new Property(7, int.class, "spaceReadyTime", false, "SPACE_READY_TIME");
        public final static Property AudioPlayMode = new Property(8, int.class, "audioPlayMode", false, "AUDIO_PLAY_MODE");
        public final static Property EvaluationMode = new Property(9, int.class, "evaluationMode", false, "EVALUATION_MODE");
        public final static Property SchoolId = new Property(10, long.class, "schoolId", false, "SCHOOL_ID");
        public final static Property Subject = new Property(11, int.class, "subject", false, "SUBJECT");
        public final static Property LongestRecorded = new Property(12, float.class, "longestRecorded", false, "LONGEST_RECORDED");
        public final static Property ShortAudioFrequency = new Property(13, int.class, "shortAudioFrequency", false, "SHORT_AUDIO_FREQUENCY");
        public final static Property QuestionsName = new Property(14, String.class, "questionsName", false, "QUESTIONS_NAME");
        public final static Property BlankScore = new Property(15, float.class, "blankScore", false, "BLANK_SCORE");
    }


    public TemplateDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is only passed to the base class; this DAO keeps no field for it and hands
     * nothing to the entities.
     */
    public TemplateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the CREATE does nothing on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no key column, so each row has only SQLite's own rowid. Only DESCRIPTION,
        // AUDIO_URL and QUESTIONS_NAME accept NULL, matching the String fields; every numeric
        // field maps to a NOT NULL INTEGER or REAL column.
        db.execSQL("CREATE TABLE " + constraint + "\"xh_template_table\" (" + //
                "\"SYSTEM_TOPIC\" INTEGER NOT NULL ," + // 0: systemTopic
                "\"USER_QUESTIONS\" INTEGER NOT NULL ," + // 1: userQuestions
                "\"SCORE\" REAL NOT NULL ," + // 2: score
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"AUDIO_URL\" TEXT," + // 4: audioUrl
                "\"READY_TIME\" REAL NOT NULL ," + // 5: readyTime
                "\"AUDIO_FREQUENCY\" INTEGER NOT NULL ," + // 6: audioFrequency
                "\"SPACE_READY_TIME\" INTEGER NOT NULL ," + // 7: spaceReadyTime
                "\"AUDIO_PLAY_MODE\" INTEGER NOT NULL ," + // 8: audioPlayMode
                "\"EVALUATION_MODE\" INTEGER NOT NULL ," + // 9: evaluationMode
                "\"SCHOOL_ID\" INTEGER NOT NULL ," + // 10: schoolId
                "\"SUBJECT\" INTEGER NOT NULL ," + // 11: subject
                "\"LONGEST_RECORDED\" REAL NOT NULL ," + // 12: longestRecorded
                "\"SHORT_AUDIO_FREQUENCY\" INTEGER NOT NULL ," + // 13: shortAudioFrequency
                "\"QUESTIONS_NAME\" TEXT," + // 14: questionsName
                "\"BLANK_SCORE\" REAL NOT NULL );"); // 15: blankScore
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a missing table does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"xh_template_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Template entity) {
        // The statement is reused, and null text fields below are skipped. This clear is what
        // makes a skipped parameter NULL rather than the last entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSystemTopic());
        stmt.bindLong(2, entity.getUserQuestions());
        // Float fields are widened to double for the REAL column, and readEntity narrows them back
        // with getFloat.
        stmt.bindDouble(3, entity.getScore());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(5, audioUrl);
        }
        stmt.bindDouble(6, entity.getReadyTime());
        stmt.bindLong(7, entity.getAudioFrequency());
        stmt.bindLong(8, entity.getSpaceReadyTime());
        stmt.bindLong(9, entity.getAudioPlayMode());
        stmt.bindLong(10, entity.getEvaluationMode());
        // schoolId is a long and keeps its full range; the int fields around it are widened to
        // long only for binding.
        stmt.bindLong(11, entity.getSchoolId());
        stmt.bindLong(12, entity.getSubject());
        stmt.bindDouble(13, entity.getLongestRecorded());
        stmt.bindLong(14, entity.getShortAudioFrequency());
 
        String questionsName = entity.getQuestionsName();
        if (questionsName != null) {
            stmt.bindString(15, questionsName);
        }
        stmt.bindDouble(16, entity.getBlankScore());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Template entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; both overloads
        // must bind each field at the same index.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSystemTopic());
        stmt.bindLong(2, entity.getUserQuestions());
        stmt.bindDouble(3, entity.getScore());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(5, audioUrl);
        }
        stmt.bindDouble(6, entity.getReadyTime());
        stmt.bindLong(7, entity.getAudioFrequency());
        stmt.bindLong(8, entity.getSpaceReadyTime());
        stmt.bindLong(9, entity.getAudioPlayMode());
        stmt.bindLong(10, entity.getEvaluationMode());
        stmt.bindLong(11, entity.getSchoolId());
        stmt.bindLong(12, entity.getSubject());
        stmt.bindDouble(13, entity.getLongestRecorded());
        stmt.bindLong(14, entity.getShortAudioFrequency());
 
        String questionsName = entity.getQuestionsName();
        if (questionsName != null) {
            stmt.bindString(15, questionsName);
        }
        stmt.bindDouble(16, entity.getBlankScore());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so every row reports a null key.
        return null;
    }    

    @Override
    public Template readEntity(Cursor cursor, int offset) {
        // Arguments are passed in the constructor's parameter order, which matches the sixteen
        // columns. Each text column is checked with isNull, so a stored NULL becomes a null field.
        Template entity = new Template( //
            cursor.getInt(offset + 0), // systemTopic
            cursor.getInt(offset + 1), // userQuestions
            cursor.getFloat(offset + 2), // score
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // audioUrl
            cursor.getFloat(offset + 5), // readyTime
            cursor.getInt(offset + 6), // audioFrequency
            cursor.getInt(offset + 7), // spaceReadyTime
            cursor.getInt(offset + 8), // audioPlayMode
            cursor.getInt(offset + 9), // evaluationMode
            cursor.getLong(offset + 10), // schoolId
            cursor.getInt(offset + 11), // subject
            cursor.getFloat(offset + 12), // longestRecorded
            cursor.getInt(offset + 13), // shortAudioFrequency
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // questionsName
            cursor.getFloat(offset + 15) // blankScore
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Template entity, int offset) {
        // Overwrites every field of an existing Template from the row, using the same offsets as
        // the constructor path above.
        entity.setSystemTopic(cursor.getInt(offset + 0));
        entity.setUserQuestions(cursor.getInt(offset + 1));
        entity.setScore(cursor.getFloat(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAudioUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReadyTime(cursor.getFloat(offset + 5));
        entity.setAudioFrequency(cursor.getInt(offset + 6));
        entity.setSpaceReadyTime(cursor.getInt(offset + 7));
        entity.setAudioPlayMode(cursor.getInt(offset + 8));
        entity.setEvaluationMode(cursor.getInt(offset + 9));
        entity.setSchoolId(cursor.getLong(offset + 10));
        entity.setSubject(cursor.getInt(offset + 11));
        entity.setLongestRecorded(cursor.getFloat(offset + 12));
        entity.setShortAudioFrequency(cursor.getInt(offset + 13));
        entity.setQuestionsName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBlankScore(cursor.getFloat(offset + 15));
     }
    
    /**
     * The row id SQLite returns for the insert is discarded, so the Template object keeps no link
     * to its row.
     */
    @Override
    protected final Void updateKeyAfterInsert(Template entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Template entity) {
        // Always returns null, matching readKey: there is no key to report for any entity.
        return null;
    }

    @Override
    public boolean hasKey(Template entity) {
        // Returns false for every entity, consistent with the Void key type.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
