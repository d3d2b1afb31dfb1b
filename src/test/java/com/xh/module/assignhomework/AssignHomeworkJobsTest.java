package com.xh.module.assignhomework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xh.alstch.main.ui.impl.MainActivity;
import com.xh.book.entity.Book;
import com.xh.library.data.bean.Category;
import com.xh.library.data.entity.exam.ExamSettingEntity;
import com.xh.module.assignhomework.bean.HomeWorkSettingSaveBean;
import com.xh.module.assignhomework.model.impl.HomeWorkSettingSaveModelSpImpl;
import com.xh.module.assignhomework.ui.AssignmentExamHomeWorkAct;
import com.xh.module.assignhomework.ui.AssignmentHearHomeWorkAct;
import com.xh.module.assignhomework.ui.impl.AssignmentExamSettingActivity;
import com.xh.module.assignhomework.ui.impl.AssignmentExamSettingLookActivity;
import com.xh.module.assignhomework.ui.impl.AssignmentOralHomeWorkActivity;
import com.xh.module.assignhomework.ui.impl.HomeWorkSettingActivity;
import com.xh.module.assignhomework.ui.impl.LayoutObjectSetActivity;
import com.xh.module_base.util.FileUtils;
import com.xh.module_bookshelf.book.shelf.BookShelfActivity;
import com.xh.module_bookshelf.book.view.impl.BookDetailActivity;
import com.xh.module_bookshelf.service.BookDownloadServiceEx;
import com.xh.testing.AppStart;
import com.xh.testing.LaunchedApp;
import com.xh.testing.Launcher;
import com.xh.testing.Screen;
import com.xh.tingsd.tings.bookshelf.helper.BookHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The assign-homework jobs as the app runs them, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchedApp.class)
public class AssignHomeworkJobsTest {

    /** The desk page of a category lists its downloaded book with how often it was assigned. */
    @Test
    public void deskListsDownloadedBookWithItsAssignCount() {
        MainActivity main = AppStart.start();
        RecyclerView desk = deskWithDownloadedBook(main);
        // Row 0 is the book. The footer row holds no book_name_tv, so rows() leaves it out.
        View row = rows(desk, R.id.book_name_tv).get(0);
        assertEquals("Junior English Listening and Speaking Tests", text(row, R.id.book_name_tv));
        // The count must be a positive whole number with no leading zero, such as "已布置：3次". A
        // count of 0 fails the match.
        assertTrue(text(row, R.id.assignment_count_tv).matches("已布置：[1-9]\\d*次"));
    }

    /** A desk book's cover opens its details (with the category); the "more" footer opens the category's shelf. */
    @Test
    public void deskOpensBookDetailsAndTheShelfOfTheCategory() {
        MainActivity main = AppStart.start();
        RecyclerView desk = deskWithDownloadedBook(main);
        // The cover view is looked up inside the tap, after the pause, so it comes from the layout
        // as it stands at that moment.
        tapInList(desk, list -> rows(list, R.id.book_pic_img).get(0).findViewById(R.id.book_pic_img));
        Intent detail = started(BookDetailActivity.class);
        assertEquals("b1001", detail.getStringExtra("bookId"));
        assertEquals(101, ((Category) detail.getSerializableExtra("category")).getCategoryId());
        // The last row is the adapter's footer layout holding the "more" view.
        tapInList(desk, list -> ((ViewGroup) list.getChildAt(rows(list, R.id.book_pic_img).size())).getChildAt(0));
        // With one book row, the footer is child 1 and its first child is the "more" view. The
        // shelf gets the category id as catalogId, and -1 marks it as absent.
        assertEquals(101, started(BookShelfActivity.class).getIntExtra("catalogId", -1));
    }

    /** "assign from this book" opens the exam page for an exam-mode book, the oral page for the others. */
    @Test
    public void assignActionOpensThePageOfTheBooksMode() {
        AppStart.sync();
        // Only the server's book info is fetched here, with no download, so the page is chosen
        // from the book's mode alone.
        assertEquals(AssignmentExamHomeWorkAct.class.getName(), assignFrom(book("b1001", 101)).getComponent().getClassName());
        assertEquals(AssignmentHearHomeWorkAct.class.getName(), assignFrom(book("b1004", 103)).getComponent().getClassName());
    }

