/*
 * Defines the book details action name and its bookId and category parameter keys.
 */
package com.xh.library.component.book_shelf;

/**
 * 书籍详情
 **/
public interface BookDetailsAction {

    String NAME = "book_details_action";

    interface Params{
        String BOOK_ID = "bookId";

        String CATEGORY = "category";
    }
}
