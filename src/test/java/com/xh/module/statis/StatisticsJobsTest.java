/*
 * Checks the learning-statistics screens against the backend replacement reached through
 * AppStart.call. Each test drives MainActivity's statistics tab or opens a statistics activity
 * through Screen.open, and picks class, category, time range or sort by tapping popups. It then
 * compares rows and summary labels with what search returns for the same request, where row 0 of
 * the answer is a summary and the rest are students. pageOf, subjectPage and rankPage walk nested
 * fragment managers to reach pager pages that have a view. Other tests cover the empty state
 * without a class, fetching classes through modulemine, and the network event on wifi reconnect.
 */
package com.xh.module.statis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.xh.testing.AppStart.call;
import static com.xh.testing.Screen.count;
import static com.xh.testing.Screen.open;
import static com.xh.testing.Screen.row;
import static com.xh.testing.Screen.started;
import static com.xh.testing.Screen.tap;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xh.alstch.main.ui.impl.MainActivity;
import com.xh.library.data.DBFactory;
import com.xh.module.statis.adapter.StatisticsItemAdapter;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.ui.impl.LearnStatisticsChildFragment;
import com.xh.module.statis.ui.impl.RankListChildFragment;
import com.xh.module.statis.ui.impl.RankListFragment;
import com.xh.module.statis.ui.impl.SelfTrainStatisticsFragment;
import com.xh.module.statis.ui.impl.StatisticsLearningFragment;
import com.xh.module.statis.ui.impl.StatisticsPagerFragment;
import com.xh.module.statis.ui.impl.StudentDetailsFragment;
import com.xh.module.statis.ui.impl.RankingListActivity;
import com.xh.module.statis.ui.impl.SelfTrainIngDetailsActivity;
import com.xh.module.statis.ui.impl.StudentStatisticsDetailsActivity;
import com.xh.module_base.eventbus.event.NetChangStateEvent;
import com.xh.module_bookshelf.book.shelf.BookShelfActivity;
import com.xh.testing.AppStart;
import com.xh.testing.LaunchedApp;
import com.xh.testing.Screen;
import com.xh.xhcore.common.util.XHSPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The learning-statistics tab and its pages against the backend replacement: each screen must show
 * the figures and the order of the server's answer to the request the screen makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchedApp.class, qualifiers = "w1280dp-h2400dp")
public class StatisticsJobsTest {

    /**
     * The dimGroupId that search sends when a screen has "本学期" selected.
     */
    private static final int THIS_SEMESTER = 5;

    /** Tab 2, pick class 2, this semester and "课内" (102); a student's page; the bookshelf. */
    @Test
    public void classStatisticsStudentDetailsAndBookshelf() throws Exception {
        MainActivity main = AppStart.start();
        assertNotNull(main);
        tap(main.findViewById(com.xh.alstch.R.id.statistics_learning_ll));
        ViewPager classes = main.findViewById(R.id.learn_statistics_viewpager);
        // The class pager must hold two pages, one each for classes 30001 and 30002, before the
        // class picker is used.
        assertTrue(AppStart.waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2));

        tap(main.findViewById(R.id.tv_current_class));
        RecyclerView picker = popup().getContentView().findViewById(R.id.rcv_class);
        // The popup's RecyclerView has no laid-out children until it is measured, so layOut gives
        // it a 1200-pixel width and the holder at position 1 exists for the tap.
        layOut(picker);
        tap(picker.findViewHolderForAdapterPosition(1).itemView);
        // Picking the second class must move the pager to page 1.
        assertEquals(1, classes.getCurrentItem());

        Fragment tab = pageOf(main.getSupportFragmentManager().getFragments(), StatisticsLearningFragment.class, 0);
        // Page 1 of the tab's LearnStatisticsChildFragment pages belongs to class 30002, the class
        // just picked.
        Fragment child = pageOf(tab.getChildFragmentManager().getFragments(), LearnStatisticsChildFragment.class, 1);
        tap(child.getView().findViewById(R.id.v_semester));
        // The semester option is found by its text among the popup's direct children.
        tap(textView((ViewGroup) popup().getContentView(), "本学期"));
        assertEquals("本学期", ((TextView) child.getView().findViewById(R.id.semester_tv)).getText().toString());
        ((ViewPager) child.getView().findViewById(R.id.vp)).setCurrentItem(1);
        // Idling lets the pager create the page for the newly selected category.
        AppStart.idle();