    /** An oral homework reaches the server with the chosen catalog, class, minimum score and times. */
    @Test
    public void oralHomeworkReachesServerWithCatalogTargetAndTimes() {
        AppStart.sync();
        AssignmentOralHomeWorkActivity oral = oralSettingsOfFirstExercise();

        String title = title("Oral ");
        ((EditText) oral.findViewById(R.id.et_work_title)).setText(title);
        assertFalse(oral.findViewById(R.id.tv_submit).isEnabled()); // no class chosen yet
        chooseFirstClass(oral, R.id.rl_work_target_panel);
        assertEquals("七年级1班(60分)", text(oral, R.id.tv_work_target));
        click(oral.findViewById(R.id.tv_submit));

        // This polls the server for up to 10 s. A null result means the submit never reached it.
        JsonObject task = serverTask(title);
        assertNotNull(task);
        JsonObject volume = task.getAsJsonArray("jobVolume").get(0).getAsJsonObject();
        assertEquals("c1004-1-1-1", volume.get("catalogId").getAsString());
        assertEquals(4, volume.getAsJsonArray("questionId").size()); // the exercise and its three sentences
        JsonObject target = task.getAsJsonArray("taskObject").get(0).getAsJsonObject();
        assertEquals(30001, target.get("groupId").getAsInt());
        assertEquals(60, target.get("minScore").getAsInt());
        // Submit by the end of today (the first time choice), open now.
        assertEquals(endOfDay(0), task.get("endTime").getAsLong());
        assertTrue(task.get("openTime").getAsLong() <= System.currentTimeMillis());
    }

    /** Words picked one by one in a catalog's look dialog reach the server, and no other of the catalog. */
    @Test
    public void oralHomeworkCarriesJustTheWordsPickedInTheLookDialog() {
        AppStart.sync();
        AssignmentOralHomeWorkActivity oral = oralSettings(catalogs -> {
            click(rows(catalogs, com.xh.module_base.R.id.sub_tv).get(1).findViewById(com.xh.module_base.R.id.menu_iv)); // 2a Words
            assertTrue(AppStart.waitFor(() -> Screen.dialogWith("选单词布置") != null));
            Dialog look = Screen.dialogWith("选单词布置");
            click(look.findViewById(com.xh.module_base.R.id.selectTv));
            List<View> words = rows(look.findViewById(com.xh.module_base.R.id.rcv), com.xh.module_base.R.id.choose_status_iv);
            // The catalog holds three words. The first and third are ticked and the second is left
            // out.
            assertEquals(3, words.size());
            click(words.get(0).findViewById(com.xh.module_base.R.id.choose_status_iv)); // bag
            click(words.get(2).findViewById(com.xh.module_base.R.id.choose_status_iv)); // chair
            click(look.findViewById(com.xh.module_base.R.id.closeView));
        });
        String title = title("Words ");
        ((EditText) oral.findViewById(R.id.et_work_title)).setText(title);
        chooseFirstClass(oral, R.id.rl_work_target_panel);
        click(oral.findViewById(R.id.tv_submit));

        JsonObject task = serverTask(title);
        assertNotNull(task);
        JsonArray volumes = task.getAsJsonArray("jobVolume");
        assertEquals(1, volumes.size());
        assertEquals("c1004-1-1-2", volumes.get(0).getAsJsonObject().get("catalogId").getAsString());
        // The catalog's own question comes first, followed only by the two ticked words.
        // q1004-02-2 must be absent.
        assertEquals(JsonParser.parseString("[\"q1004-02\",\"q1004-02-1\",\"q1004-02-3\"]"),
                volumes.get(0).getAsJsonObject().get("questionId"));
    }

