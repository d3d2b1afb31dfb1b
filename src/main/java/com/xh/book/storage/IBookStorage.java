/*
 * Declares the book store operations: save, load, update, delete, list all, list by category and
 * clear. DefAdapter gives a do-nothing default, so an implementation overrides only what it
 * supports.
 */
package com.xh.book.storage;

import com.xh.book.entity.Book;

import java.util.ArrayList;
import java.util.List;

public interface IBookStorage {
    void saveBook(Book book);

    Book getBook(String bookId);

    /**
     * 更新book
     */
    void updateBook(Book book);

    void deleteBook(String bookId);

    List<Book> getBooksAll();

    List<Book> getBooksByCategoryId(int categoryId);

    void deleteAll();

    /**
     * In the defaults, writes do nothing, getBook returns null and each list method returns a new
     * empty list. Callers never receive a null list from an unoverridden method.
     */
    class DefAdapter implements IBookStorage {

        @Override
        public void saveBook(Book book) {
        }

        @Override
        public Book getBook(String bookId) {
            return null;
        }

        @Override
        public void updateBook(Book book) {
        }

        @Override
        public void deleteBook(String bookId) {
        }

        @Override
        public List<Book> getBooksAll() {
            return new ArrayList<>();
        }

        @Override
        public List<Book> getBooksByCategoryId(int categoryId) {
            return new ArrayList<>();
        }

        @Override
        public void deleteAll() {
        }
    }
}
