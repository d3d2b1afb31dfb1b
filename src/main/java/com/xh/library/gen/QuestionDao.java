/*
 * Maps Question objects to rows of the xh_question table through greenDAO's AbstractDao.
 * bindValues writes all 26 fields into statement parameters 1 to 26, and readEntity builds or
 * refreshes a Question from 26 consecutive cursor columns starting at offset. Property ordinal n
 * is bound at parameter n plus one and read at offset plus n. This order appears in the Properties
 * list, both bindValues overloads, both readEntity overloads and the Question constructor, so any
 * added or moved column must change all of them together. No property is flagged as a key, so the
 * key hooks return null or false.
 */
package com.xh.library.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.xh.library.data.entity.question.Question;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "xh_question".
*/
public class QuestionDao extends AbstractDao<Question, Void> {

    /**
     * The SQL table that every statement and cursor handled here belongs to.
     */
    public static final String TABLENAME = "xh_question";

    /**
     * Properties of entity Question.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * id is stored in question_id but has a false key flag, so the DAO does not use it for
         * identity. Conditions on Properties.Id compare against question_id.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "question_id");
        /**
         * audioFileList is a single TEXT column. The DAO stores and returns the string unchanged
         * and does not split or parse it.
         */
        public final static Property AudioFileList = new Property(1, String.class, "audioFileList", false, "audio_file_list");
        public final static Property CheckType = new Property(2, int.class, "checkType", false, "check_type");
        public final static Property Difficulty = new Property(3, int.class, "difficulty", false, "difficulty");
        public final static Property DrawingUrl = new Property(4, String.class, "drawingUrl", false, "drawing_url");
        /**
         * The property and field are named ErroRate and erroRate, while the column is error_rate.
         * Queries must go through this Property rather than a column name built from the field
         * name.
         */
        public final static Property ErroRate = new Property(5, int.class, "erroRate", false, "error_rate");
        public final static Property ExplainContent = new Property(6, String.class, "explainContent", false, "explain_content");
        public final static Property ExplainContentType = new Property(7, int.class, "explainContentType", false, "explain_content_type");
        public final static Property ListeningUrl = new Property(8, String.class, "listeningUrl", false, "listening_url");
        /**
         * The four local_* columns are separate from drawing_url, explain_content, listening_url
         * and stem_content. Each column is bound and read on its own, and nothing here copies one
         * into another.
         */
        public final static Property LocalDrawingUrl = new Property(9, String.class, "localDrawingUrl", false, "local_drawing_url");
        public final static Property LocalExplainContent = new Property(10, String.class, "localExplainContent", false, "local_explain_content");
        public final static Property LocalListeningUrl = new Property(11, String.class, "localListeningUrl", false, "local_listening_url");
        public final static Property LocalStemContent = new Property(12, String.class, "localStemContent", false, "local_stem_content");
        public final static Property LockInputType = new Property(13, int.class, "lockInputType", false, "lock_input_type");
        /**
         * parentQuestionId and sonQuestionIds are plain strings. The DAO does not look up, load or
         * check the related questions.
         */
        public final static Property ParentQuestionId = new Property(14, String.class, "parentQuestionId", false, "parent_question_id");
        public final static Property QuestionSystemType = new Property(15, int.class, "questionSystemType", false, "question_system_type");
        public final static Property QuestionUserType = new Property(16, int.class, "questionUserType", false, "question_user_type");
        public final static Property SonQuestionIds = new Property(17, String.class, "sonQuestionIds", false, "son_question_ids");
        public final static Property StemContent = new Property(18, String.class, "stemContent", false, "stem_content");
        public final static Property StemContentType = new Property(19, int.class, "stemContentType", false, "stem_content_type");
        public final static Property SystemCatalogId = new Property(20, String.class, "systemCatalogId", false, "system_catalog_id");
        public final static Property TagCodes = new Property(21, String.class, "tagCodes", false, "tag_codes");
        public final static Property TotalScores = new Property(22, int.class, "totalScores", false, "total_scores");
        public final static Property VerifyStatus = new Property(23, int.class, "verifyStatus", false, "verify_status");
        public final static Property QuestionIndex = new Property(24, int.class, "questionIndex", false, "question_index");
        /**
         * role is the last column, ordinal 25, so it is bound at parameter 26 and read at offset
         * plus 25.
         */
        public final static Property Role = new Property(25, String.class, "role", false, "role");
    }


    public QuestionDao(DaoConfig config) {
        super(config);
    }
    
    public QuestionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Question entity) {
        // Fifteen of the 26 fields are strings that are skipped when null. Clearing sets every
        // parameter to NULL first, so those columns store NULL instead of values left over from
        // the previous entity on a reused statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves parameter 1 NULL, so rows with no question_id can be stored. readEntity
        // returns them with a null id.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String audioFileList = entity.getAudioFileList();
        if (audioFileList != null) {
            stmt.bindString(2, audioFileList);
        }
        // int fields are primitives and are always bound, so a zero value is stored as 0, never as
        // NULL.
        stmt.bindLong(3, entity.getCheckType());
        stmt.bindLong(4, entity.getDifficulty());
 
        String drawingUrl = entity.getDrawingUrl();
        if (drawingUrl != null) {
            stmt.bindString(5, drawingUrl);
        }
        // erroRate has ordinal 5 and goes to parameter 6, between drawingUrl at 5 and
        // explainContent at 7.
        stmt.bindLong(6, entity.getErroRate());
 
        String explainContent = entity.getExplainContent();
        if (explainContent != null) {
            stmt.bindString(7, explainContent);
        }
        stmt.bindLong(8, entity.getExplainContentType());
 
        String listeningUrl = entity.getListeningUrl();
        if (listeningUrl != null) {
            stmt.bindString(9, listeningUrl);
        }
 
        // The four local_* values occupy parameters 10 to 13 in a row. Moving one shifts every
        // later parameter.
        String localDrawingUrl = entity.getLocalDrawingUrl();
        if (localDrawingUrl != null) {
            stmt.bindString(10, localDrawingUrl);
        }
 
        String localExplainContent = entity.getLocalExplainContent();
        if (localExplainContent != null) {
            stmt.bindString(11, localExplainContent);
        }
 
        String localListeningUrl = entity.getLocalListeningUrl();
        if (localListeningUrl != null) {
            stmt.bindString(12, localListeningUrl);
        }
 
        String localStemContent = entity.getLocalStemContent();
        if (localStemContent != null) {
            stmt.bindString(13, localStemContent);
        }
        // lockInputType has ordinal 13 and is bound at parameter 14.
        stmt.bindLong(14, entity.getLockInputType());
 
        String parentQuestionId = entity.getParentQuestionId();
        if (parentQuestionId != null) {
            stmt.bindString(15, parentQuestionId);
        }
        // questionSystemType and questionUserType are ordinals 15 and 16, so they use parameters
        // 16 and 17.
        stmt.bindLong(16, entity.getQuestionSystemType());
        stmt.bindLong(17, entity.getQuestionUserType());
 
        String sonQuestionIds = entity.getSonQuestionIds();
        if (sonQuestionIds != null) {
            stmt.bindString(18, sonQuestionIds);
        }
 
        String stemContent = entity.getStemContent();
        if (stemContent != null) {
            stmt.bindString(19, stemContent);
        }
        stmt.bindLong(20, entity.getStemContentType());
 
        String systemCatalogId = entity.getSystemCatalogId();
        if (systemCatalogId != null) {
            stmt.bindString(21, systemCatalogId);
        }
 
        String tagCodes = entity.getTagCodes();
        if (tagCodes != null) {
            stmt.bindString(22, tagCodes);
        }
        // totalScores, verifyStatus and questionIndex are ordinals 22 to 24 and are bound at
        // parameters 23 to 25.
        stmt.bindLong(23, entity.getTotalScores());
        stmt.bindLong(24, entity.getVerifyStatus());
        stmt.bindLong(25, entity.getQuestionIndex());
 
        String role = entity.getRole();
        // role at parameter 26 is the last binding. Its index must equal the number of columns,
        // 26.
        if (role != null) {
            stmt.bindString(26, role);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but for a plain Android statement.
     * Both overloads must list the same 26 indices with the same null checks, or rows written
     * through one type would differ from rows written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Question entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String audioFileList = entity.getAudioFileList();
        if (audioFileList != null) {
            stmt.bindString(2, audioFileList);
        }
        stmt.bindLong(3, entity.getCheckType());
        stmt.bindLong(4, entity.getDifficulty());
 
        String drawingUrl = entity.getDrawingUrl();
        if (drawingUrl != null) {
            stmt.bindString(5, drawingUrl);
        }
        stmt.bindLong(6, entity.getErroRate());
 
        String explainContent = entity.getExplainContent();
        if (explainContent != null) {
            stmt.bindString(7, explainContent);
        }
        stmt.bindLong(8, entity.getExplainContentType());
 
        String listeningUrl = entity.getListeningUrl();
        if (listeningUrl != null) {
            stmt.bindString(9, listeningUrl);
        }
 
        String localDrawingUrl = entity.getLocalDrawingUrl();
        if (localDrawingUrl != null) {
            stmt.bindString(10, localDrawingUrl);
        }
 
        String localExplainContent = entity.getLocalExplainContent();
        if (localExplainContent != null) {
            stmt.bindString(11, localExplainContent);
        }
 
        String localListeningUrl = entity.getLocalListeningUrl();
        if (localListeningUrl != null) {
            stmt.bindString(12, localListeningUrl);
        }
 
        String localStemContent = entity.getLocalStemContent();
        if (localStemContent != null) {
            stmt.bindString(13, localStemContent);
        }
        stmt.bindLong(14, entity.getLockInputType());
 
        String parentQuestionId = entity.getParentQuestionId();
        if (parentQuestionId != null) {
            stmt.bindString(15, parentQuestionId);
        }
        stmt.bindLong(16, entity.getQuestionSystemType());
        stmt.bindLong(17, entity.getQuestionUserType());
 
        String sonQuestionIds = entity.getSonQuestionIds();
        if (sonQuestionIds != null) {
            stmt.bindString(18, sonQuestionIds);
        }
 
        String stemContent = entity.getStemContent();
        if (stemContent != null) {
            stmt.bindString(19, stemContent);
        }
        stmt.bindLong(20, entity.getStemContentType());
 
        String systemCatalogId = entity.getSystemCatalogId();
        if (systemCatalogId != null) {
            stmt.bindString(21, systemCatalogId);
        }
 
        String tagCodes = entity.getTagCodes();
        if (tagCodes != null) {
            stmt.bindString(22, tagCodes);
        }
        stmt.bindLong(23, entity.getTotalScores());
        stmt.bindLong(24, entity.getVerifyStatus());
        stmt.bindLong(25, entity.getQuestionIndex());
 
        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(26, role);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The key type is Void, so no key column exists to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Question readEntity(Cursor cursor, int offset) {
        // Arguments are passed in ordinal order and must match the Question constructor's
        // parameter order. Two String or two int parameters swapped there would still compile but
        // fill the wrong fields. With offset 0, role comes from column 25. With offset 10, it
        // comes from column 35.
        Question entity = new Question(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // audioFileList
            cursor.getInt(offset + 2), // checkType
            cursor.getInt(offset + 3), // difficulty
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // drawingUrl
            cursor.getInt(offset + 5), // erroRate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // explainContent
            cursor.getInt(offset + 7), // explainContentType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // listeningUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // localDrawingUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // localExplainContent
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // localListeningUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // localStemContent
            cursor.getInt(offset + 13), // lockInputType
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // parentQuestionId
            cursor.getInt(offset + 15), // questionSystemType
            cursor.getInt(offset + 16), // questionUserType
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sonQuestionIds
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // stemContent
            cursor.getInt(offset + 19), // stemContentType
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // systemCatalogId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // tagCodes
            cursor.getInt(offset + 22), // totalScores
            cursor.getInt(offset + 23), // verifyStatus
            cursor.getInt(offset + 24), // questionIndex
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // role
        );
        // Returns the new Question without any key being attached, because getKey has none to
        // give.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Question entity, int offset) {
        // Refreshes an existing Question in place, setting all 26 fields from the same positions
        // as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAudioFileList(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The int columns are read with getInt and the string columns with isNull plus getString.
        // Only the string fields can come back as null.
        entity.setCheckType(cursor.getInt(offset + 2));
        entity.setDifficulty(cursor.getInt(offset + 3));
        entity.setDrawingUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setErroRate(cursor.getInt(offset + 5));
        entity.setExplainContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExplainContentType(cursor.getInt(offset + 7));
        entity.setListeningUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLocalDrawingUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLocalExplainContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLocalListeningUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLocalStemContent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLockInputType(cursor.getInt(offset + 13));
        entity.setParentQuestionId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setQuestionSystemType(cursor.getInt(offset + 15));
        entity.setQuestionUserType(cursor.getInt(offset + 16));
        entity.setSonQuestionIds(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStemContent(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStemContentType(cursor.getInt(offset + 19));
        entity.setSystemCatalogId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTagCodes(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTotalScores(cursor.getInt(offset + 22));
        entity.setVerifyStatus(cursor.getInt(offset + 23));
        entity.setQuestionIndex(cursor.getInt(offset + 24));
        // role is read from offset plus 25, matching its bind at parameter 26.
        entity.setRole(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Question entity, long rowId) {
        // The row id from SQLite is discarded, and question_id is not set from it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Question entity) {
        // Returns null even for a Question with an id, because that id is not declared as a key.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Question entity) {
        // Returns false for every Question, so the base class's save() always inserts and never
        // updates an existing row.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao call updateKeyAfterInsert after an insert. That hook returns null, so
        // the Question's fields are unchanged.
        return true;
    }
    
}