    /** A normal homework over chapters of an exam-mode book reaches the server. */
    @Test
    public void normalHomeworkFromExamBookReachesServer() {
        AppStart.sync();
        AssignmentExamHomeWorkAct exam = open(AssignmentExamHomeWorkAct.class, assignFrom(download("b1001", 101)));
        selectFirstChapter(exam);
        click(exam.findViewById(R.id.pushHomeworkTv));
        await(exam, () -> shadowOf(AppStart.app()).peekNextStartedActivity() != null);
        HomeWorkSettingActivity setting = open(HomeWorkSettingActivity.class, shadowOf(AppStart.app()).getNextStartedActivity());

        String title = title("Homework ");
        ((EditText) setting.findViewById(R.id.et_work_title)).setText(title);
        chooseFirstClass(setting, R.id.rl_work_target_panel);
        click(setting.findViewById(R.id.tv_submit));

        JsonObject task = serverTask(title);
        assertNotNull(task);
        assertEquals("c1001-1-1", task.getAsJsonArray("jobVolume").get(0).getAsJsonObject().get("catalogId").getAsString());
        assertEquals(30001, task.getAsJsonArray("taskObject").get(0).getAsJsonObject().get("groupId").getAsInt());
        assertEquals(101, task.get("bookType").getAsInt());
    }

    /** A mock exam over a chosen chapter reaches the server with its start time and duration. */
    @Test
    public void mockExamReachesServerWithStartAndDuration() {
        AppStart.sync();
        AssignmentExamHomeWorkAct exam = open(AssignmentExamHomeWorkAct.class, assignFrom(download("b1001", 101)));
        // The school may push exams: the button shows.
        assertTrue(AppStart.waitFor(() -> exam.findViewById(R.id.pushExamTv).getVisibility() == View.VISIBLE));
        selectFirstChapter(exam);
        click(exam.findViewById(R.id.pushExamTv));
        await(exam, () -> shadowOf(exam).peekNextStartedActivity() != null);
        // The exam settings page is started for a result, so its intent is taken with
        // getNextStartedActivityForResult.
        AssignmentExamSettingActivity setting = open(AssignmentExamSettingActivity.class, shadowOf(exam).getNextStartedActivityForResult().intent);

        String title = title("Exam ");
        ((EditText) setting.findViewById(R.id.exam_title_Et)).setText(title);
        chooseFirstClass(setting, R.id.exam_people_tv);
        click(setting.findViewById(R.id.exam_start_time_tv));
        confirmDialog(setting); // the suggested start, 20 minutes from now
        click(setting.findViewById(R.id.exam_time_tv));
        confirmDialog(setting); // the first duration, 10 minutes
        assertTrue(setting.findViewById(R.id.exam_push_bt).isEnabled());
        click(setting.findViewById(R.id.exam_push_bt));
        // Publishing finishes the page. Waiting for that keeps serverTask from polling before the
        // publish is done.
        assertTrue(AppStart.waitFor(setting::isFinishing));

        JsonObject task = serverTask(title);
        assertNotNull(task);
        assertEquals(2, task.get("taskType").getAsInt());
        assertEquals(10, task.get("examDuration").getAsInt());
        // The confirmed start lies 20 minutes ahead, so openTime is later than now.
        assertTrue(task.get("openTime").getAsLong() > System.currentTimeMillis());
    }

    /** A chapter of an exam-mode book shows its questions in the transcript dialog. */
    @Test
    public void chapterPreviewShowsItsQuestions() {
        AppStart.sync();
        AssignmentExamHomeWorkAct exam = open(AssignmentExamHomeWorkAct.class, assignFrom(download("b1001", 101)));
        click(chapterRows(exam).get(0));
        await(exam, () -> Screen.dialogWith("What does Tom want to buy?") != null);
    }

    /** Before an exam opens any setting changes on the server (here its title). */
    @Test
    public void examSettingsChangeBeforeTheExamOpens() {
        AppStart.sync();
        // Opening two hours ahead keeps the exam short of its opening point, 20 minutes before
        // start, so every field stays editable.
        String taskId = examOnServer(System.currentTimeMillis() + 2 * 3600_000L);
        AssignmentExamSettingLookActivity look = open(AssignmentExamSettingLookActivity.class, examPush(taskId));
        assertEquals("未开启", text(look, R.id.tv_header_right));
        String title = title("New ");
        ((EditText) look.findViewById(R.id.exam_title_Et)).setText(title);
        click(look.findViewById(R.id.exam_push_bt));
        await(look, look::isFinishing);
        assertEquals(title, examSetting(taskId).get("title").getAsString());
    }

