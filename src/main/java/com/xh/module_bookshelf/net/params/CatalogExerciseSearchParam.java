/*
 * Immutable holder of the two path values, both kept as strings. They are set once in the
 * constructor and read back through the getters.
 */
package com.xh.module_bookshelf.net.params;

/**
 * Path values of GET /api/v2/user/{userId}/book/{bookId}/catalog/status.
 */
public class CatalogExerciseSearchParam {

    private final String userId;
    private final String bookId;

    public CatalogExerciseSearchParam(String userId, String bookId) {
        this.userId = userId;
        this.bookId = bookId;
    }

    public String getUserId() {
        return userId;
    }

    public String getBookId() {
        return bookId;
    }
}
