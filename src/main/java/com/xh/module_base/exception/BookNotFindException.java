/*
 * Checked exception for a book lookup that finds nothing; create builds one with a fixed message
 * and records the missing book id, which callers read back through getBookId.
 */
package com.xh.module_base.exception;

public class BookNotFindException extends Exception {

    private static final long serialVersionUID = -1764504943854150408L;

    public static BookNotFindException create(String bookId) {
        return new BookNotFindException("书本不存在").setBookId(bookId);
    }


    private String bookId;

    public BookNotFindException(String message) {
        super(message);
    }

    public BookNotFindException setBookId(String bookId) {
        this.bookId = bookId;
        return this;
    }

    public String getBookId() {
        return bookId;
    }
}
