/*
 * Opens the download database at version 1; no schema is created, upgraded or downgraded here.
 */
package com.xh.module_bookshelf.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QuestionDbHelper extends SQLiteOpenHelper {

    public QuestionDbHelper(Context context, String dbPath) {
        // The path is concatenated directly, so "/data/books/" gives "/data/books/download.db".
        super(context, dbPath + "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