    /** Once an exam opens (20 minutes before start) only showing answers and transcript can change. */
    @Test
    public void examSettingsAfterOpeningChangeOnlyAnswerAndTranscript() {
        AppStart.sync();
        // Five minutes ahead lies inside the 20-minute opening window, so the page treats the exam
        // as opened and locks the title.
        String taskId = examOnServer(System.currentTimeMillis() + 5 * 60_000L);
        AssignmentExamSettingLookActivity look = open(AssignmentExamSettingLookActivity.class, examPush(taskId));
        assertEquals("已开启", text(look, R.id.tv_header_right));
        assertFalse(look.findViewById(R.id.exam_title_Et).isEnabled());
        ((CompoundButton) look.findViewById(R.id.answer_sw)).setChecked(true);
        click(look.findViewById(R.id.exam_push_bt));
        await(look, look::isFinishing);
        // Only the answer switch was touched, and showAnswer 1 is its switched-on value.
        assertEquals(1, examSetting(taskId).get("showAnswer").getAsInt());
    }

    /** The settings of the last assignment are filled in on the next one. */
    @Test
    public void lastSettingsAreFilledIntoTheNextAssignment() {
        AppStart.sync();
        HomeWorkSettingSaveBean saved = new HomeWorkSettingSaveBean();
        // The saved class is 30001, the first class on the target page, so the target label starts
        // with that class's name.
        saved.setClassIds(Collections.singletonList(new HomeWorkSettingSaveBean.SaveClass(30001, 1)));
        saved.setTestScore(70);
        new HomeWorkSettingSaveModelSpImpl().saveSetting(true, saved);
        AssignmentOralHomeWorkActivity oral = oralSettingsOfFirstExercise();
        // The saved settings are awaited rather than read at once after the page opens.
        await(oral, () -> text(oral, R.id.tv_work_target).startsWith("七年级1班("));
        // The saved test score of 70 shows as "70分" and turns the require-score switch on.
        assertEquals("70分", text(oral, R.id.tv_require_exercise_score));
        assertTrue(((CompoundButton) oral.findViewById(R.id.switch_require_exercise)).isChecked());
    }

    /** Assigning with no question chosen is refused on the page. */
    @Test
    public void assigningWithoutAQuestionIsRefused() {
        AppStart.sync();
        AssignmentHearHomeWorkAct hear = open(AssignmentHearHomeWorkAct.class, assignFrom(download("b1004", 103)));
        await(hear, () -> hear.findViewById(com.xh.module_base.R.id.rcv) != null);
        // performClick still runs the listener of a disabled view, which is how the refusal toast
        // is reached below.
        assertFalse(hear.findViewById(R.id.pushHomeworkTv).isEnabled());
        click(hear.findViewById(R.id.pushHomeworkTv));
        assertEquals("所选题目为空", ShadowToast.getTextOfLatestToast());
        // A refusal starts no page, so the started-page queue stays empty.
        assertNull(shadowOf(AppStart.app()).peekNextStartedActivity());
    }

