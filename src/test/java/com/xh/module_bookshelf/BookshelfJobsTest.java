/*
 * Drives the bookshelf module's screens and its CC component actions under Robolectric, starting
 * from the app state AppStart.sync sets up before each test. Robolectric records the activities
 * and services the app starts rather than launching them, so helpers such as openDetail, next,
 * downloadRequest and runDownloadService take those recorded intents and build running components
 * from them. Results arrive asynchronously, so most checks poll with AppStart.waitFor. Several
 * helpers collect the found value into a list inside the polling lambda, because a lambda cannot
 * assign a local variable. afterAWhile spaces out taps that follow one another.
 */
package com.xh.module_bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.book.entity.Book;
import com.xh.library.data.bean.Category;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.bean.question.Questions;
import com.xh.module.assignhomework.ui.AssignmentHearHomeWorkAct;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_bookshelf.book.shelf.BookShelfActivity;
import com.xh.module_bookshelf.book.view.impl.BookCatalogActivity;
import com.xh.module_bookshelf.book.view.impl.BookCatalogManageActivity;
import com.xh.module_bookshelf.book.view.impl.BookDetailActivity;
import com.xh.module_bookshelf.service.BookDownloadServiceEx;
import com.xh.module_bookshelf.widget.DownLoadDialogPlus;
import com.xh.testing.AppStart;
import com.xh.testing.LaunchedApp;
import com.xh.tingsd.tings.bookshelf.helper.BookHelper;
import com.xh.tingsd.tings.bookshelf.helper.BookSelfDataHelper;
import com.xh.tingsd.tings.bookshelf.ui.BookShelfFragment;
import com.xh.tingsd.tings.bookshelf.ui.filtercondition.FilterConditionFragment;
import com.xh.tingsd.tings.bookshelf.ui.tab.BookShelfTabFragment;
import com.xh.tingsd.tings.dialog.BookFilterConditionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The bookshelf jobs from the app's own screens and CC actions, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchedApp.class)
public class BookshelfJobsTest {

    @Before
    public void startApp() {
        // Runs before every test, so each test begins from the app as AppStart.sync leaves it.
        AppStart.sync();
    }

