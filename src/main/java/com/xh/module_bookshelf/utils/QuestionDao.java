/*
 * Names the question database's tables, each built from the shared "xh_" prefix, and holds the
 * open database that queries run against.
 */
package com.xh.module_bookshelf.utils;

import android.database.sqlite.SQLiteDatabase;

public class QuestionDao {
    private static final String BASE_TABLE = "xh_";
    public static final String QUESTION_TABLE = BASE_TABLE + "question";

    public static final String ANSWER_TABLE = BASE_TABLE + "answer";
    public static final String VERSION_TABLE = BASE_TABLE + "version";
    public static final String CATALOG_TABLE = BASE_TABLE + "catalog";
    public static final String CATALOG_TAG_RELATION_TABLE = BASE_TABLE + "catalog_tag";
    public static final String TAG_RELATION_TABLE = BASE_TABLE + "tag_relation";
    public static final String QUESTION_PROPERTY_TABLE = BASE_TABLE + "question_property";
    public static final String LECTTURE_TABLE = BASE_TABLE + "lecture";

    /**
     * Protected so subclasses and this package can run queries on the handle passed in.
     */
    protected SQLiteDatabase mSqLiteDatabase;

    public QuestionDao(SQLiteDatabase sqLiteDatabase) {
        mSqLiteDatabase = sqLiteDatabase;
    }

}
