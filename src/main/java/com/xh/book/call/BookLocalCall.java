/*
 * Declares host-side operations for reading a local package version, checking whether a book is in
 * the database, and deleting one book or all of them.
 */
package com.xh.book.call;

/**
 * 本地相关回调
 *
 */
public interface BookLocalCall {

    /**
     * 获取本地包版本号
     *
     * @param packageId 包id
     * @return 本地版本号
     */
    long getVersion(String packageId);

    /**
     * 数据库是否存在此书
     * @param bookId
     * @return
     */
    boolean bookExist(String bookId);

    /**
     * 删除数据库之前所有的数据
     */
    void deleteAllBook();

    /**
     * 删除数据库中的一个书本
     * @param bookId
     */
    void deleteBook(String bookId);

    /**
     * No-op default: getVersion returns 0, the same number Book uses as VERSION_ERROR, and
     * bookExist always returns false.
     */
    class BookLocalCallDef implements BookLocalCall {

        @Override
        public long getVersion(String packageId) {
            return 0;
        }

        @Override
        public boolean bookExist(String bookId) {
            return false;
        }

        @Override
        public void deleteAllBook() {

        }

        @Override
        public void deleteBook(String bookId) {

        }
    }

}
