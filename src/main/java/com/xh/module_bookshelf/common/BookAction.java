/*
 * Action-name strings for the bookshelf module, one constant per operation. Examples are loading
 * the shelf, checking a category type, fetching questions or question ids, downloading a book,
 * reading labels and getting a book by id.
 */
package com.xh.module_bookshelf.common;

public class BookAction {
    public static final String ACTION_SHELFBOOK="shelfBook";
    public static final String ACTION_CHECK_CATEGORY_TYPE="checkCategoryType";
    public static final String ACTION_GET_QUESTIONS="getQuestions";
    public static final String ACTION_GET_QUESTIONIDS_BY_CATALOG="getQuestionIdsByCatalog";
    public static final String ACTION_DOWNLOAD_BOOK="downloadBookById";
    public static final String ACTION_GET_BOOK_LABELS="getBookLabels";
    public static final String ACTION_GET_BOOK_BY_ID="getBookById";
    public static final String ACTION_GET_QUESTION="getQuestion";
}