        // This is the same request the subject page makes: class 30002, category 102, this
        // semester, searchType 1 sorted by totalScore, and userId 0, which search turns into
        // teacher 10001.
        List<HearRankDTO> expected = search(30002, 102, THIS_SEMESTER, 1, "totalScore", 0);
        View subject = subjectPage(child, 102).getView();
        RecyclerView rows = subject.findViewById(R.id.statistics_rv);
        // The list must show every entry after the summary at index 0; if the wait fails, the
        // page's whole text becomes the failure message.
        assertTrue(Screen.text(subject), AppStart.waitFor(() -> shows(rows, expected.subList(1, expected.size()))));
        HearRankDTO summary = expected.get(0);
        // The labels must equal the getters' Java string form, built with + "", so any other
        // number formatting on screen fails.
        assertEquals(summary.getAvgScore() + "", text(subject, R.id.all_score_tv));
        assertEquals(summary.getHomeworkNum() + "&" + summary.getSelfPracticeNum(), text(subject, R.id.all_homework_self_training_tv));
        assertEquals(summary.getNotHandInNum() + "", text(subject, R.id.un_hand_in_tv));

        // The first student's page, "课内" tab, this semester; the chart holds the server's daily averages.
        HearRankDTO student = ((StatisticsItemAdapter) rows.getAdapter()).getItem(0);
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        StudentStatisticsDetailsActivity details = open(StudentStatisticsDetailsActivity.class, started(main));
        assertEquals(student.getStudentName(), text(details.getWindow().getDecorView(), R.id.pager_title_tv));
        // Tab 1 of the details page and the "本学期" option in its time popup mirror the category and
        // range of the list.
        tap(((ViewGroup) details.findViewById(R.id.categories)).getChildAt(1));
        tap(details.findViewById(R.id.time_select_tv));
        tap(popup().getContentView().findViewById(R.id.ben_xue_qi));
        // searchType 3 with the student's id as userId returns that student's own figures as
        // element 0.
        HearRankDTO own = search(30002, 102, THIS_SEMESTER, 3, null, student.getStudentId()).get(0);
        View page = pageOf(details.getSupportFragmentManager().getFragments(), StudentDetailsFragment.class, 1).getView();
        assertTrue(Screen.text(page), AppStart.waitFor(() -> (own.getAvgScore() + "").equals(text(page, R.id.all_score_tv))
                && (own.getHomeworkNum() + "&" + own.getSelfPracticeNum()).equals(text(page, R.id.all_homework_self_training_tv))));
        // The chart request spans 60 days up to now: 60 × 24 × 3600 × 1000 = 5,184,000,000 ms,
        // with 60L keeping the product in long range.
        long now = System.currentTimeMillis();
        JsonArray points = call("GET", "/api/v1/pri/bigdata/xhhear/avgPointsDaily?schoolId=20001&studentId=" + student.getStudentId()
                + "&bookTypeId=102&startTime=" + (now - 60L * 24 * 3600 * 1000) + "&endTime=" + now, null).getAsJsonArray();
        LineChart chart = page.findViewById(R.id.chart);
        // The chart's data field is read by reflection, and the test waits until the page has set
        // it.
        assertTrue(AppStart.waitFor(() -> ReflectionHelpers.getField(chart, "data") != null));
        List<Entry> entries = ((LineData) ReflectionHelpers.getField(chart, "data")).getDataSets().get(0).getEntries();
        assertEquals(points.size(), entries.size());
        for (int i = 0; i < points.size(); i++) {
            // Each chart entry's y value must match the server's daily point, within 0.001, in the
            // same order.
            assertEquals(points.get(i).getAsJsonObject().get("point").getAsFloat(), entries.get(i).getY(), 0.001);
        }

