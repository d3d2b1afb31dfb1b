/*
 * Wraps the book-shelf request. initBooks posts the parameters and parses the reply into a map
 * from category id string to books. initBooksWarp flattens that map into one list, setting each
 * non-null book's category from its key.
 */
package com.xh.common.http;

import com.google.gson.reflect.TypeToken;
import com.xh.book.entity.Book;
import com.xh.common.http.params.InitBooksParams;
import com.xh.library.data.utils.ListUtils;
import com.xh.tingsd.commoncore.http.base.HTTPRequest;

import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainApi {
    public static Single<Map<String, List<Book>>> initBooks(InitBooksParams params) {
        Type type = new TypeToken<Map<String, List<Book>>>() {
        }.getType();
        return HTTPRequest.sendPost("/api/v2/shelfBook/categoryId")
                .setData(params)
                .send(type);
    }

    public static Single<List<Book>> initBooksWarp(InitBooksParams params) {
        return initBooks(params)
                .map(
                        item -> {
                            List<Book> books = new ArrayList<>();
                            for (Map.Entry<String, List<Book>> entry1 : item.entrySet()) {
                                // A key that is not a decimal integer throws
                                // NumberFormatException, which fails the returned Single.
                                int categoryId = Integer.parseInt(entry1.getKey());
                                List<Book> bookList = ListUtils.safeList(entry1.getValue());
                                for (Book book : bookList) {
                                    // Null entries are skipped here but are still added to the
                                    // output below.
                                    if (book != null) {
                                        book.setCategoryId(categoryId);
                                    }
                                }
                                // Books are appended per key in the map's iteration order. For
                                // example, {"5":[a,b],"7":[c]} gives [a, b, c] with categories 5,
                                // 5 and 7.
                                books.addAll(bookList);
                            }
                            return books;
                        });
    }
}