    /** The area's textbooks (grade, version) are offered, and the shelf lists the books of the chosen ones. */
    @Test
    public void shelfListsTheBooksOfTheChosenGradeAndVersion() {
        // The shelf is built directly with the catalogId extra, and setup() drives it to resumed,
        // so the fragment in frame_container exists on return.
        BookShelfActivity activity = Robolectric.buildActivity(BookShelfActivity.class,
                new Intent(AppStart.app(), BookShelfActivity.class).putExtra("catalogId", 101)).setup().get();
        BookShelfFragment shelf = (BookShelfFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The filter dialog shows up as a child fragment of the shelf only after the shelf has
        // loaded, so it is polled for rather than looked up once.
        BookFilterConditionDialog dialog = waitForChild(shelf, BookFilterConditionDialog.class);
        FilterConditionFragment grades = (FilterConditionFragment) dialog.getChildFragmentManager()
                .findFragmentById(R.id.container_school_term);
        // The grade list fills asynchronously; waiting for exactly two items also pins the number
        // of grades the backend replacement serves.
        assertTrue(AppStart.waitFor(() -> grades.getAllItem().size() == 2));
        assertEquals("Grade 7", grades.getAllItem().get(0).getTitle());
        // Chooses the first grade through the fragment's own click handler, the same path a tap on
        // its row takes; the version list is then awaited before a version is chosen.
        grades.onViewItemClick(0, grades.getAllItem());
        FilterConditionFragment versions = (FilterConditionFragment) dialog.getChildFragmentManager()
                .findFragmentById(R.id.container_school_text_book);
        assertTrue(AppStart.waitFor(() -> versions.getAllItem().size() == 2));
        versions.onViewItemClick(0, versions.getAllItem());
        // Confirming the dialog applies both choices to the shelf, whose book list is then read
        // from the visible tab.
        dialog.requireView().findViewById(R.id.dialog_tv_ok).performClick();

        List<Book> books = shelfBooks(shelf);
        assertEquals(1, books.size());
        assertEquals("b1001", books.get(0).getBookId());
        // The saved default term must hold id 7, which checks that the choice was stored and not
        // only shown.
        assertEquals(7, (int) BookSelfDataHelper.INSTANCE.getDefAreaTermSectionInfo().getSchoolTerm().getId());
    }

    /** A book taken off the market is refused before any action. */
    @Test
    public void withdrawnBookIsRefused() {
        // The book is built locally with only an id and an arrange mode, and checkBookContinue's
        // result is taken with blockingGet, so the refusal is checked without any screen.
        Book book = new Book();
        book.setBookId("b1005");
        book.setArrangeMode(1100);
        assertFalse(BookHelper.checkBookContinue(book).blockingGet());
    }

    /** The detail page downloads the book; its questions are merged, decoded and readable. */
    @Test
    public void downloadFromDetailMergesTheQuestions() {
        BookDetailActivity detail = openDetail("b1002", 102);
        TextView operate = detail.findViewById(R.id.tv_operate);
        // Before a download, the operate button shows its download label; clicking it records a
        // start of the download service, which runDownloadService then runs.
        assertEquals("下载", operate.getText().toString());
        operate.performClick();
        runDownloadService();
        TextView catalogInfo = detail.findViewById(R.id.tv_catalog_info);
        // The catalog summary appears only once the downloaded book is read back; its text carries
        // the module and section counts, and the operate button is then hidden.
        assertTrue(AppStart.waitFor(() -> catalogInfo.getVisibility() == View.VISIBLE));
        assertEquals("共2个模块、5个篇段", catalogInfo.getText().toString());
        assertEquals(View.GONE, operate.getVisibility());

        // call() runs the action synchronously; its unnamed data item is the list of question
        // groups for one catalog of the book.
        CCResult result = CC.obtainBuilder("module_bookshelf").setActionName("getQuestions")
                .addParam("bookId", "b1002").addParam("catalogId", "c1002-1-1").build().call();
        List<Questions> questions = result.getDataItemWithNoKey();
        assertEquals(1, questions.size());
        // Reading the stem of the first son question checks that the merged questions were decoded
        // into readable text.
        assertEquals("name", questions.get(0).getSons().get(0).getQuestion().getStemContent());
    }

    /** A package the server does not have fails the download and says why. */
    @Test
    public void failedDownloadIsReported() {
        openDetail("b1002", 102);
        // The downloadBookById action hands back the DownLoadDialogPlus it opened, so the test can
        // watch that dialog's views.
        CCResult result = CC.obtainBuilder("module_bookshelf").setActionName("downloadBookById")
                .setParamWithNoKey("b9999").build().call();
        DownLoadDialogPlus dialog = result.getDataItemWithNoKey();
        runDownloadService();
        TextView confirm = dialog.findViewById(R.id.confirm);
        // The confirm button becomes enabled once the download has ended; the dialog text must
        // then name the missing book, and no downloaded state may be recorded for it.
        assertTrue(AppStart.waitFor(confirm::isEnabled));
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().contains("b9999"));
        assertFalse(FileUtils.checkState("b9999"));
    }

    /** A second download asked for while one runs is refused; the running one still finishes. */
    @Test
    public void secondDownloadLeavesTheRunningOne() {
        BookDetailActivity detail = openDetail("b1002", 102);
        TextView operate = detail.findViewById(R.id.tv_operate);
        assertEquals("下载", operate.getText().toString());
        operate.performClick();
        // The first recorded download start is run as start id 1 and kept, so a second start can
        // be sent to the same running instance.
        Intent first = downloadRequest();
        assertNotNull(first);
        BookDownloadServiceEx service = Robolectric.buildService(BookDownloadServiceEx.class, first)
                .create().startCommand(0, 1).get();
        // A second start for another book, with start id 2, reaches the service while the first
        // download is running, as the system would deliver it.
        service.onStartCommand(new Intent(AppStart.app(), BookDownloadServiceEx.class)
                .putExtra(BookDownloadServiceEx.KEY_BOOKID, "b1001"), 0, 2);
        // The operate button hides only when b1002 has finished, so this shows the second request
        // did not stop the running download.
        assertTrue(AppStart.waitFor(() -> operate.getVisibility() == View.GONE));
    }

