/*
 * Defines the bookshelf action name and its single catalogId parameter key.
 */
package com.xh.library.component.book_shelf;

/**
 * 书架
 **/
public interface BookShelfAction {
    String NAME = "book_shelf_action";

    interface Params {
        /**
         * 目录
         */
        String CATALOG_ID = "catalogId";
    }
}