    /** A school whose exam push is not configured gets no "push exam" button. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void examPushIsHiddenForASchoolWithoutExamConfig() {
        // User 10003 belongs to a school with no exam config. Logging in before sync makes the
        // data load for that user.
        Launcher.logIn(Launcher.user(10003, 20003, 4, "session-10003", "teacher03", "Zhao Min", "Second School"));
        AppStart.sync();
        AssignmentExamHomeWorkAct exam = open(AssignmentExamHomeWorkAct.class, assignFrom(download("b1001", 101)));
        await(exam, () -> exam.findViewById(com.xh.tingsd.bussiness.bookhelper.R.id.rcv) != null);
        // The condition never holds, so this is a plain 2 s wait, and its result is ignored.
        AppStart.waitFor(() -> false, 2000); // the exam config answer has come
        assertEquals(View.GONE, exam.findViewById(R.id.pushExamTv).getVisibility());
    }

    // ------------------------------------------------------------------------------------------------ helpers

    /** Tab 0's first desk page (category 101) refreshed after b1001 was downloaded: the book and the "more" footer. */
    private static RecyclerView deskWithDownloadedBook(MainActivity main) {
        // Downloading first and refreshing afterwards makes the desk load with the book already on
        // the shelf.
        download("b1001", 101);
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        RecyclerView desk = main.findViewById(R.id.recyclerview);
        refresh.autoRefresh();
        // The two items are the single downloaded book and the "more" footer.
        assertTrue(AppStart.waitFor(() -> desk.getAdapter().getItemCount() == 2));
        return desk;
    }

    /** Taps a view of the list as laid out at the moment of the tap, a second after the last tap (the guards). */
    private static void tapInList(RecyclerView list, java.util.function.Function<RecyclerView, View> view) {
        // A condition that never holds turns waitFor into a fixed 1.1 s pause, past the app's
        // one-second click guard.
        AppStart.waitFor(() -> false, 1100);
        view.apply(list).performClick();
        AppStart.idle();
    }