    /** The self-exercise switch of an exam book is saved on the server. */
    @Test
    public void selfExerciseSwitchIsSaved() {
        // The exam book is downloaded first; the self-exercise row is then expected to appear on
        // its detail page.
        download("b1001");
        SwitchCompat exercise = openDetail("b1001", 101).findViewById(R.id.switch_self_exercise);
        assertTrue(AppStart.waitFor(() -> ((View) exercise.getParent()).getVisibility() == View.VISIBLE));
        // waitFor with a condition that is never true simply lets 1000 ms pass before the switch
        // is read.
        AppStart.waitFor(() -> false, 1000);
        boolean wanted = !exercise.isChecked();
        exercise.performClick();
        // Gives the toggle time to be saved before a second detail page is opened.
        AppStart.waitFor(() -> false, 1000);
        // A fresh detail page reads the state anew, so finding the wanted value there shows it was
        // saved and not only flipped in the old view.
        SwitchCompat again = openDetail("b1001", 101).findViewById(R.id.switch_self_exercise);
        assertTrue(AppStart.waitFor(() -> again.isChecked() == wanted && ((View) again.getParent()).isShown()));
    }

    /** Answers of a chosen paper are opened to students and the catalog shows them open. */
    @Test
    public void answerManagementOpensTheAnswers() {
        download("b1001");
        BookDetailActivity detail = openDetail("b1001", 101);
        TextView catalogInfo = detail.findViewById(R.id.tv_catalog_info);
        assertTrue(AppStart.waitFor(() -> catalogInfo.getVisibility() == View.VISIBLE));
        catalogInfo.performClick();
        // The catalog summary starts BookCatalogActivity from the detail page; next builds it from
        // that recorded start.
        BookCatalogActivity catalog = next(detail, BookCatalogActivity.class);
        RecyclerView papers = waitForList(catalog);
        assertEquals(2, papers.getAdapter().getItemCount());

        // Each tap after the first is spaced out by afterAWhile so the screens' one-second click
        // guard does not swallow it.
        afterAWhile();
        catalog.findViewById(R.id.tv_answer_manage).performClick();
        BookCatalogManageActivity manage = next(catalog, BookCatalogManageActivity.class);
        waitForList(manage);
        afterAWhile();
        manage.findViewById(R.id.iv_select_all).performClick();
        afterAWhile();
        // After selecting all papers and turning answers on, the manage page starts a new catalog
        // page, which is built and read.
        manage.findViewById(R.id.tv_answer_on).performClick();
        BookCatalogActivity reopened = next(manage, BookCatalogActivity.class);
        RecyclerView after = waitForList(reopened);
        // The first row is polled until its answers show as open, then the second row must already
        // show the same.
        assertTrue(AppStart.waitFor(() -> answersOpen(after, 0)));
        assertTrue(answersOpen(after, 1));
    }

