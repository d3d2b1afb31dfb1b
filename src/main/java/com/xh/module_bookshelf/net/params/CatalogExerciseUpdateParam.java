package com.xh.module_bookshelf.net.params;

/**
 * Body of POST /api/v1/book/catalog without catalogs: the self-exercise switch of a book (status 2
 * open, 1 closed).
 */
public class CatalogExerciseUpdateParam {

    private final String bookId;
    /**
     * 2 opens self-exercise for the whole book and 1 closes it. No catalogs go with it.
     */
    private final int status;
    private final int schoolId;
    private final long userId;

    public CatalogExerciseUpdateParam(String bookId, int status, int schoolId, long userId) {
        this.bookId = bookId;
        this.status = status;
        this.schoolId = schoolId;
        this.userId = userId;
    }
}
