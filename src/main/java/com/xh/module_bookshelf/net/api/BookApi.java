/*
 * Requests the shelf books with a GET whose data comes from a BookShelfRequest, and returns a
 * Single that emits the parsed List<Book>.
 */
package com.xh.module_bookshelf.net.api;

import com.google.gson.reflect.TypeToken;
import com.xh.book.entity.Book;
import com.xh.module_bookshelf.net.bean.BookShelfRequest;
import com.xh.tingsd.commoncore.http.base.HTTPRequest;

import io.reactivex.Single;

import java.util.List;

public class BookApi {
    public static Single<List<Book>> getBook(BookShelfRequest params) {
        // The anonymous TypeToken keeps the generic List<Book> type, so the response is parsed
        // into a typed list.
        return HTTPRequest.sendGet("/api/v2/bookOnlineTypes/shelfBook")
                .setData(params).send(new TypeToken<List<Book>>() {
                }.getType());
    }
}