    /** A shelf book is downloaded before it can be assigned; a downloaded one opens the assign page. */
    @Test
    public void assigningFromTheShelfDownloadsFirst() {
        BookShelfActivity activity = Robolectric.buildActivity(BookShelfActivity.class,
                new Intent(AppStart.app(), BookShelfActivity.class).putExtra("catalogId", 102)).setup().get();
        BookShelfFragment shelf = (BookShelfFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The loop keeps the last b1006 it meets; book stays null when the shelf does not list it,
        // which the assert catches.
        Book book = null;
        for (Book b : shelfBooks(shelf)) {
            book = "b1006".equals(b.getBookId()) ? b : book;
        }
        assertNotNull(book);
        // The book is not downloaded yet, so asking to assign it records a download-service start
        // for that book instead of opening a page.
        activity.startArrangeOrPractice(book, null);
        Intent service = downloadRequest();
        assertNotNull(service);
        assertEquals("b1006", service.getStringExtra(BookDownloadServiceEx.KEY_BOOKID));

        Robolectric.buildService(BookDownloadServiceEx.class, service).create().startCommand(0, 1);
        // Copied to an effectively final local so the polling lambda can read it; the object
        // polled is the shelf's own Book, so the service's change must reach that instance.
        Book listed = book;
        assertTrue(AppStart.waitFor(() -> listed.getBookStateUi() == 2));
        // With the download done, the same call now records a start of AssignmentHearHomeWorkAct
        // on the application.
        activity.startArrangeOrPractice(listed, null);
        Intent assign = shadowOf(AppStart.app()).getNextStartedActivity();
        assertNotNull(assign);
        assertEquals(AssignmentHearHomeWorkAct.class.getName(), assign.getComponent().getClassName());
    }

    /** Other modules read a downloaded book through the component and open its pages. */
    @Test
    public void componentAnswersReadsOfADownloadedBook() {
        // The component actions read the local book, so b1002 is downloaded before they are
        // called.
        download("b1002");
        assertEquals("课内", CC.obtainBuilder("module_bookshelf").setActionName("checkCategoryType")
                .addParam("bookId", "b1002").build().call().getDataItemWithNoKey());
        // The action answers with a list of id lists; here one list of three question ids for the
        // catalog.
        List<List<String>> ids = CC.obtainBuilder("module_bookshelf").setActionName("action_search_question_id")
                .addParam("bookId", "b1002").addParam("catalogId", "c1002-1-1").build().call().getDataItemWithNoKey();
        assertEquals(Collections.singletonList(Arrays.asList("q1002-11", "q1002-01", "q1002-02")), ids);

        Activity host = openDetail("b1002", 102);
        // book_shelf_action is given the detail page as its context, so the started shelf page is
        // recorded on that activity's shadow and read from there, not from the application.
        assertTrue(CC.obtainBuilder("module_bookshelf").setActionName("book_shelf_action").setContext(host)
                .addParam("catalogId", 102).build().call().isSuccess());
        assertEquals(BookShelfActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- steps

    /** Lets the clock pass the screens' double-click guard (one second). */
    private static void afterAWhile() {
        // The condition is never true, so this returns after 1100 ms, 100 ms past the one-second
        // guard.
        AppStart.waitFor(() -> false, 1100);
    }

    /** The detail page as other modules open it (CC book_details_action). */
    private static BookDetailActivity openDetail(String bookId, int categoryId) {
        // The book list for the id and category is fetched and waited for with blockingGet before
        // the detail page is requested.
        BookHelper.getBookListById(Collections.singletonList(bookId), categoryId).blockingGet();
        Category category = null;
        // The category with the given id is taken from GsonUtils' list; if several match, the last
        // one wins, and none fails the assert below.
        for (Category c : GsonUtils.getInstance().getCategoryList()) {
            if (c.getCategoryId() == categoryId) {
                category = c;
            }
        }
        assertNotNull(category);
        // The action only records an activity start on the application; the detail page is then
        // built from that intent, as the system would start it.
        assertTrue(CC.obtainBuilder("module_bookshelf").setActionName("book_details_action")
                .addParam("bookId", bookId).addParam("category", category).build().call().isSuccess());
        Intent intent = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_book_name);
        // The book name becomes non-empty once the detail page has loaded its book, so callers get
        // a page with data.
        assertTrue(AppStart.waitFor(() -> name.getText().length() > 0));
        return detail;
    }

    /** The download service as the system starts it for DownLoadDialogPlus. */
    private static void runDownloadService() {
        Intent intent = downloadRequest();
        assertNotNull(intent);
        Robolectric.buildService(BookDownloadServiceEx.class, intent).create().startCommand(0, 1);
        // idle lets queued main-thread work run, so the download's results reach the screens
        // before the caller checks them.
        AppStart.idle();
    }

    /** The next start of the download service (other services the app starts are passed over). */
    private static Intent downloadRequest() {
        // Each getNextStartedService call consumes one recorded start, so starts of other services
        // met here are gone for later callers; null is returned when no download start is left.
        for (Intent i = shadowOf(AppStart.app()).getNextStartedService(); i != null;
             i = shadowOf(AppStart.app()).getNextStartedService()) {
            if (BookDownloadServiceEx.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Starts the download service directly for the book and waits until FileUtils.checkState
     * reports the book as downloaded; the wait's result is asserted, so a timeout fails the test.
     */
    private static void download(String bookId) {
        Robolectric.buildService(BookDownloadServiceEx.class, new Intent(AppStart.app(), BookDownloadServiceEx.class)
                .putExtra(BookDownloadServiceEx.KEY_BOOKID, bookId)).create().startCommand(0, 1);
        assertTrue(AppStart.waitFor(() -> FileUtils.checkState(bookId)));
    }

    /**
     * Polls the given activity's recorded starts, not the application's; the list holds the found
     * intent because the lambda cannot assign a local, and add returning true ends the wait.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        List<Intent> started = new ArrayList<>();
        assertTrue(AppStart.waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            return i != null && started.add(i);
        }));
        Intent intent = started.get(0);
        // The started page must be of the expected class before it is built and set up.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Polls the parent's child fragments until one of the type appears and returns the first one
     * found; the unchecked cast is backed by the isInstance check.
     */
    @SuppressWarnings("unchecked")
    private static <T> T waitForChild(Fragment parent, Class<T> type) {
        List<T> found = new ArrayList<>();
        assertTrue(AppStart.waitFor(() -> {
            for (Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f)) {
                    found.add((T) f);
                    return true;
                }
            }
            return false;
        }));
        return found.get(0);
    }

    /** The books of the shelf tab that is shown. */
    private static List<Book> shelfBooks(BookShelfFragment shelf) {
        List<List<Book>> found = new ArrayList<>();
        assertTrue(AppStart.waitFor(() -> {
            for (Fragment f : shelf.getChildFragmentManager().getFragments()) {
                // Only the tab whose user-visible hint is set, that has a view and whose adapter
                // has at least one item counts, so a hidden or still empty tab is never read.
                if (f instanceof BookShelfTabFragment && f.getUserVisibleHint() && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                    if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                        found.add(((BaseQuickAdapter<Book, ?>) list.getAdapter()).getData());
                        return true;
                    }
                }
            }
            return false;
        }));
        return found.get(0);
    }

    /** The paper list of a catalog page (BookFragment -> CatalogBaseListFragment). */
    private static RecyclerView waitForList(FragmentActivity activity) {
        List<RecyclerView> found = new ArrayList<>();
        assertTrue(AppStart.waitFor(() -> {
            View list = activity.findViewById(R.id.recycler);
            // The list counts only once its adapter holds items, so callers get the paper list
            // after it has loaded.
            if (list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null
                    && ((RecyclerView) list).getAdapter().getItemCount() > 0) {
                found.add((RecyclerView) list);
                return true;
            }
            return false;
        }));
        return found.get(0);
    }

    /** Whether the paper's answers are shown as open (the row's answer state). */
    @SuppressWarnings("unchecked")
    private static boolean answersOpen(RecyclerView list, int position) {
        // Reads isShowAnswer of the Catalogs item at that adapter position, which is the state the
        // row shows.
        return ((BaseQuickAdapter<Catalogs, ?>) list.getAdapter()).getData().get(position).isShowAnswer();
    }
}