        // The statistics page opens the bookshelf.
        tap(child.getView().findViewById(R.id.title_right_tv));
        // The right-hand title button opens the bookshelf, which is checked by the class name of
        // the started intent.
        assertEquals(BookShelfActivity.class.getName(), started(main).getComponent().getClassName());
    }

    /** A student's chart shows its first day too: the x axis starts no later than the oldest daily average. */
    @Test
    public void studentChartStartsAtTheFirstDay() throws Exception {
        AppStart.sync();
        // Index 1 is the first student, because index 0 of the answer is the summary.
        HearRankDTO student = search(30002, 102, THIS_SEMESTER, 1, "totalScore", 0).get(1);
        // The details activity gets its student only through the HEAR_RANK_DTO extra, without
        // passing through the list.
        StudentStatisticsDetailsActivity details = open(StudentStatisticsDetailsActivity.class, new Intent().putExtra("HEAR_RANK_DTO", student));
        LineChart chart = pageOf(details.getSupportFragmentManager().getFragments(), StudentDetailsFragment.class, 1).getView().findViewById(R.id.chart);
        assertTrue(AppStart.waitFor(() -> ReflectionHelpers.getField(chart, "data") != null));
        List<Entry> entries = ((LineData) ReflectionHelpers.getField(chart, "data")).getDataSets().get(0).getEntries();
        // At least two points are required so that the first day is a real start of the axis, not
        // the only point.
        assertTrue(entries.size() > 1);
        assertTrue(chart.getXAxis().getFixedMinimum() <= entries.get(0).getX());
    }

    /** The homework ranking of class 1 in "课内", this semester: the server's order, medals for the first three. */
    @Test
    public void rankingOrdersTheStudents() throws Exception {
        AppStart.sync();
        // With an empty intent the activity starts on class 30001, which is the class the expected
        // list below asks for.
        RankingListActivity ranking = open(RankingListActivity.class, new Intent());
        tap(((ViewGroup) ranking.findViewById(R.id.categories)).getChildAt(1));
        tap(ranking.findViewById(R.id.time_ll));
        tap(popup().getContentView().findViewById(R.id.ben_xue_qi));
        // The tips label shows that the semester range was applied.
        assertEquals("本学期榜", text(ranking.getWindow().getDecorView(), R.id.rank_time_tips));

        List<HearRankDTO> expected = search(30001, 102, THIS_SEMESTER, 1, "homeworkAvgScore", 0);
        // Drops the summary row, so that only students are compared.
        expected.remove(0);
        RecyclerView rows = rankPage(ranking, 1, 0);
        // The wait ends only when the row count matches, the last row is bound and the names are
        // in server order.
        assertTrue(AppStart.waitFor(() -> count(rows) == expected.size() && row(rows, expected.size() - 1) != null
                && names(rows, R.id.stu_name_tv).equals(namesOf(expected))));
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getHomeworkAvgScore() + "", text(row(rows, i), R.id.avg_score_tv));
            if (i > 0) {
                // The scores must be non-increasing down the list, matching the DESC direction of
                // the request.
                assertTrue(expected.get(i - 1).getHomeworkAvgScore() >= expected.get(i).getHomeworkAvgScore());
            }
            // Only the first three rows show the medal image; the others hide it with GONE.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, row(rows, i).findViewById(R.id.no_img).getVisibility());
        }
        // Assumes at least four students; the fourth row shows its place as the text "4" instead
        // of a medal.
        assertEquals("4", text(row(rows, 3), R.id.no_tv));
    }

    /** Self-training of class 1 in "课内", this semester, ordered by total score. */
    @Test
    public void selfTrainingListsTheStudentsBySort() throws Exception {
        AppStart.sync();
        SelfTrainIngDetailsActivity self = open(SelfTrainIngDetailsActivity.class, new Intent());
        tap(self.findViewById(R.id.time_select_tv));
        tap(popup().getContentView().findViewById(R.id.ben_xue_qi));
        tap(((ViewGroup) self.findViewById(R.id.categories)).getChildAt(1));
        tap(self.findViewById(R.id.filter_tv));
        // Choosing the total-score sort must switch the filter label to "总得分" and match the
        // selfTotalScore sort of the request.
        tap(popup().getContentView().findViewById(R.id.sort_by_total_num_rl));
        assertEquals("总得分", text(self.getWindow().getDecorView(), R.id.filter_tv));

        List<HearRankDTO> expected = search(30001, 102, THIS_SEMESTER, 1, "selfTotalScore", 0);
        expected.remove(0);
        // Category tab 1 holds its own pager of classes, and the first page's list is compared.
        Fragment category = pageOf(self.getSupportFragmentManager().getFragments(), SelfTrainStatisticsFragment.class, 1);
        ViewPager classes = category.getView().findViewById(R.id.vp);
        assertTrue(AppStart.waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2));
        RecyclerView rows = pageOf(category.getChildFragmentManager().getFragments(), StatisticsPagerFragment.class, 0).getView().findViewById(R.id.rv);
        assertTrue(AppStart.waitFor(() -> count(rows) == expected.size() && row(rows, expected.size() - 1) != null
                && names(rows, R.id.student_name_tv).equals(namesOf(expected))));
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).getSelfTotalScore() + "", text(row(rows, i), R.id.total_score_tv));
            // The number label shows the self-practice count as the getter's string form.
            assertEquals(expected.get(i).getSelfPracticeNum() + "", text(row(rows, i), R.id.home_number_and_self_train_num_tv));
        }
    }

    /** With no class stored on the device, the ranking asks modulemine, which fetches the teacher's classes. */
    @Test
    public void rankingWithoutStoredClassesAsksForThem() {
        AppStart.sync();
        // Clearing both the database table and the CLASS_INFO preference leaves the activity no
        // stored classes, so it must fetch them through modulemine.
        DBFactory.getClassInfoService().deleteAll();
        XHSPUtil.put("CLASS_INFO", "");
        RankingListActivity ranking = open(RankingListActivity.class, new Intent());
        Fragment course = pageOf(ranking.getSupportFragmentManager().getFragments(), RankListFragment.class, 0);
        ViewPager classes = course.getView().findViewById(R.id.vp);
        assertTrue(AppStart.waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2));
        // The title of the second page comes from the fetched classes.
        assertEquals("七年级2班", classes.getAdapter().getPageTitle(1).toString());
    }

    /** Without a class the server refuses the statistics: the subject page shows its empty state with zero figures. */
    @Test
    public void noClassShowsTheEmptyState() {
        AppStart.sync();
        // A bare FragmentActivity hosts the child fragment created with null, so the page runs
        // without any class.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, LearnStatisticsChildFragment.newInstance(null)).commitNow();
        assertTrue(AppStart.waitFor(() -> host.findViewById(R.id.statistics_rv) != null));
        // The root view holds the summary labels that are checked next to the list.
        View page = host.findViewById(R.id.statistics_rv).getRootView();
        View empty = host.findViewById(R.id.empty_default_ll);
        assertTrue(AppStart.waitFor(() -> empty.getVisibility() == View.VISIBLE));
        assertEquals("0", text(page, R.id.all_score_tv));
        assertEquals("0&0", text(page, R.id.all_homework_self_training_tv));
        // The empty state shows no rows as well as the zero figures.
        assertEquals(0, count(host.findViewById(R.id.statistics_rv)));
    }

    /** The wifi connecting again while the app is in front tells the statistics screens to reload. */
    @Test
    public void wifiReconnectTellsTheStatisticsScreens() {
        AppStart.sync();
        // MainActivity is set up so that the app is in front when the broadcast arrives.
        Robolectric.buildActivity(MainActivity.class).setup();
        NetHeard heard = new NetHeard();
        EventBus.getDefault().register(heard);
        // The broadcast carries a connected wifi NetworkInfo built by the Robolectric shadow.
        Intent wifi = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        AppStart.app().sendBroadcast(wifi);
        // At least one NetChangStateEvent must reach the subscriber.
        assertTrue(AppStart.waitFor(() -> heard.events > 0, 3_000));
        EventBus.getDefault().unregister(heard);
    }

    public static class NetHeard {
        int events;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onNetChanged(NetChangStateEvent event) {
            events++;
        }
    }

    // ---- the screens

    /** The ranking list of class tab classTab in course tab courseTab. */
    private static RecyclerView rankPage(RankingListActivity ranking, int courseTab, int classTab) {
        Fragment course = pageOf(ranking.getSupportFragmentManager().getFragments(), RankListFragment.class, courseTab);
        ViewPager classes = course.getView().findViewById(R.id.vp);
        assertTrue(AppStart.waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 2));
        // The lists are reached by walking from the course page's child fragment manager to the
        // class page's RecyclerView.
        return pageOf(course.getChildFragmentManager().getFragments(), RankListChildFragment.class, classTab).getView().findViewById(R.id.rv);
    }

    /** The subject page of the category among the child fragment's pages. */
    private static Fragment subjectPage(Fragment child, int category) {
        for (Fragment f : child.getChildFragmentManager().getFragments()) {
            // Pages are matched by their HOME_WORK_KEY argument rather than by their position,
            // because the order of pages in the manager is not the tab order.
            if (f.getArguments() != null && f.getArguments().getInt("HOME_WORK_KEY") == category) {
                return f;
            }
        }
        throw new AssertionError("no page for category " + category);
    }

    /** The n-th fragment of the type, in the order the pager added them. */
    private static Fragment pageOf(List<Fragment> fragments, Class<? extends Fragment> type, int n) {
        List<Fragment> of = new ArrayList<>();
        for (Fragment f : fragments) {
            // Only fragments with a view are counted, so n indexes the created pages of the type
            // and skips those without a view.
            if (type.isInstance(f) && f.getView() != null) {
                of.add(f);
            }
        }
        // The failure message lists the pages that were found.
        assertTrue("pages: " + of, of.size() > n);
        return of.get(n);
    }

    private static boolean shows(RecyclerView rows, List<HearRankDTO> expected) {
        // Returns false until the counts match and the last row is bound, so a waitFor on this
        // retries instead of failing on a half-filled list.
        if (count(rows) != expected.size() || row(rows, expected.size() - 1) == null) {
            return false;
        }
        for (int i = 0; i < expected.size(); i++) {
            HearRankDTO e = expected.get(i);
            View row = row(rows, i);
            // A row matches only if the name, average, total and the "homework&self-practice" text
            // all equal the entry's getter strings.
            if (!e.getStudentName().equals(text(row, R.id.student_name_tv)) || !(e.getAvgScore() + "").equals(text(row, R.id.score_tv))
                    || !(e.getTotalScore() + "").equals(text(row, R.id.total_score_tv))
                    || !(e.getHomeworkNum() + "&" + e.getSelfPracticeNum()).equals(text(row, R.id.home_work_and_self_training_tv))) {
                return false;
            }
        }
        return true;
    }

    private static List<String> names(RecyclerView rows, int id) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(rows); i++) {
            // Unbound rows add null, so the name list cannot equal the expected one until every
            // row is bound.
            names.add(row(rows, i) == null ? null : text(row(rows, i), id));
        }
        return names;
    }

    private static List<String> namesOf(List<HearRankDTO> list) {
        List<String> names = new ArrayList<>();
        for (HearRankDTO d : list) {
            names.add(d.getStudentName());
        }
        return names;
    }

    private static PopupWindow popup() {
        // Idling first lets a popup opened by the last tap be shown before the latest one is
        // fetched.
        AppStart.idle();
        PopupWindow popup = shadowOf(AppStart.app()).getLatestPopupWindow();
        assertNotNull("a popup is shown", popup);
        assertTrue(popup.isShowing());
        return popup;
    }

    private static void layOut(View view) {
        // The width is exactly 1200 and the height is at most 200; the view is then laid out at
        // its measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static View textView(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // Only direct children are searched, and the match is on the whole text.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // ---- the backend replacement

    /** The server's answer to the statistics request the screens make (teacher 10001, school 20001). */
    private static List<HearRankDTO> search(long classId, int category, int dimGroupId, int searchType, String sort, long userId)
            throws IOException {
        // The body holds the fields of the screens' statistics request, with teacher 10001, school
        // 20001 and subject 3 fixed.
        JsonObject body = new JsonObject();
        body.addProperty("classId", classId);
        body.addProperty("bookTypeId", category);
        body.addProperty("dimGroupId", dimGroupId);
        body.addProperty("searchType", searchType);
        body.addProperty("sort", sort);
        // Always DESC with a limit of 100, so the answer's order is the order the lists are
        // expected to show.
        body.addProperty("direction", "DESC");
        body.addProperty("isLimit", 100);
        // A userId of 0 stands for the teacher, 10001; any other value is sent as the student's
        // id.
        body.addProperty("userId", userId == 0 ? 10001 : userId);
        body.addProperty("schooId", 20001);
        body.addProperty("subjectId", 3);
        List<HearRankDTO> list = new ArrayList<>();
        // Each element of the answer's data array is parsed with Gson in order, so element 0 stays
        // the summary or own row.
        for (JsonElement e : call("POST", "/api/v1/pri/bigdata/xhhear/search", body.toString()).getAsJsonObject().getAsJsonArray("data")) {
            list.add(new com.google.gson.Gson().fromJson(e, HearRankDTO.class));
        }
        return list;
    }
}
