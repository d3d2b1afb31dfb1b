package com.xh.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xh.book.call.BookLocalCall;
import com.xh.book.entity.Book;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BookRxHelper: the local-version check behind "downloaded books" and "book usable". */
@RunWith(RobolectricTestRunner.class)
public class BookLocalVersionTest {

    /** Versions of the book packages on disk. */
    private final Map<String, Long> disk = new HashMap<>();

    @Test
    public void onlyDownloadedBooksAreListedAndOnlyCurrentOnesAreUsable() {
        Application app = RuntimeEnvironment.getApplication();
        BookManager.getInstance().setBookHandler(new BookHandler.Builder(app)
                .setAppDBPath(app.getDir("book-version-db", 0).getPath())
                .setVersionCall(new BookLocalCall.BookLocalCallDef() {
                    @Override
                    public boolean bookExist(String bookId) {
                        return disk.containsKey(bookId);
                    }

                    @Override
                    public long getVersion(String packageId) {
                        return disk.get(packageId);
                    }
                })
                .build());
        disk.put("current", 3L);
        disk.put("old", 2L);

        // The server list: package versions 3, 5 and 1; the third book was never downloaded.
        Single.just(Arrays.asList(book("current", 3), book("old", 5), book("absent", 1)))
                .compose(BookRxHelper.insertAndInitVersion(7))
                .blockingGet();

        List<Book> downloaded = BookRxHelper.getLocalDownBook(7).blockingGet();
        assertEquals(2, downloaded.size());
        assertEquals(3, BookRxHelper.getBookToUse("current").blockingGet().getLocalVersion());
        assertTrue(BookRxHelper.getBookToUse("old").materialize().blockingGet().isOnError());
        assertTrue(BookRxHelper.getBookToUse("absent").materialize().blockingGet().isOnError());

        // After the newer package is on disk, reloading the version makes the book usable.
        disk.put("old", 5L);
        BookRxHelper.reloadBookLocalVersion(BookRxHelper.getBook("old").blockingGet()).blockingGet();
        assertEquals(5, BookRxHelper.getBookToUse("old").blockingGet().getLocalVersion());
    }

    private static Book book(String id, long packageMaxVersion) {
        return new Book(id, 0, id, null, null, null, 1, 0, 1.0, 3, 0, 0, packageMaxVersion, Book.VERSION_DEF);
    }
}
