/*
 * Drives the under-water world: its home tab, the teacher's time-control pages, the chapter tree
 * and chapter switches, story audio, talked-through dialogues and class statistics, each test
 * starting after DaoFactory.release and AppStart.sync. Server state is read and written directly
 * through AppStart.call, so a screen action is checked against what the backend replacement holds,
 * such as open-time windows, chapter status and practice counts. Services the app binds are
 * created by hand and registered with the shadow application, while recorded activity and service
 * starts are turned into running components by next and download. Microphone input comes from the
 * Tone and Silence sources through ShadowAudioRecord, and checks poll with AppStart.waitFor, with
 * afterAWhile spacing taps past a one-second guard.
 */
package com.xh.module_seaworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.xh.testing.AppStart.call;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.xh.alstch.main.ui.impl.MainActivity;
import com.xh.book.entity.Book;
import com.xh.library.data.bean.Category;
import com.xh.module_base.helper.book.BookQuestionHelper;
import com.xh.module_base.media.MediaWraper;
import com.xh.module_base.service.MediaService;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_bookshelf.service.BookDownloadServiceEx;
import com.xh.module_seaworld.common.adapter.AMControllerTimeAdapter;
import com.xh.module_seaworld.common.bean.XHDialogueEntity;
import com.xh.module_seaworld.common.bean.XHStatisticEntity;
import com.xh.module_seaworld.common.db.DaoFactory;
import com.xh.module_seaworld.common.services.SeaIMService;
import com.xh.module_seaworld.dialog.SelectTimeDialog;
import com.xh.module_seaworld.mvp.ui.AuthorityManagementAct;
import com.xh.module_seaworld.mvp.ui.AuthorityManagementTimeAct;
import com.xh.module_seaworld.mvp.ui.SeaCatalogManageAct;
import com.xh.module_seaworld.mvp.ui.impl.SeaAudioDetailActivity;
import com.xh.module_seaworld.mvp.ui.impl.SeaCatalogActivity;
import com.xh.module_seaworld.mvp.ui.impl.SeaChatRoomActivity;
import com.xh.module_seaworld.mvp.ui.impl.SeaDialogueDetailActivity;
import com.xh.module_seaworld.mvp.ui.impl.SeaReportActivity;
import com.xh.module_seaworld.mvp.ui.impl.SeaStatisticSubFragment;
import com.xh.module_seaworld.mvp.ui.impl.SeaStatisticsActivity;
import com.xh.module_seaworld.mvp.ui.impl.SeaWorldActivity;
import com.xh.testing.AppStart;
import com.xh.testing.LaunchedApp;
import com.xh.tingsd.commonui.widget.switch_.LoadingCheckable;
import com.xh.tingsd.commonui.widget.switch_.LoadingSwitchButton;
import com.xh.tingsd.tings.bookshelf.helper.BookHelper;
import com.xh.tingsd.tings.seaworld.tab.SeaWorldTabFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * The under-water world jobs from the app's own screens, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchedApp.class)
public class SeaWorldJobsTest {

    @Before
    public void startApp() {
        DaoFactory.release(); // a new process has no book database open yet
        AppStart.sync();
    }

    /** The assign tab opens the under-water world, whose first category tab lists its books. */
    @Test
    public void assignTabOpensTheWorldWithItsBooks() {
        // AppStart.start hands back the main page, whose header entry to the world appears only
        // after it has loaded, hence the wait.
        MainActivity main = AppStart.start();
        assertNotNull(main);
        assertTrue(AppStart.waitFor(() -> main.findViewById(R.id.tv_header_seaWorld) != null));
        afterAWhile();
        main.findViewById(R.id.tv_header_seaWorld).performClick();
        // The tap records a start of SeaWorldActivity on the application, and next builds it from
        // that intent.
        SeaWorldActivity world = next(SeaWorldActivity.class);
        List<String> names = new ArrayList<>();
        // tabBooks gives an empty list until a tab has loaded, so names stay empty and the poll
        // repeats; the first non-empty read ends it.
        assertTrue(AppStart.waitFor(() -> {
            for (Book b : tabBooks(world)) {
                names.add(b.getBookName());
            }
            return !names.isEmpty();
        }));
        // The collected names are the failure message, so a missing book shows what the tab listed
        // instead.
        assertTrue(names.toString(), names.contains("Scene Dialogues: Around the Town"));
    }

