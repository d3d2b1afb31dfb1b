/*
 * Linear search that returns the first book whose id equals the given one. It returns null for an
 * empty id, a null or empty list, or no match.
 */
package com.xh.book.util;

import android.text.TextUtils;

import com.xh.book.entity.Book;

import java.util.List;

public class BookUtil {

    /**
     * 查找教材
     */
    private static Book findBookByBookId(String bookId,List<Book> books){
        if(TextUtils.isEmpty(bookId) || books == null || books.isEmpty()){
            return null;
        }
        for(Book book: books){
            // bookId is already known to be non-empty here, so calling equals on it tolerates
            // books whose own id is null.
            if(bookId.equals(book.getBookId())){
                return book;
            }
        }
        return null;
    }
}
