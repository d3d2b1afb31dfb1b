/*
 * Shared key strings for the book id, call id and data parameters.
 */
package com.xh.library.component;

public interface ParamsCommon {
    String BOOK_ID = "bookId";
    String CALL_ID = "callId";
    String DATA = "data";
}
