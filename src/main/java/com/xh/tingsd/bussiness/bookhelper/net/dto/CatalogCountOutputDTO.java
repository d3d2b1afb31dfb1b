/*
 * Holds a count tied to a user, book and catalog, returned through the network layer as a
 * NetResult; the string getters return an empty string instead of null.
 */
package com.xh.tingsd.bussiness.bookhelper.net.dto;

import com.xh.tingsd.commoncore.http.base.NetResult;

public class CatalogCountOutputDTO implements NetResult {

    public int getUserId() {
        return userId;
    }

    private int userId;

    public String getBookId() {
        return bookId == null ? "" : bookId;
    }

    private String bookId;

    public String getCatalogId() {
        return catalogId == null ? "" : catalogId;
    }

    private String catalogId;

    public int getCount() {
        return count;
    }

    private int count;
}
