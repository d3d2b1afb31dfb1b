package com.xh.book;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.xh.book.call.BookLocalCall;
import com.xh.book.entity.Book;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bookshelf's book table (book.db through the book manager's own open helper). */
@RunWith(RobolectricTestRunner.class)
public class BookDatabaseTest {

    @Test
    public void savedBooksComeBackByCategoryWithTheirLocalVersion() {
        Application app = RuntimeEnvironment.getApplication();
        BookHandler handler = new BookHandler.Builder(app)
                .setAppDBPath(app.getDir("book-db", 0).getPath())
                .setVersionCall(new BookLocalCall.BookLocalCallDef() {
                    @Override
                    public boolean bookExist(String bookId) {
                        return "b1".equals(bookId);
                    }

                    @Override
                    public long getVersion(String packageId) {
                        return 12;
                    }
                })
                .build();

        handler.saveBook(new Book("b1", 3, "English 7A", null, null, null, 20, 0, 1.5, 3, 1, 0, 15, 0));
        handler.saveBook(new Book("b2", 4, "Reading", null, null, null, 10, 0, 1.0, 3, 1, 0, 9, 0));

        List<Book> books = handler.getBooksByCategoryId(3);
        assertEquals(1, books.size());
        assertEquals("English 7A", books.get(0).getBookName());
        assertEquals(12, books.get(0).getLocalVersion());
        assertEquals(-1, handler.getBook("b2").getLocalVersion());
    }
}
