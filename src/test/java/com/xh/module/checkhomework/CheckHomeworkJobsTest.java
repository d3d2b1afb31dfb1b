/*
 * Drives the check-homework tab end to end under Robolectric. Each test starts the app, taps
 * through its pages and then checks both what the screens show and what the backend replacement,
 * reached with AppStart.call, has stored. A page is reached by waiting for the Intent the previous
 * activity started (started) and building that activity with Robolectric (open). tap waits past
 * the app's one-second click guard before every click. Some tests publish fresh tasks under unique
 * titles, which pushes the seeded tasks 70002, 70003 and 70004 down the list, so openTask loads
 * further pages until it finds them.
 */
package com.xh.module.checkhomework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.xh.testing.AppStart.call;
import static com.xh.testing.Screen.count;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xh.alstch.main.ui.impl.MainActivity;
import com.xh.arespunc.IMessenger;
import com.xh.arespunc.IMessengerCallback;
import com.xh.library.questtionview.util.BlankSpanUtil;
import com.xh.module.checkhomework.adapter.CheckHomeWorkItemAdapter;
import com.xh.module.checkhomework.ui.impl.DifficultSentencesAssignActivity;
import com.xh.module.checkhomework.ui.impl.DifficultWordAssignActivity;
import com.xh.module.checkhomework.ui.impl.ExamReportCardActivity;
import com.xh.module.checkhomework.ui.impl.ExamTaskDetailActivity;
import com.xh.module.checkhomework.ui.impl.ExamNormalReportCardActivity;
import com.xh.module.checkhomework.ui.impl.ExcellentExhibitionActivity;
import com.xh.module.checkhomework.ui.impl.ExcellentTaskActivity;
import com.xh.module.checkhomework.ui.impl.HomeWorkHearTaskDetailActivity;
import com.xh.module.checkhomework.ui.impl.HomeWorkOralTaskDetailActivity;
import com.xh.module.checkhomework.ui.impl.HomeworkSettingUpdateActivity;
import com.xh.module.checkhomework.ui.impl.OralAnalysisAct;
import com.xh.module.checkhomework.ui.impl.OralGraspDifficultSentencesActivity;
import com.xh.module.checkhomework.ui.impl.OralGraspDifficultWordActivity;
import com.xh.module.checkhomework.ui.impl.OralReportCardActivity;
import com.xh.module.checkhomework.ui.impl.ReminderHomeWorkActivity;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.helper.ExamProgressHelper;
import com.xh.testing.AppStart;
import com.xh.testing.LaunchedApp;
import com.xh.testing.Screen;
import com.xh.tingsd.business.questions.show.bean.QuestionWrapperInfo;
import com.xh.tingsd.business.questions.show.bean.QuestionsSmallItemInfo;
import com.xh.tingsd.business.questions.show.widget.QuestionsWrapperView;
import com.xh.tingsd.commoncore.help.DataPorterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/** The check-homework tab from the app's start against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchedApp.class, qualifiers = "w1280dp-h2400dp")
public class CheckHomeworkJobsTest {

    /** The "all" tab lists the server's first page, newest first; a deleted task is gone. */
    @Test
    public void listShowsTasksAndDeletesOne() throws Exception {
        // The open time is now, so this task is the newest and is expected at the top of the list.
        String title = publish("delete", System.currentTimeMillis());
        MainActivity main = AppStart.start();
        tap(main.findViewById(com.xh.alstch.R.id.check_homework_ll));
        RecyclerView list = main.findViewById(R.id.check_homework_rv);
        // The first page, read straight from the backend with the same size and bookType, is what
        // the tab should mirror row for row.
        JsonArray page = call("GET", "/api/v3/user/10001/task/list?page=0&size=10&bookType=0", null).getAsJsonObject().getAsJsonArray("data");
        // Waits until the adapter holds the whole page and the last row has a bound view holder,
        // so the later row() calls find views.
        assertTrue(Screen.describe(main), AppStart.waitFor(() -> tasks(list) == page.size() && row(list, page.size() - 1) != null));
        for (int i = 0; i < page.size(); i++) {
            assertEquals(page.get(i).getAsJsonObject().get("title").getAsString(), task(list, i).getTitle());
        }
        // Confirms the newest-first order: the task just published is row 0.
        assertEquals(title, task(list, 0).getTitle());
        String taskId = task(list, 0).getTaskId();

        // Delete is a button inside the row; the confirmation dialog is found by its title text.
        tap(row(list, 0).findViewById(R.id.tv_delete));
        clickText(Screen.dialogWith("删除作业").getWindow().getDecorView(), "确定");
        // The adapter drops the row locally once the server accepts the delete.
        assertTrue(AppStart.waitFor(() -> tasks(list) == page.size() - 1));
        // A wider page of 50 is read so the deleted id would still be caught even if other tasks
        // shifted it past the first ten.
        assertFalse(call("GET", "/api/v3/user/10001/task/list?page=0&size=50&bookType=0", null).toString()
                .contains("\"taskId\":\"" + taskId + "\""));
    }

    /** A task already gone on the server stays listed and the server's message is shown. */
    @Test
    public void deletingAVanishedTaskShowsTheReason() throws Exception {
        String title = publish("vanished", System.currentTimeMillis());
        MainActivity main = AppStart.start();
        tap(main.findViewById(com.xh.alstch.R.id.check_homework_ll));
        RecyclerView list = main.findViewById(R.id.check_homework_rv);
        assertTrue(AppStart.waitFor(() -> tasks(list) > 0 && title.equals(task(list, 0).getTitle())));
        int shown = tasks(list);
        String taskId = task(list, 0).getTaskId();
        // Deletes on the server behind the app's back, so the app's own delete request then
        // targets a task that no longer exists.
        call("DELETE", "/api/v1/task/" + taskId + "?userId=10001", null);

        tap(row(list, 0).findViewById(R.id.tv_delete));
        clickText(Screen.dialogWith("删除作业").getWindow().getDecorView(), "确定");
        // The toast must carry the server's own message, which names the task id.
        assertTrue(AppStart.waitFor(() -> ShadowToast.showedToast("task " + taskId + " not found")));
        // A failed delete leaves the list untouched: same row count and the same task on top.
        assertEquals(shown, tasks(list));
        assertEquals(title, task(list, 0).getTitle());
    }

    /** A listening task's class tab lists who submitted; a report card, the excellent showcase switch, the next student. */
    @Test
    public void hearDetailAndReportCard() throws Exception {
        // 70002 is a seeded listening task; its detail page lists the students who submitted.
        HomeWorkHearTaskDetailActivity detail = openTask("70002", HomeWorkHearTaskDetailActivity.class);
        RecyclerView rows = first(detail.getWindow().getDecorView(), R.id.recyclerview);
        assertTrue(Screen.describe(detail), AppStart.waitFor(() -> rowWith(rows, "Sun Li") != null && rowWith(rows, "Zhou Min") != null));
        tap(rowWith(rows, "Sun Li"));
        // Tapping a student row of a listening task opens the normal report card, not the exam
        // one.
        ExamNormalReportCardActivity card = open(ExamNormalReportCardActivity.class, started(detail));
        View page = card.getWindow().getDecorView();
        assertTrue(Screen.describe(card), AppStart.waitFor(() -> "Sun Li".equals(text(page, R.id.tv_orc_user_name))));
        // The score is shown with one decimal place, as a float would print.
        assertEquals("21.0", text(page, R.id.tv_orc_score));
        // Records whether work 80004 is in the showcase before the tap, so the test holds
        // whichever state the shared backend was left in.
        boolean shown = showcase("70002").contains("80004");
        tap(page.findViewById(R.id.tv_orc_excellent));
        // The switch toggles: membership must flip from what was recorded.
        assertTrue(Screen.describe(card), AppStart.waitFor(() -> showcase("70002").contains("80004") != shown));
        // The header's next arrow moves to the next student in the class list.
        tap(page.findViewById(R.id.tv_header_next));
        assertTrue(Screen.describe(card), AppStart.waitFor(() -> "Zhou Min".equals(text(page, R.id.tv_orc_user_name))));
    }

    /** An oral task's class tab; the excellent showcase; a student's report card lists every sentence, his recording is deleted. */
    @Test
    public void oralDetailShowcaseAndRecording() throws Exception {
        // 70004 is the seeded oral task; its rows sit in a different RecyclerView id than the
        // listening task's.
        HomeWorkOralTaskDetailActivity detail = openTask("70004", HomeWorkOralTaskDetailActivity.class);
        RecyclerView rows = first(detail.getWindow().getDecorView(), R.id.recycler_content);
        assertTrue(Screen.describe(detail), AppStart.waitFor(() -> rowWith(rows, "Wu Qiang") != null && rowWith(rows, "Zheng Hui") != null));
        assertEquals("81.0", text(rowWith(rows, "Wu Qiang"), R.id.tv_content_score));
        // Zhou Min's work shown as excellent too: both works are laid out, a row each.
        call("PATCH", "/api/v1/homeWork/redoAndExcellentShow", "{\"homeWorkDetailId\":\"80009\",\"actionType\":1}");
        // Opening the showcase after the PATCH so the page loads both excellent works.
        tap(detail.findViewById(R.id.excellent_exhibition_tv));
        ExcellentTaskActivity showcase = open(ExcellentTaskActivity.class, started(detail));
        assertTrue(Screen.describe(showcase), AppStart.waitFor(() -> Screen.text(showcase.getWindow().getDecorView()).contains("Sun Li")
                && Screen.text(showcase.getWindow().getDecorView()).contains("Zhou Min")));

        tap(rowWith(rows, "Wu Qiang"));
        // The report card opened from the oral detail page is the oral variant.
        OralReportCardActivity card = open(OralReportCardActivity.class, started(detail));
        assertTrue(Screen.describe(card), AppStart.waitFor(() -> "Wu Qiang".equals(text(card.getWindow().getDecorView(), R.id.tv_orc_user_name))));
        // Every sentence of the task's job volume, shown from the student's evaluated answer.
        assertTrue(Screen.describe(card), AppStart.waitFor(() -> Screen.text(card.getWindow().getDecorView()).contains("My name is Gina.")
                && Screen.text(card.getWindow().getDecorView()).contains("Nice to meet you.")));
        // The more icon opens a popup window, which Robolectric keeps as the latest popup.
        tap(card.findViewById(R.id.header_more_iv));
        clickText(shadowOf(AppStart.app()).getLatestPopupWindow().getContentView(), "删除音频");
        // Precondition: before deletion the detail of work 80010 still references a .wav
        // recording.
        assertTrue(detail("80010").toString().contains(".wav"));
        // The confirmation dialog is found by its text that only the student's audio is deleted.
        clickText(Screen.dialogWith("仅删除学生音频").getWindow().getDecorView(), "确定");
        // The server's detail no longer mentions any .wav once the deletion is confirmed.
        assertTrue(AppStart.waitFor(() -> !detail("80010").toString().contains(".wav")));
    }

    /** The older excellent showcase opened without a homework stays open, with an empty title. */
    @Test
    public void excellentExhibitionWithoutAHomeworkStaysOpen() {
        AppStart.sync();
        // The Intent carries no extras, so the page has no homework to show.
        Activity showcase = open(ExcellentExhibitionActivity.class, new Intent(AppStart.app(), ExcellentExhibitionActivity.class));
        assertFalse(showcase.isFinishing());
        // The title view is still present and simply empty.
        assertEquals("", text(showcase.getWindow().getDecorView(), R.id.title));
    }

    /** Analysis, difficult sentences and words of an oral task; follow-up homework from the sentences and from the words; a preset filter score. */
    @Test
    public void oralAnalysisAndDifficult() throws Exception {
        HomeWorkOralTaskDetailActivity detail = openTask("70004", HomeWorkOralTaskDetailActivity.class);
        View analyze = detail.findViewById(R.id.analyze);
        // The analysis entry is shown only after the detail page has loaded, so the test waits for
        // it before tapping.
        assertTrue(AppStart.waitFor(() -> analyze.getVisibility() == View.VISIBLE));
        tap(analyze);
        OralAnalysisAct analysis = open(OralAnalysisAct.class, started(detail));
        assertTrue(Screen.describe(analysis), AppStart.waitFor(() -> Screen.text(analysis.getWindow().getDecorView()).contains("Nice to meet you.")));
        // The page took the homework it was handed; the store keeps no copy of it.
        assertNull(DataPorterHelper.getFromIntent("homework", analysis.getIntent()));
        tap(detail.findViewById(R.id.filter));
        // The filter dialog offers both the difficult-sentence and difficult-word pages; each is
        // chosen by its label.
        clickText(Screen.dialog().getWindow().getDecorView(), "抓难句");
        OralGraspDifficultSentencesActivity sentences = open(OralGraspDifficultSentencesActivity.class, started(detail));
        View page = sentences.getWindow().getDecorView();
        assertTrue(Screen.describe(sentences), AppStart.waitFor(() -> Screen.text(page).contains("Nice to meet you.")));
        tap(detail.findViewById(R.id.filter));
        clickText(Screen.dialog().getWindow().getDecorView(), "抓难词");
        OralGraspDifficultWordActivity words = open(OralGraspDifficultWordActivity.class, started(detail));
        // The difficult-word page lists single words drawn from the evaluated sentences.
        assertTrue(Screen.describe(words), AppStart.waitFor(() -> Screen.text(words.getWindow().getDecorView()).contains("you")));

        // The difficult sentences become a follow-up homework under a new title.
        tap(sentences.findViewById(R.id.bt_confirm));
        DifficultSentencesAssignActivity assign = open(DifficultSentencesAssignActivity.class, started(sentences));
        // A random eight-character suffix makes the title unique, so find() matches only this
        // run's task.
        String title = "difficult " + UUID.randomUUID().toString().substring(0, 8);
        ((TextView) assign.findViewById(R.id.et_work_title)).setText(title);
        tap(assign.findViewById(R.id.tv_submit));
        // The submit is judged only by the backend listing a task with that title.
        assertTrue(Screen.describe(assign), AppStart.waitFor(() -> find(title) != null));
        // Asserts only that the stored task's difficult field is not 2 for a sentence homework.
        assertTrue(find(title).get("difficult").getAsInt() != 2);

        // The words missed inside the sentences become a word homework; each student gets his own words.
        tap(words.findViewById(R.id.bt_confirm));
        DifficultWordAssignActivity wordAssign = open(DifficultWordAssignActivity.class, started(words));
        String wordTitle = "words " + UUID.randomUUID().toString().substring(0, 8);
        ((TextView) wordAssign.findViewById(R.id.et_work_title)).setText(wordTitle);
        tap(wordAssign.findViewById(R.id.tv_submit));
        assertTrue(Screen.describe(wordAssign), AppStart.waitFor(() -> find(wordTitle) != null));
        // Reads the new word task's per-student detail with group 0 and takes its first entry.
        JsonObject given = call("POST", "/api/v2/task/detail", "{\"taskId\":\"" + find(wordTitle).get("taskId").getAsString()
                + "\",\"groupId\":0}").getAsJsonArray().get(0).getAsJsonObject();
        // The first entry is one student with exactly the three words he missed: a per-student
        // word list, not a shared one.
        assertEquals("Zhou Min [\"is\",\"to\",\"you\"]", given.get("userName").getAsString() + " " + given.get("words"));

        // A preset score picked in the filter applies: the words missed below 70 are listed.
        tap(words.findViewById(R.id.v_filter));
        View filter = Screen.dialogWith("难词筛选").getWindow().getDecorView();
        // A preset score button inside the filter dialog, confirmed afterwards.
        tap(filter.findViewById(R.id.btn_score_70));
        clickText(filter, "确定");
        View listed = words.getWindow().getDecorView();
        // The label shows the chosen 70, and a word scored below 70 now appears in the list.
        assertTrue(Screen.describe(words), AppStart.waitFor(() -> "70分".equals(text(listed, R.id.tv_filter_score)) && Screen.text(listed).contains("meet")));
    }

    /** An exam's class tab and its report switch; a student's exam report card, a question score changed, the previous student. */
    @Test
    public void examDetailAndReportCard() throws Exception {
        ExamTaskDetailActivity detail = openTask("70003", ExamTaskDetailActivity.class);
        RecyclerView rows = first(detail.getWindow().getDecorView(), R.id.rcv);
        assertTrue(Screen.describe(detail), AppStart.waitFor(() -> rowWith(rows, "Wang Fang") != null));
        // The class average of the two seeded scores checked later, 12 and 23: (12 + 23) / 2 =
        // 17.5.
        assertEquals("17.5", text(detail.getWindow().getDecorView(), R.id.average_score_tv));
        CompoundButton report = detail.findViewById(R.id.report_sw);
        // showTranscript 1 is expected to mean the report is shown, so the switch state must match
        // it.
        int shown = call("GET", "/api/v1/task/70003/exam/set", null).getAsJsonObject().get("showTranscript").getAsInt();
        assertEquals(shown == 1, report.isChecked());
        tap(report);
        // The switch is re-enabled once its request has finished; reading the server any earlier
        // could see the old value.
        assertTrue(AppStart.waitFor(() -> report.isEnabled()));
        // Toggling maps 1 to 2 and any other value to 1.
        assertEquals(shown == 1 ? 2 : 1, call("GET", "/api/v1/task/70003/exam/set", null).getAsJsonObject().get("showTranscript").getAsInt());

        tap(rowWith(rows, "Zhang Wei"));
        ExamReportCardActivity card = open(ExamReportCardActivity.class, started(detail));
        View page = card.getWindow().getDecorView();
        // Waits for the name, at least one built question and fewer than two dialogs shown, so no
        // loading dialog still covers the page.
        assertTrue(Screen.describe(card), AppStart.waitFor(() -> "Zhang Wei".equals(text(page, R.id.user_name_tv))
                && ((ViewGroup) page.findViewById(R.id.questions_wrapper_view)).getChildCount() > 0 && Screen.shownDialogs().size() < 2));
        assertEquals("12", text(page, R.id.user_score_tv));
        // shown() skips hidden subtrees, so this finds the first visible answer, expected to be
        // choice C.
        View choice = shown(page, R.id.tv_student_answer_content);
        assertTrue(Screen.describe(card), Screen.text(page).contains("Read the sentence aloud") && choice != null && "C".contentEquals(((TextView) choice).getText()));
        tap(shown(page, R.id.frame_change_score));
        View change = Screen.dialog().getWindow().getDecorView();
        ((TextView) change.findViewById(R.id.input_score_et)).setText("1.5");
        tap(change.findViewById(R.id.confirm_tv));
        // The new question score is checked on the server's detail of work 80007, not on screen.
        assertTrue(Screen.describe(card), AppStart.waitFor(() -> detail("80007").toString().contains("\"score\":1.5")));
        tap(page.findViewById(R.id.last_iv));
        // The previous arrow moves to the other student, whose total is 23.
        assertTrue(AppStart.waitFor(() -> "Wang Fang".equals(text(page, R.id.user_name_tv)) && "23".equals(text(page, R.id.user_score_tv))));
    }

    /** A fill-blank question's stem on an exam report card keeps the words before its first blank. */
    @Test
    public void fillBlankStemKeepsItsLeadingText() {
        TextView stem = new TextView(AppStart.app());
        // The text before the first answer tag must survive the blank being built into the stem.
        BlankSpanUtil.buildQuestionStem(2, stem, "Tom is<answer>1</answer> years old.", null);
        assertTrue(stem.getText().toString(), stem.getText().toString().startsWith("Tom is"));
    }

    /** Tapping a fill-blank sub-question's audio icon plays its audio (the icon turns to pause). */
    @Test
    public void fillBlankAudioIconPlaysTheAudio() throws Exception {
        // A bare Activity hosts the question view, so no app page or network is involved.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        QuestionsWrapperView questions = new QuestionsWrapperView(page);
        page.setContentView(questions);
        // A stub audio file resolved from the working directory, so the player gets a real local
        // path.
        String audio = new File("stubs/server/files/audio/s40006-q1002-03.wav").getAbsolutePath();
        ArrayList<QuestionsSmallItemInfo> body = new ArrayList<>();
        body.add(new QuestionsSmallItemInfo("第1小题", audio, true, "Tom is<answer>1</answer> years old.",
                new ArrayList<>(), true, ExamProgressHelper.ANSWER_INPUT_KEYBOARD, "q1", false, false));
        questions.startBuildQuestionsUi(Arrays.asList(new QuestionWrapperInfo(null, body)));
        // The sub-question's audio icon must be shown before it can be tapped.
        ImageView icon = questions.findViewById(com.xh.tingsd.business.questions.R.id.iv_child_audio);
        assertEquals(View.VISIBLE, icon.getVisibility());
        tap(icon);
        // Playback is detected by the icon's drawable resource turning into the pause image.
        assertTrue(Screen.describe(page), AppStart.waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId()
                == com.xh.tingsd.business.questions.R.mipmap.ic_transcript_pause_light));
    }

    /** In the change-score dialog a score typed over the selected one replaces it. */
    @Test
    public void typedScoreReplacesTheSelectedOne() throws Exception {
        ExamReportCardActivity card = zhangWeisExamReportCard();
        View page = card.getWindow().getDecorView();
        assertTrue(Screen.describe(card), AppStart.waitFor(() -> shown(page, R.id.frame_change_score) != null && Screen.shownDialogs().size() < 2));
        tap(shown(page, R.id.frame_change_score));
        EditText input = Screen.dialog().getWindow().getDecorView().findViewById(R.id.input_score_et);
        input.setText("2");
        // replace(0, 1, …) acts like typing over a fully selected "2"; the field must end up
        // holding exactly the typed value.
        input.getText().replace(0, 1, "1.5"); // "2" selected and "1.5" typed over it
        assertEquals("1.5", input.getText().toString());
    }

    /** On a student's exam report card, tapping a big question's arrow shows its description. */
    @Test
    public void reportCardArrowShowsTheDescription() throws Exception {
        ExamReportCardActivity card = zhangWeisExamReportCard();
        View page = card.getWindow().getDecorView();
        assertTrue(Screen.describe(card), AppStart.waitFor(() -> shown(page, R.id.iv_arrow) != null && Screen.shownDialogs().size() < 2));
        View arrow = shown(page, R.id.iv_arrow);
        // The description sits in the same big-question layout two levels above the arrow.
        View description = ((View) arrow.getParent().getParent()).findViewById(R.id.tv_question_description);
        // Collapsed at first; the arrow tap is what reveals it.
        assertEquals(View.GONE, description.getVisibility());
        tap(arrow);
        assertTrue(Screen.describe(card), AppStart.waitFor(() -> description.getVisibility() == View.VISIBLE));
    }

    /** A new task's settings are changed and saved; the students who have not submitted are reminded. */
    @Test
    public void settingsAndReminder() throws Exception {
        ComponentName response = new ComponentName("com.xh.arespunc", "com.xh.arespunc.MessengerService");
        // Registers a messenger service and its intent action, so the app's bind request resolves
        // to the stub below instead of an external app.
        shadowOf(AppStart.app().getPackageManager()).addServiceIfNotPresent(response);
        shadowOf(AppStart.app().getPackageManager()).addIntentFilterForService(response, new IntentFilter("com.xh.arespunc.messengerService"));
        List<String> sent = new ArrayList<>();
        shadowOf(AppStart.app()).setComponentNameAndServiceForBindService(response, new IMessenger.Stub() {
            @Override
            public void sendSingleMsg(int remotePid, String msg, IMessengerCallback callback) {
            }

            @Override
            public void sendGroupMsg(int[] ids, String title, int version, String text, IMessengerCallback callback) throws RemoteException {
                // Records each group message as "ids title text" and reports success, so the
                // reminder page sees the send succeed.
                sent.add(Arrays.toString(ids) + " " + title + " " + text);
                callback.onSuccess("ok");
            }
        });
        // Opens two days from now: 2 × 24 × 3,600,000 ms = 172,800,000 ms ahead of the current
        // time.
        String title = publish("settings", System.currentTimeMillis() + 2 * 24 * 3600_000L);
        MainActivity main = AppStart.start();
        tap(main.findViewById(com.xh.alstch.R.id.check_homework_ll));
        RecyclerView list = main.findViewById(R.id.check_homework_rv);
        assertTrue(AppStart.waitFor(() -> tasks(list) > 0 && title.equals(task(list, 0).getTitle())));
        tap(row(list, 0).findViewById(R.id.layout_content));
        HomeWorkOralTaskDetailActivity detail = open(HomeWorkOralTaskDetailActivity.class, started(main));
        tap(detail.findViewById(R.id.header_more_iv));
        tap(shadowOf(AppStart.app()).getLatestPopupWindow().getContentView().findViewById(R.id.more_setting_tv));
        HomeworkSettingUpdateActivity settings = open(HomeworkSettingUpdateActivity.class, started(detail));
        View form = settings.getWindow().getDecorView();
        assertEquals(title, text(form, R.id.tv_work_title_content));
        CompoundButton autoExcellent = form.findViewById(R.id.switch_auto_excellent);
        // publish sends autoExcellent 2, which the form shows as off.
        assertFalse(Screen.describe(settings), autoExcellent.isChecked());
        tap(autoExcellent);
        tap(form.findViewById(R.id.tv_submit));
        // After saving, the server holds autoExcellent 1 for the task, read from its list entry.
        assertTrue(Screen.describe(settings), AppStart.waitFor(() -> listed(title).get("autoExcellent").getAsInt() == 1));

        tap(detail.findViewById(R.id.reminder_student_release));
        ReminderHomeWorkActivity remind = open(ReminderHomeWorkActivity.class, started(detail));
        View page = remind.getWindow().getDecorView();
        // The reminder page lists the students who have not submitted, among them both students
        // the task was published to.
        assertTrue(Screen.describe(remind), AppStart.waitFor(() -> text(page, R.id.student_name_tv).contains("Wang Fang")));
        ((TextView) page.findViewById(R.id.content_et)).setText("please hand in");
        tap(page.findViewById(R.id.confirm_btn));
        assertTrue(AppStart.waitFor(() -> sent.size() == 1));
        // The ids are the two published students; the app appends its own suffix to the typed
        // text.
        assertEquals("[40001, 40002] 催交作业 please hand in【云听说】", sent.get(0));
    }

    // ---- the screens

    /** Zhang Wei's report card, opened from the class tab of exam task 70003. */
    private static ExamReportCardActivity zhangWeisExamReportCard() throws Exception {
        // Shared by two tests so each starts from a fresh app and its own report card.
        ExamTaskDetailActivity detail = openTask("70003", ExamTaskDetailActivity.class);
        RecyclerView rows = first(detail.getWindow().getDecorView(), R.id.rcv);
        assertTrue(Screen.describe(detail), AppStart.waitFor(() -> rowWith(rows, "Zhang Wei") != null));
        tap(rowWith(rows, "Zhang Wei"));
        return open(ExamReportCardActivity.class, started(detail));
    }

    /**
     * Starts the app, opens the tab and scans the adapter's data for the task. The list is scanned
     * at most five times, with a load-more after each miss. The row is then scrolled to and laid
     * out so it has a view holder to tap, and the page it starts must be of the given type.
     */
    private static <T extends Activity> T openTask(String taskId, Class<T> type) throws Exception {
        MainActivity main = AppStart.start();
        assertNotNull(main);
        tap(main.findViewById(com.xh.alstch.R.id.check_homework_ll));
        RecyclerView list = main.findViewById(R.id.check_homework_rv);
        assertTrue(AppStart.waitFor(() -> tasks(list) > 0));
        int at = -1;
        for (int page = 0; at < 0 && page < 5; page++) {
            for (int i = 0; i < tasks(list); i++) {
                if (taskId.equals(task(list, i).getTaskId())) {
                    at = i;
                }
            }
            if (at < 0) {
                // Tasks published by other tests push the seeded ones down: the next page.
                int shown = tasks(list);
                ((SmartRefreshLayout) list.getParent()).autoLoadMore();
                // The wait's result is ignored: if no rows arrive, the loop simply scans again and
                // ends after five passes.
                AppStart.waitFor(() -> tasks(list) > shown);
            }
        }
        assertTrue("task " + taskId + " listed", at >= 0);
        // Scrolling alone binds no holder until a layout pass, so the list is measured and laid
        // out by hand.
        list.scrollToPosition(at);
        layOut(list);
        tap(row(list, at).findViewById(R.id.layout_content));
        return open(type, started(main));
    }

    /** The shown row holding the text, or null. */
    private static View rowWith(RecyclerView rv, String text) {
        // Only positions with a bound holder are checked, so rows off screen are never matched.
        for (int i = 0; i < count(rv); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && Screen.text(h.itemView).contains(text)) {
                return h.itemView;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        // Fails with an exception if the id is missing or the view is not a TextView, which ends
        // the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int tasks(RecyclerView list) {
        // -1 before an adapter is attached, so waits for a positive count or an exact size stay
        // false until the list is set up.
        return list.getAdapter() == null ? -1 : ((CheckHomeWorkItemAdapter) list.getAdapter()).getData().size();
    }

    private static HomeWork task(RecyclerView list, int i) {
        return ((CheckHomeWorkItemAdapter) list.getAdapter()).getData().get(i);
    }

    private static <T extends View> T first(View root, int id) {
        T v = root.findViewById(id);
        assertNotNull("view " + id, v);
        return v;
    }

    private static void clickText(View root, String text) throws InterruptedException {
        // Matches the whole text exactly; a label containing it is not found.
        View v = find(root, text);
        assertNotNull("no " + text + " in " + Screen.text(root), v);
        // Labels are often not clickable themselves, so the nearest ancestor with a click listener
        // is tapped; with none, the root itself is tapped.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** The first shown view with the id. */
    private static View shown(View v, int id) {
        // An invisible or gone view hides its whole subtree; the search is depth-first, parent
        // before children.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        // contentEquals compares the full CharSequence, so spans don't matter but substrings don't
        // match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void layOut(View view) {
        // Width exactly 1200 px and height at most 2400 px, roughly the test's screen qualifiers.
        view.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // from is used only to describe the page in the failure message.
        assertNotNull("a page was opened from " + (from == null ? null : Screen.describe(from)), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume; idle then drains the work it
        // posted.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppStart.idle();
        return activity;
    }

    /**
     * Set by started() and read only by open() for its message; being static, it outlives a single
     * test.
     */
    private static Activity from;

    /** The page the activity starts, waited for: some start only when the presenter's request is answered. */
    private static Intent started(Activity from) {
        CheckHomeworkJobsTest.from = from;
        // A one-slot array lets the lambda hand the Intent out; it stays null if the wait runs
        // out, which open() rejects.
        Intent[] next = new Intent[1];
        AppStart.waitFor(() -> (next[0] = Screen.started(from)) != null);
        return next[0];
    }

    private static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** A tap after a pause: the app drops clicks within 1 s of the last one (OnClickHelper, on the app's clock). */
    private static void tap(View view) throws InterruptedException {
        // Both the real clock and the main looper's clock move past the 1 s guard window before
        // the click.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        // Runs what the click posted, so the caller sees its effects.
        AppStart.idle();
    }

    // ---- the backend replacement

    /** Publishes an oral sentence task for class 1 under a unique title, as the assign module does; answers the title. */
    private static String publish(String what, long openTime) throws IOException {
        // The nanoTime suffix keeps titles unique across calls and tests that share the backend.
        String title = "check " + what + " " + System.nanoTime();
        // The task targets group 30001 with students 40001 and 40002 and autoExcellent 2; other
        // tests rely on these values.
        call("POST", "/api/v4/user/10001/task", "{\"title\":\"" + title + "\",\"openTime\":" + openTime + ",\"bookType\":102,\"taskType\":1100,\"endTime\":5,"
                + "\"testScore\":60,\"excellentScore\":80,\"autoExcellent\":2,\"testRequire\":1,\"testPass\":1,\"jobVolume\":[{\"bookId\":\"b1002\",\"orderNo\":1,"
                + "\"catalogId\":\"c1002-1-2\",\"content\":\"Unit 1 My name is Gina Sentences\",\"questionId\":[\"q1002-12\",\"q1002-03\"],\"taskType\":1100}],"
                + "\"taskObject\":[{\"groupId\":30001,\"groupName\":\"七年级1班\",\"classType\":1,\"minScore\":80}],\"students\":[{\"userId\":40001,\"userName\":\"Wang Fang\"},{\"userId\":40002,\"userName\":\"Zhang Wei\"}]}");
        return title;
    }

    /** The server's homework detail (GET /api/v3/homeworkDetail/{id}). */
    private static JsonObject detail(String id) {
        return call("GET", "/api/v3/homeworkDetail/" + id, null).getAsJsonObject();
    }

    /** The task of that title in the teacher's task list. */
    private static JsonObject listed(String title) {
        JsonObject task = find(title);
        assertNotNull("no task " + title, task);
        return task;
    }

    private static JsonObject find(String title) {
        // Only the first 100 tasks are searched; a task further down is reported as absent.
        for (JsonElement e : call("GET", "/api/v3/user/10001/task/list?page=0&size=100&bookType=0", null).getAsJsonObject().getAsJsonArray("data")) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The ids of a task's works in the excellent showcase (GET /api/v2/task/{taskId}). */
    private static List<String> showcase(String taskId) {
        List<String> ids = new ArrayList<>();
        // The endpoint answers a bare array of works; only their ids are kept.
        for (JsonElement e : call("GET", "/api/v2/task/" + taskId, null).getAsJsonArray()) {
            ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /** A custom filter score typed over the one shown (all selected, then typed) applies. */
    @Test
    public void retypedCustomFilterScoreApplies() throws Exception {
        HomeWorkOralTaskDetailActivity detail = openTask("70004", HomeWorkOralTaskDetailActivity.class);
        assertTrue(AppStart.waitFor(() -> detail.findViewById(R.id.analyze).getVisibility() == View.VISIBLE));
        tap(detail.findViewById(R.id.filter));
        clickText(Screen.dialog().getWindow().getDecorView(), "抓难词");
        OralGraspDifficultWordActivity words = open(OralGraspDifficultWordActivity.class, started(detail));
        assertTrue(Screen.describe(words), AppStart.waitFor(() -> Screen.text(words.getWindow().getDecorView()).contains("you")));
        tap(words.findViewById(R.id.v_filter));
        View filter = Screen.dialogWith("难词筛选").getWindow().getDecorView();
        TextView score = filter.findViewById(R.id.et_word_section_score);
        // Focus first, as a user would, so any focus handling on the field runs before typing.
        score.requestFocus();
        // Appends to whatever the field already shows.
        score.getEditableText().append("75");
        // Replacing the whole text acts like select-all and typing: only "85" must remain.
        score.getEditableText().replace(0, score.length(), "85");
        assertEquals("85", score.getText().toString());
        clickText(filter, "确定");
        // The page's filter label shows the typed score, proving the custom value was applied.
        assertTrue(Screen.describe(words), AppStart.waitFor(() -> "85分".equals(text(words.getWindow().getDecorView(), R.id.tv_filter_score))));
    }
}