    /** The next started page of that type (other pages started meanwhile are skipped). */
    private static Intent started(Class<? extends Activity> type) {
        // A one-slot array lets the lambda store the match.
        Intent[] found = new Intent[1];
        assertTrue(AppStart.waitFor(() -> {
            // getNextStartedActivity removes each intent it returns, so pages of other types
            // started before the wanted one are dropped for good.
            Intent next = shadowOf(AppStart.app()).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** The oral book's listening page from "assign from this book", its first exercise ticked, then its settings page. */
    private static AssignmentOralHomeWorkActivity oralSettingsOfFirstExercise() {
        return oralSettings(catalogs -> click(rows(catalogs, com.xh.module_base.R.id.choose_status_iv).get(0)
                .findViewById(com.xh.module_base.R.id.choose_status_iv)));
    }

    /** The oral book's listening page from "assign from this book", one catalog picked on its list, then its settings page. */
    private static AssignmentOralHomeWorkActivity oralSettings(java.util.function.Consumer<RecyclerView> pick) {
        AssignmentHearHomeWorkAct hear = open(AssignmentHearHomeWorkAct.class, assignFrom(download("b1004", 103)));
        await(hear, () -> hear.findViewById(com.xh.module_base.R.id.rcv) != null);
        RecyclerView catalogs = hear.findViewById(com.xh.module_base.R.id.rcv);
        // The catalog list counts as loaded once it holds more than two items.
        await(hear, () -> catalogs.getAdapter() != null && catalogs.getAdapter().getItemCount() > 2);
        pick.accept(catalogs);
        // Picking is confirmed by the count label reading 已选1题 before submitting.
        await(hear, () -> "已选1题".contentEquals(((TextView) hear.findViewById(R.id.questionCountTv)).getText()));
        click(hear.findViewById(R.id.pushHomeworkTv));
        await(hear, () -> shadowOf(hear).peekNextStartedActivity() != null);
        return open(AssignmentOralHomeWorkActivity.class, shadowOf(hear).getNextStartedActivity());
    }

    /** A mock exam of class 30002 published on the server (test data), opening at the given time; answers its id. */
    private static String examOnServer(long openTime) {
        // Class 30002 with one student is fixed here. Only the title and openTime differ per call.
        JsonObject exam = JsonParser.parseString("{\"title\":\"" + title("Mock ") + "\",\"duration\":30,\"showTranscript\":0,"
                + "\"showAnswer\":0,\"audioTest\":1,\"skipDesc\":1,\"subjects\":3,\"bookType\":101,\"createUserId\":10001,"
                + "\"jobVolume\":[{\"bookId\":\"b1001\",\"catalogId\":\"c1001-1-2\",\"content\":\"Test 1 Part B\",\"orderNo\":0,"
                + "\"questionId\":[\"q1001-02\"]}],\"taskObject\":[{\"groupId\":30002,\"groupName\":\"七年级2班\",\"classType\":1,"
                + "\"minScore\":0}],\"students\":[{\"userId\":40006,\"userName\":\"Sun Li\"}]}").getAsJsonObject();
        // openTime is added after parsing so the caller chooses it, and it decides whether the
        // exam counts as opened.
        exam.addProperty("openTime", openTime);
        return send("POST", "/api/v1/task/exam", exam.toString());
    }

    private static JsonObject examSetting(String taskId) {
        // The task id goes both in the path and as a query parameter.
        return JsonParser.parseString(send("GET", "/api/v1/task/" + taskId + "/exam/set?taskId=" + taskId, null)).getAsJsonObject();
    }

    /** CC moduleassign/action_exam_push with the exam's settings, as the check-homework exam page calls it. */
    private static Intent examPush(String taskId) {
        // The server's settings are parsed straight into ExamSettingEntity, the type the action
        // takes as "data".
        ExamSettingEntity data = new Gson().fromJson(examSetting(taskId), ExamSettingEntity.class);
        CC.obtainBuilder("moduleassign").setActionName("action_exam_push").addParam("data", data).build().call();
        return shadowOf(AppStart.app()).getNextStartedActivity();
    }

    /** A title of this run (the title fields take 15 to 20 characters). */
    private static String title(String kind) {
        // Microseconds modulo 1,000,000 give up to six digits, such as "Oral 482913", so runs
        // rarely share a title.
        return kind + (System.nanoTime() / 1000 % 1_000_000);
    }

    /** Waits for the condition; when it does not come, fails with what the page shows. */
    private static void await(Activity page, java.util.function.BooleanSupplier condition) {
        // On timeout, the failure carries the last toast and a description of the page's views.
        if (!AppStart.waitFor(condition)) {
            throw new AssertionError("not reached; last toast: " + ShadowToast.getTextOfLatestToast() + "\n" + Screen.describe(page));
        }
    }

    /** A tap a second after the last one (the app ignores taps closer than its guards, timed by the wall clock). */
    private static void click(View view) {
        // The app's click guard drops taps within a second of the last one, so each tap waits 1.1
        // s first.
        AppStart.waitFor(() -> false, 1100);
        view.performClick();
        AppStart.idle();
    }

    /** The book as the shelf stores it (book info from the server), then its questions downloaded. */
    private static Book download(String bookId, int categoryId) {
        book(bookId, categoryId);
        Intent intent = new Intent(AppStart.app(), BookDownloadServiceEx.class).putExtra(BookDownloadServiceEx.KEY_BOOKID, bookId);
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<BookDownloadServiceEx> service = Robolectric.buildService(BookDownloadServiceEx.class, intent).create().startCommand(0, 1);
        // The service stops itself when the download ends. Waiting on that keeps the file check
        // from running early.
        assertTrue(AppStart.waitFor(() -> shadowOf(service.get()).isStoppedBySelf()));
        service.destroy();
        // checkState must report the book's files as present before the shelf's stored book is
        // read.
        assertTrue(FileUtils.checkState(bookId));
        return com.xh.module_base.helper.book.BookHelper.getBook(bookId);
    }

    private static Book book(String bookId, int categoryId) {
        // blockingGet holds the test thread until the book info arrives. get(0) is the single book
        // requested.
        return BookHelper.getBookList(Collections.singletonList(new BookHelper.LoadBookItem(bookId, categoryId))).blockingGet().get(0);
    }

    /** CC moduleassign/action_assign_homework as the shelf calls it; answers the page it starts. */
    private static Intent assignFrom(Book book) {
        CC.obtainBuilder("moduleassign").setActionName("action_assign_homework").addParam("Book", book).build().call();
        // The action starts its page at once. The intent is taken from the app's started-page
        // queue and removed from it.
        return shadowOf(AppStart.app()).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the page through create, start and resume and makes it visible. idle then
        // runs the work it posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppStart.idle();
        return activity;
    }

    /** Picks the first class (30001) on the target page opened by the given view, and hands the result back. */
    private static void chooseFirstClass(Activity page, int openerId) {
        click(page.findViewById(openerId));
        AppStart.idle();
        // The target page is started for a result. Its intent is needed again below to route that
        // result back.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        LayoutObjectSetActivity targets = open(LayoutObjectSetActivity.class, pick);
        ExpandableListView list = targets.findViewById(R.id.expandable_list_view);
        assertTrue(AppStart.waitFor(() -> list.getExpandableListAdapter().getGroupCount() > 0));
        // The group view is built from the adapter for group 0, and its choose image is clicked.
        click(list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.class_choose_status_img));
        click(targets.findViewById(R.id.submit_homework));
        assertTrue(AppStart.waitFor(targets::isFinishing));
        // Robolectric does not pass results between pages by itself, so the finished target page's
        // code and data are handed to the opener here.
        shadowOf(page).receiveResult(pick, shadowOf(targets).getResultCode(), shadowOf(targets).getResultIntent());
        AppStart.idle();
    }

    /** Ticks the first chapter of the exam-mode book's catalog page. */
    private static void selectFirstChapter(AssignmentExamHomeWorkAct exam) {
        click(chapterRows(exam).get(0).findViewById(com.xh.tingsd.bussiness.bookhelper.R.id.choose_status_iv));
        assertTrue(AppStart.waitFor(() -> "已选1题".contentEquals(((TextView) exam.findViewById(R.id.questionCountTv)).getText())));
    }

    /** The chapter rows of the exam-mode book's catalog page, once loaded. */
    private static List<View> chapterRows(AssignmentExamHomeWorkAct exam) {
        await(exam, () -> exam.findViewById(com.xh.tingsd.bussiness.bookhelper.R.id.rcv) != null);
        RecyclerView chapters = exam.findViewById(com.xh.tingsd.bussiness.bookhelper.R.id.rcv);
        // The chapter list counts as loaded once it holds more than one item.
        await(exam, () -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() > 1);
        return rows(chapters, com.xh.tingsd.bussiness.bookhelper.R.id.choose_status_iv);
    }

    /** Confirms the newest dialog fragment of the page. */
    private static void confirmDialog(FragmentActivity page) {
        AppStart.idle();
        List<Fragment> fragments = page.getSupportFragmentManager().getFragments();
        // The newest fragment is taken to be the dialog just opened. A fragment of any other type
        // fails the cast.
        DialogFragment dialog = (DialogFragment) fragments.get(fragments.size() - 1);
        click(dialog.getDialog().findViewById(com.xh.module_base.R.id.confirm_tv));
        AppStart.idle();
    }

    /** The rows of a list that hold the given view (the list laid out tall enough for all of them). */
    private static List<View> rows(RecyclerView list, int id) {
        // RecyclerView binds only the rows that fit, so a fixed 1080 x 4000 layout gives every row
        // room to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without the id, such as a footer, are skipped.
            if (list.getChildAt(i).findViewById(id) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static long endOfDay(int days) {
        // This is midnight after the given number of days, minus one second. For days 0, that is
        // today at 23:59:59 in the system zone.
        return LocalDate.now().plusDays(days + 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1000;
    }

    /** The teacher's task of that title as the check-homework list shows it (null when absent), waiting for it. */
    private static JsonObject serverTask(String title) {
        JsonObject[] found = new JsonObject[1];
        // The result of waitFor is not checked. After 10 s without a match, the method answers
        // null.
        AppStart.waitFor(() -> {
            JsonArray tasks = JsonParser.parseString(send("GET", "/api/v3/user/10001/task/list?page=0&size=100", null))
                    .getAsJsonObject().getAsJsonArray("data");
            for (JsonElement e : tasks) {
                // If several tasks share the title, the last one listed wins.
                if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                    found[0] = e.getAsJsonObject();
                }
            }
            return found[0] != null;
        }, 10_000);
        return found[0];
    }

    private static String send(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(AppStart.serverUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                // Only requests with a body send a JSON content type, encoded as UTF-8.
                c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            // For HTTP error codes getInputStream throws IOException, which surfaces as
            // IllegalStateException.
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
