package com.xh.module_bookshelf.utils;

import com.xh.module_base.base.XHApplication;

/**
 * Opens the download.db of a question-bank folder.
 */
public class DBForQuestionUtil {

    /**
     * @param dbPath the folder of download.db, ending with a separator
     */
    public static QuestionDbHelper getQuestionDbHelperByDBPath(String dbPath) {
        // Builds a new helper on every call. It is bound to the application context, so it never
        // holds an activity.
        return new QuestionDbHelper(XHApplication.getXHApplication(), dbPath);
    }
}