    /** A new open-time window is sent and read back by the time-control page. */
    @Test
    public void addedOpenTimeWindowIsReadBack() {
        // The window count is read from the server before the page saves anything, so the addition
        // can be counted.
        int before = openTimes().size();
        AuthorityManagementTimeAct add = Robolectric.buildActivity(AuthorityManagementTimeAct.class).setup().get();
        pickTimes(add);
        ((SwitchButton) row(add.findViewById(R.id.rcv), 5).findViewById(R.id.checkable_sw)).setChecked(true);
        View confirm = add.findViewById(R.id.confirmTv);
        assertTrue(confirm.isEnabled());
        afterAWhile();
        confirm.performClick();
        // The page finishes after confirming, so finishing marks the end of the save.
        assertTrue(AppStart.waitFor(add::isFinishing));

        JsonArray after = openTimes();
        // The new window is the last in the server's list; its end minus start must be exactly one
        // hour, 3,600,000 ms, matching the picked 11:30~12:30.
        assertEquals(before + 1, after.size());
        JsonObject added = after.get(after.size() - 1).getAsJsonObject();
        assertEquals("[6]", added.get("weekDays").toString());
        assertEquals(3_600_000L, added.get("endTime").getAsLong() - added.get("startTime").getAsLong());

        // A fresh time-control page must list two rows more than the server has windows.
        AuthorityManagementAct page = Robolectric.buildActivity(AuthorityManagementAct.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rcv);
        assertTrue(AppStart.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getItemCount() == after.size() + 2));
    }

    /** A window is switched off, then deleted, from the time-control page. */
    @Test
    public void windowIsSwitchedOffThenDeleted() {
        long start = System.currentTimeMillis();
        // A one-minute window for weekDays [7] is created directly on the server for user 10001;
        // the call answers with its new id.
        long id = call("POST", "/api/v1/time/control/openTime", "{\"userId\":10001,\"openTime\":{\"enable\":1,\"startTime\":"
                + start + ",\"endTime\":" + (start + 60_000) + ",\"weekDays\":[7]}}").getAsLong();
        AuthorityManagementAct page = Robolectric.buildActivity(AuthorityManagementAct.class).setup().get();
        RecyclerView list = page.findViewById(R.id.rcv);
        // The adapter is set asynchronously, so its type is awaited before the cast.
        assertTrue(AppStart.waitFor(() -> list.getAdapter() instanceof AMControllerTimeAdapter));
        AMControllerTimeAdapter adapter = (AMControllerTimeAdapter) list.getAdapter();
        afterAWhile();
        // The row is looked up by window id before each tap, since the position depends on the
        // list's current data and headers; its switch sets the server's enable to 2.
        row(list, windowRow(adapter, id)).findViewById(R.id.lsb).performClick();
        assertTrue(AppStart.waitFor(() -> window(id) != null && window(id).get("enable").getAsInt() == 2));
        afterAWhile();
        // The tap on layout_right deletes the window; it must vanish from the server and then from
        // the adapter's data.
        row(list, windowRow(adapter, id)).findViewById(R.id.layout_right).performClick();
        assertTrue(AppStart.waitFor(() -> window(id) == null));
        assertTrue(AppStart.waitFor(() -> adapter.getData().stream().noneMatch(m -> Long.valueOf(id).equals(m.getOpenTime().getOpenTimeId()))));
    }

    /** Without a repeat day nothing is sent. */
    @Test
    public void windowWithoutRepeatDaysIsNotSent() {
        int before = openTimes().size();
        AuthorityManagementTimeAct add = Robolectric.buildActivity(AuthorityManagementTimeAct.class).setup().get();
        pickTimes(add);
        View confirm = add.findViewById(R.id.confirmTv);
        // With no repeat day the confirm button stays disabled.
        assertFalse(confirm.isEnabled());
        // The presenter's confirm is called directly, past the disabled button, to show it sends
        // nothing by itself; after 500 ms the page is still open and the server count unchanged.
        add.presenter.confirm();
        AppStart.waitFor(() -> false, 500);
        assertFalse(add.isFinishing());
        assertEquals(before, openTimes().size());
    }

    /** The chapter tree opens a dialogue section in the dialogue detail and a story section in the audio detail. */
    @Test
    public void catalogRoutesBySeaCategory() {
        download("b1003");
        download("b1101");
        // The IM service binding is registered before the catalog pages open.
        bindImService();
        SeaCatalogActivity dialogues = openCatalog("b1003", 104);
        // In the dialogue book, the section at list position 1 opens the dialogue detail with that
        // section's catalog id.
        clickSection(dialogues, 1);
        SeaDialogueDetailActivity detail = next(SeaDialogueDetailActivity.class);
        assertEquals("c1003-1-1", detail.getIntent().getStringExtra("CATALOG_ID"));

        SeaCatalogActivity stories = openCatalog("b1101", 105);
        // In the story book, the section at position 2 opens the audio detail, whose text must
        // contain the story's content.
        clickSection(stories, 2);
        SeaAudioDetailActivity audio = next(SeaAudioDetailActivity.class);
        assertEquals("c1101-1-2", audio.getIntent().getStringExtra("CATALOG_ID"));
        TextView content = audio.findViewById(R.id.sw_tv_audio_content);
        assertTrue(content.getText().toString().contains("sandcastle"));
    }

    /** Switching a chapter on or off for the students is saved and read back. */
    @Test
    public void chapterSwitchIsSaved() {
        download("b1003");
        // The chapter's saved status before the tap, read from the server: 2 open, 1 closed, 0
        // never saved.
        int before = chapterStatus("b1003", "c1003-2-1");
        Intent intent = new Intent(AppStart.app(), SeaCatalogManageAct.class).putExtra("ext_book_id", "b1003")
                .putExtra("ext_book_name", "Scene Dialogues");
        SeaCatalogManageAct manage = Robolectric.buildActivity(SeaCatalogManageAct.class, intent).setup().get();
        RecyclerView list = manage.findViewById(R.id.rcv);
        // Three top-level rows are expected; expand(2) opens the third, so its first child chapter
        // takes position 3.
        assertTrue(AppStart.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3));
        ((BaseQuickAdapter<?, ?>) list.getAdapter()).expand(2);
        LoadingSwitchButton chapter = row(list, 3).findViewById(R.id.lsb);
        int shown = chapter.getValue();
        // The switch must mirror the server: checked only when status is 2, so a chapter never
        // saved (0) shows unchecked.
        assertEquals(before == 2 ? LoadingCheckable.CHECK : LoadingCheckable.UNCHECK, shown);
        chapter.performClick();
        // The switch passes through LOADING while the change is sent; the wait ends when it has
        // left LOADING and differs from the value shown before.
        assertTrue(AppStart.waitFor(() -> chapter.getValue() != LoadingCheckable.LOADING && chapter.getValue() != shown));
        // The server's status flips: from 2 it becomes 1, from 1 or 0 it becomes 2.
        assertEquals(before == 2 ? 1 : 2, chapterStatus("b1003", "c1003-2-1"));
    }

    /** A story's audio is downloaded into the book and played. */
    @Test
    public void storyAudioIsDownloadedAndPlayed() {
        download("b1101");
        bindMediaService();
        Intent intent = new Intent(AppStart.app(), SeaAudioDetailActivity.class).putExtra("BOOK_ID", "b1101")
                .putExtra("CATALOG_ID", "c1101-1-1").putExtra("CATALOG_NAME", "The little walrus");
        SeaAudioDetailActivity audio = Robolectric.buildActivity(SeaAudioDetailActivity.class, intent).setup().get();
        String url = AppStart.serverUrl() + "/files/seaworld/walrus-story.wav";
        // The local path of the audio is derived from the book id and the served url, the same way
        // the app places a downloaded file in the book.
        String local = BookQuestionHelper.getVideoLocalPath("b1101", url);
        // Robolectric's media player needs registered info for a data source before it will play
        // it; here 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(1000, 0));
        afterAWhile();
        audio.findViewById(R.id.sw_iv_play).performClick();
        // Playing is shown by the player wrapper's current source being the local file, and the
        // file must have the size of the served audio, 8044 bytes.
        assertTrue(AppStart.waitFor(() -> local.equals(MediaWraper.getCurrentSource())));
        assertEquals(8044, new File(local).length());
    }

    /** A dialogue is talked through line by line; the finished dialogue's score is sent and counted. */
    @Test
    public void finishedDialogueIsScoredSentAndCounted() {
        download("b1003");
        bindMediaService();
        SeaIMService im = bindImService();
        // Recording needs the audio permission, granted on the shadow application before the chat
        // room starts.
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        int talks = talksOf(10001);

        Intent intent = new Intent(AppStart.app(), SeaDialogueDetailActivity.class).putExtra("BOOK_ID", "b1003")
                .putExtra("CATALOG_ID", "c1003-1-1").putExtra("CATALOG_NAME", "Favourite animals");
        SeaDialogueDetailActivity detail = Robolectric.buildActivity(SeaDialogueDetailActivity.class, intent).setup().get();
        RecyclerView lines = detail.findViewById(R.id.sw_rv);
        // The detail page must list two lines and the IM service must hold both before practice
        // starts.
        assertTrue(AppStart.waitFor(() -> lines.getAdapter().getItemCount() == 2 && im.getDataSize() == 2));
        afterAWhile();
        detail.findViewById(R.id.sw_tv_start).performClick();
        SeaChatRoomActivity room = next(SeaChatRoomActivity.class);

        // Every AudioRecord the app opens reads the steady tone, so recorded answers have sound to
        // be scored.
        ShadowAudioRecord.setSourceProvider(record -> new Tone());
        for (int line = 0; line < 2; line++) {
            assertTrue(AppStart.waitFor(() -> room.findViewById(R.id.sw_rl_controller_container).getVisibility() == View.VISIBLE
                    && ((TextView) room.findViewById(R.id.sw_tv_recoder_tip)).getText().length() > 0));
            afterAWhile();
            // The first tap starts recording; after isRecoding turns true, 600 ms of tone is
            // recorded before the second tap stops it.
            room.findViewById(R.id.sw_iv_recoder).performClick();
            assertTrue(AppStart.waitFor(() -> room.presenter.isRecoding()));
            AppStart.waitFor(() -> false, 600);
            afterAWhile();
            room.findViewById(R.id.sw_iv_recoder).performClick();
            assertTrue(AppStart.waitFor(() -> room.findViewById(R.id.sw_tv_sent).getVisibility() == View.VISIBLE));
            afterAWhile();
            room.findViewById(R.id.sw_tv_sent).performClick();
            int passed = line + 1;
            assertTrue(AppStart.waitFor(() -> im.getRemaindSize() == 1 - passed || passed == 2 && im.getCurrentQuestion() == null));
        }
        // Finishing the dialogue must raise the user's practice count on the server by exactly
        // one.
        assertTrue(AppStart.waitFor(() -> talksOf(10001) == talks + 1));

        afterAWhile();
        // After the dialogue ends, the recorder button opens the report page, which shows the
        // chapter name and a score of at least 60.
        room.findViewById(R.id.sw_iv_recoder).performClick();
        SeaReportActivity report = next(SeaReportActivity.class);
        assertEquals("Favourite animals", ((TextView) report.findViewById(R.id.sw_toolbar_tv_title)).getText().toString());
        assertTrue(Float.parseFloat(((TextView) report.findViewById(R.id.sw_tv_score)).getText().toString()) >= 60);
    }

    /** A chapter without a story closes its audio page and says so. */
    @Test
    public void chapterWithoutStoryClosesTheAudioPage() {
        download("b1101");
        Intent intent = new Intent(AppStart.app(), SeaAudioDetailActivity.class).putExtra("BOOK_ID", "b1101")
                .putExtra("CATALOG_ID", "c1101-1").putExtra("CATALOG_NAME", "Stories of the sea");
        SeaAudioDetailActivity audio = Robolectric.buildActivity(SeaAudioDetailActivity.class, intent).setup().get();
        assertTrue(audio.isFinishing());
        assertEquals("题目暂未录入，请稍候再试", ShadowToast.getTextOfLatestToast());
    }

    /** An answer scored under 60 (a silent recording) does not pass: the line stays and nothing is sent. */
    @Test
    @SuppressWarnings("unchecked")
    public void silentAnswerIsNotPassed() {
        download("b1003");
        bindMediaService();
        SeaIMService im = bindImService();
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        int talks = talksOf(10001);
        Intent intent = new Intent(AppStart.app(), SeaChatRoomActivity.class).putExtra("BOOK_ID", "b1003")
                .putExtra("CATALOG_ID", "c1003-1-1").putExtra("CATALOG_NAME", "Favourite animals");
        // A detail page for the same chapter is built first; the wait below shows the IM service
        // then holds the two lines the chat room works from.
        Intent detail = new Intent(intent).setClass(AppStart.app(), SeaDialogueDetailActivity.class);
        Robolectric.buildActivity(SeaDialogueDetailActivity.class, detail).setup();
        assertTrue(AppStart.waitFor(() -> im.getDataSize() == 2));
        SeaChatRoomActivity room = Robolectric.buildActivity(SeaChatRoomActivity.class, intent).setup().get();
        ShadowAudioRecord.setSourceProvider(record -> new Silence());
        assertTrue(AppStart.waitFor(() -> im.getCurrentQuestion() != null));
        // The current question is kept so it can be checked for identity after the failed answer.
        Object first = im.getCurrentQuestion();

        afterAWhile();
        room.findViewById(R.id.sw_iv_recoder).performClick();
        assertTrue(AppStart.waitFor(() -> room.presenter.isRecoding()));
        AppStart.waitFor(() -> false, 600);
        afterAWhile();
        room.findViewById(R.id.sw_iv_recoder).performClick();
        afterAWhile();
        room.findViewById(R.id.sw_tv_sent).performClick();
        RecyclerView messages = room.findViewById(R.id.sw_rv);
        // The chat list is polled for an item of type 5, which appears after the silent answer is
        // sent.
        assertTrue(AppStart.waitFor(() -> {
            for (XHDialogueEntity m : ((BaseQuickAdapter<XHDialogueEntity, ?>) messages.getAdapter()).getData()) {
                if (m.getItemType() == 5) {
                    return true;
                }
            }
            return false;
        }));
        // The same question object stays current, one line remains and the server's practice count
        // is unchanged.
        assertTrue(im.getCurrentQuestion() == first);
        assertEquals(1, im.getRemaindSize());
        assertEquals(talks, talksOf(10001));
    }

    /** The class statistics of a dialogue chapter list the students, best total score first, and filter them. */
    @Test
    public void chapterStatisticsListTheClass() {
        download("b1003");
        Intent intent = new Intent(AppStart.app(), SeaStatisticsActivity.class).putExtra("BOOK_ID", "b1003")
                .putExtra("CATALOG_ID", "c1003-1-1").putExtra("CATALOG_NAME", "Favourite animals");
        SeaStatisticsActivity statistics = Robolectric.buildActivity(SeaStatisticsActivity.class, intent).setup().get();
        // The first read waits for any rows; its copy is kept so it can be compared with the
        // filtered list.
        List<XHStatisticEntity> rows = statisticRows(statistics, data -> !data.isEmpty());
        List<String> names = new ArrayList<>();
        for (XHStatisticEntity row : rows) {
            names.add(row.getStudentName());
        }
        // Order is checked between two students, so Wang Fang must rank above Zhang Wei under the
        // total-score sort; the names are the failure message.
        assertTrue(names.toString(), names.indexOf("Wang Fang") < names.indexOf("Zhang Wei"));
        assertTrue(names.contains("Liu Yang"));

        afterAWhile();
        statistics.findViewById(R.id.sw_ll_filter_container).performClick();
        PopupWindow pop = shadowOf(AppStart.app()).getLatestPopupWindow();
        // Row 2 of the filter popup is chosen; the list is then awaited until it holds fewer rows
        // than before.
        row(pop.getContentView().findViewById(R.id.sw_rv), 2).performClick();
        List<XHStatisticEntity> untalked = statisticRows(statistics, data -> data.size() < rows.size());
        for (XHStatisticEntity row : untalked) {
            // Every remaining student must have zero practices, and the filter must leave at least
            // one.
            assertEquals(0, row.getSelfPracticeNum());
        }
        assertFalse(untalked.isEmpty());
    }

    // ---- steps

    /** A microphone that hears a steady tone (16-bit PCM). */
    private static final class Tone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * The sample counter persists across reads, so the sine wave continues without a jump from
         * one buffer to the next.
         */
        private int n;

        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            for (int i = 0; i + 1 < sizeInBytes; i += 2) {
                // Amplitude 12000 out of 32767 at 440 cycles per 16000 samples; sample 0 is 0 and
                // sample 9 is about 12000 × sin(0.495π), close to the peak.
                short s = (short) (12000 * Math.sin(n++ * 2 * Math.PI * 440 / 16000));
                // Stored low byte first, then high byte, as little-endian 16-bit PCM; the i + 1
                // bound leaves a trailing odd byte unwritten.
                audioData[offsetInBytes + i] = (byte) s;
                audioData[offsetInBytes + i + 1] = (byte) (s >> 8);
            }
            // Always reports the full requested size as read.
            return sizeInBytes;
        }
    }

    /** A microphone that hears nothing. */
    private static final class Silence implements ShadowAudioRecord.AudioRecordSource {
        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            // Zero bytes make silent samples for the whole requested range.
            Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 0);
            return sizeInBytes;
        }
    }

    /** The system's binding of SeaIMService (the dialogue the detail, chat room and report pages share). */
    private static SeaIMService bindImService() {
        // The service is created by hand and its binder registered for this intent, so a
        // bindService with that intent connects to this instance.
        SeaIMService im = Robolectric.buildService(SeaIMService.class).create().get();
        shadowOf(AppStart.app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AppStart.app(), SeaIMService.class), new ComponentName(AppStart.app(), SeaIMService.class),
                im.onBind(null));
        return im;
    }

    /** The system's binding of MediaService (the app's player). */
    private static void bindMediaService() {
        // Same binding set-up as bindImService, for the player the audio and dialogue pages use.
        MediaService media = Robolectric.buildService(MediaService.class).create().get();
        shadowOf(AppStart.app()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AppStart.app(), MediaService.class), new ComponentName(AppStart.app(), MediaService.class),
                media.onBind(null));
    }

    /**
     * The book's download as the download dialog starts it; the service takes one book at a time (a start while
     * another book is flagged is refused and clears the flag), so a refused start is made once more.
     */
    private static void download(String bookId) {
        // At most two attempts, and none once the book is already downloaded.
        for (int attempt = 0; attempt < 2 && !FileUtils.checkState(bookId); attempt++) {
            ServiceController<BookDownloadServiceEx> service = Robolectric.buildService(BookDownloadServiceEx.class,
                    new Intent(AppStart.app(), BookDownloadServiceEx.class).putExtra(BookDownloadServiceEx.KEY_BOOKID, bookId))
                    .create().startCommand(0, 1);
            // Waits up to 20 s for the files and for the service to stop itself; the result is not
            // asserted, because the check after the loop decides.
            AppStart.waitFor(() -> FileUtils.checkState(bookId) && shadowOf(service.get()).isStoppedBySelf(), 20_000);
            // The service is destroyed, so the next attempt starts a new instance.
            service.destroy();
        }
        assertTrue(FileUtils.checkState(bookId));
    }

    /** The chapter tree of a downloaded book as the home page opens it (RoutManager.toCatalog). */
    private static SeaCatalogActivity openCatalog(String bookId, int categoryId) {
        // The book is fetched by id and category and its first element used; the category comes
        // from the list of categories not for assigning.
        Book book = BookHelper.INSTANCE.getBookListById(Collections.singletonList(bookId), categoryId).blockingGet().get(0);
        Category category = null;
        for (Category c : GsonUtils.getInstance().getCategoryNotArrangeList()) {
            if (c.getCategoryId() == categoryId) {
                category = c;
            }
        }
        assertNotNull(category);
        Intent intent = new Intent(AppStart.app(), SeaCatalogActivity.class).putExtra("BOOK", book).putExtra("CATALOG", category);
        return Robolectric.buildActivity(SeaCatalogActivity.class, intent).setup().get();
    }

    private static void clickSection(SeaCatalogActivity catalog, int position) {
        afterAWhile();
        // The tap goes to the section root inside the row, after the click guard.
        row(catalog.findViewById(R.id.sw_rv), position).findViewById(R.id.sw_item_section_root).performClick();
    }

    /**
     * The row a list shows at that adapter position once its data is there, scrolled to and laid out; taken
     * (and to be tapped) in one turn, so no data change can come between.
     */
    private static View row(RecyclerView list, int position) {
        // A one-element array lets the polling lambda hand the row out.
        View[] row = new View[1];
        assertTrue("no row " + position, AppStart.waitFor(() -> {
            // Too few items yet means the data has not arrived, so the poll repeats.
            if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) {
                return false;
            }
            list.scrollToPosition(position);
            // Laying the list out at a fixed 1280×800 binds a holder for the scrolled-to position,
            // so findViewHolderForAdapterPosition can find it.
            layout(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            row[0] = holder == null ? null : holder.itemView;
            return row[0] != null;
        }));
        return row[0];
    }

    /** The list position of the teacher's window with that id. */
    private static int windowRow(AMControllerTimeAdapter adapter, long id) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (Long.valueOf(id).equals(adapter.getData().get(i).getOpenTime().getOpenTimeId())) {
                // Adds the adapter's header count, so the result is an adapter position for row();
                // with one header, data index 0 gives 1.
                return i + adapter.getHeaderLayoutCount();
            }
        }
        // A missing window fails the test here instead of tapping a wrong row.
        throw new AssertionError("no window " + id);
    }

    /** The open state (2 open, 1 closed, 0 never saved) the teacher saved for a chapter. */
    private static int chapterStatus(String bookId, String catalogId) {
        for (JsonElement e : call("GET", "/api/v1/user/10001/book/" + bookId + "/catalog/status", null).getAsJsonArray()) {
            if (catalogId.equals(e.getAsJsonObject().get("catalogId").getAsString())) {
                return e.getAsJsonObject().get("status").getAsInt();
            }
        }
        // 0 is returned when the server lists no status for the chapter.
        return 0;
    }

    /** How many dialogues of b1003's "Favourite animals" a user of class 30001 finished. */
    private static int talksOf(long userId) {
        // Queries the same chapter statistics the statistics page shows for class 30001, sorted by
        // total score.
        JsonObject stats = call("GET", "/api/v1/pri/bigdata/xhhear/scene/search?bookId=b1003&catalogId=c1003-1-1&classId=30001"
                + "&option=0&sort=totalScore", null).getAsJsonObject();
        for (JsonElement e : stats.getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("studentId").getAsLong() == userId) {
                return e.getAsJsonObject().get("selfPracticeNum").getAsInt();
            }
        }
        // A user not listed counts as zero practices.
        return 0;
    }

    /** The rows the first class tab shows once they satisfy the condition. */
    @SuppressWarnings("unchecked")
    private static List<XHStatisticEntity> statisticRows(SeaStatisticsActivity activity, Predicate<List<XHStatisticEntity>> ready) {
        List<List<XHStatisticEntity>> found = new ArrayList<>();
        assertTrue(AppStart.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof SeaStatisticSubFragment && f.getView() != null && f.getUserVisibleHint()) {
                    RecyclerView list = f.getView().findViewById(R.id.sw_rv);
                    if (list.getAdapter() != null) {
                        List<XHStatisticEntity> data = ((BaseQuickAdapter<XHStatisticEntity, ?>) list.getAdapter()).getData();
                        if (ready.test(data)) {
                            // The rows are copied, so a later filter that refills the adapter
                            // leaves the returned list unchanged.
                            found.add(new ArrayList<>(data));
                            return true;
                        }
                    }
                }
            }
            return false;
        }));
        return found.get(0);
    }

    /** Picks 11:30 (the dialog's start) to 12:30 (its first end) in the time dialog. */
    private static void pickTimes(AuthorityManagementTimeAct add) {
        afterAWhile();
        // Opens the time dialog and lets it show before looking it up by its tag.
        add.findViewById(R.id.selectTimeTv).performClick();
        AppStart.idle();
        SelectTimeDialog dialog = (SelectTimeDialog) add.getSupportFragmentManager().findFragmentByTag("SelectTimeDialog");
        assertNotNull(dialog);
        afterAWhile();
        // Switches to the end tab and confirms without moving either picker, so the dialog's
        // starting values are kept.
        dialog.getView().findViewById(R.id.endTab).performClick();
        afterAWhile();
        dialog.getView().findViewById(R.id.confirm_tv).performClick();
        AppStart.idle();
        // The page shows the picked range once the dialog closes.
        assertEquals("11:30~12:30", ((TextView) add.findViewById(R.id.selectTimeTv)).getText().toString());
    }

    /** Lets the clock pass the screens' double-click guard (one second). */
    private static void afterAWhile() {
        // The condition is never true, so this returns after 1100 ms, 100 ms past the one-second
        // guard.
        AppStart.waitFor(() -> false, 1100);
    }

    private static void layout(View view) {
        // Measures exactly at 1280×800 and lays out at that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1280, 800);
    }

    /** The next activity the app starts, built and set up. */
    private static <T extends Activity> T next(Class<T> type) {
        List<Intent> started = new ArrayList<>();
        assertTrue(AppStart.waitFor(() -> {
            // Reads the application's recorded starts, where pages started from an application
            // context or other pages' contexts are recorded; add returning true ends the wait.
            Intent i = shadowOf(AppStart.app()).getNextStartedActivity();
            return i != null && started.add(i);
        }));
        Intent intent = started.get(0);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The books of the visible category tab. */
    @SuppressWarnings("unchecked")
    private static List<Book> tabBooks(FragmentActivity activity) {
        // The category tabs are children of the activity's fragments, so two levels are searched;
        // the first tab with a view and a quick adapter is read.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                if (tab instanceof SeaWorldTabFragment && tab.getView() != null) {
                    RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
                    if (list.getAdapter() instanceof BaseQuickAdapter) {
                        return ((BaseQuickAdapter<Book, ?>) list.getAdapter()).getData();
                    }
                }
            }
        }
        // An empty list means no tab has loaded yet, so callers poll.
        return new ArrayList<>();
    }

    /** The teacher's window with that id as the server holds it (null when there is none). */
    private static JsonObject window(long id) {
        // Searches the server's current list, so a deleted window gives null.
        for (JsonElement e : openTimes()) {
            if (e.getAsJsonObject().get("openTimeId").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray openTimes() {
        // The teacher's open-time windows as the server holds them for user 10001 with user type
        // 4.
        return call("GET", "/api/v1/time/control?userId=10001&userType=4", null).getAsJsonObject().getAsJsonArray("openTimes");
    }
}
