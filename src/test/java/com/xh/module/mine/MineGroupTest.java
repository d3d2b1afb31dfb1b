/*
 * Robolectric tests for the mine tab's classes and self-built groups. They tap through the real
 * screens from MainActivity, then check the result with the backend replacement through
 * AppStart.call. Screen helpers reach My classes from the mine tab and open each next page from
 * the intent the last one started. Server helpers list the groups, find one by exact name, read
 * its member ids and create groups directly. Names from unique are recorded in made, and after
 * each test the groups still found under those names are deleted.
 */
package com.xh.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.xh.testing.AppStart.call;
import static com.xh.testing.Screen.count;
import static com.xh.testing.Screen.open;
import static com.xh.testing.Screen.row;
import static com.xh.testing.Screen.started;
import static com.xh.testing.Screen.tap;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xh.alstch.main.ui.impl.MainActivity;
import com.xh.module.mine.ui.impl.ClassDetailActivity;
import com.xh.module.mine.ui.impl.CreateGroupActivity;
import com.xh.module.mine.ui.impl.MyClassActivity;
import com.xh.testing.AppStart;
import com.xh.testing.LaunchedApp;
import com.xh.testing.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The mine tab's classes and self-built groups, run on the screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchedApp.class, qualifiers = "w800dp-h1280dp")
public class MineGroupTest {

    /** Groups a test made; deleted afterwards so that other tests see the seeded groups only. */
    private final List<String> made = new ArrayList<>();

    /**
     * Each recorded name is looked up again and deleted by the server id it has now. A name that
     * no longer exists gives null and is skipped. For example, the renamed group's old "R…" name
     * is skipped, while its new "N…" name is found and deleted.
     */
    @After
    public void deleteMadeGroups() throws IOException {
        for (String name : made) {
            JsonObject group = group(name);
            if (group != null) {
                call("DELETE", "/api/v1/user/10001/customclazz/" + group.get("id"), null);
            }
        }
    }

    @Test
    public void createGroupFromPickedStudents() throws Exception {
        String name = unique("G");
        CreateGroupActivity create = openCreateFromMyClass();
        // Waits until the first class tab lists five students. The later check expects rows 0 and
        // 2 to be the students 40001 and 40003.
        RecyclerView students = studentsOfTab(create, 0, 5);
        click(students, 0);
        click(students, 2);
        ((EditText) create.findViewById(R.id.group_name_et)).setText(name);
        save(create);

        assertTrue(AppStart.waitFor(create::isFinishing));
        JsonObject group = group(name);
        assertNotNull(group);
        assertEquals(2, group.get("membersCount").getAsInt());
        assertEquals(List.of(40001L, 40003L), memberIds(group));
    }

    @Test
    public void groupWithoutNameIsNotSent() throws Exception {
        CreateGroupActivity create = openCreateFromMyClass();
        click(studentsOfTab(create, 0, 5), 1);
        // The count is taken before saving, so an unchanged count afterwards shows that no group
        // reached the server.
        int before = groups().size();
        save(create);

        assertTrue(AppStart.waitFor(() -> "请补全自建组信息".equals(lastToast())));
        assertFalse(create.isFinishing());
        assertEquals(before, groups().size());
    }

    @Test
    public void renameGroupAndRemoveMember() throws Exception {
        String name = unique("R");
        // The returned id is compared at the end, which shows that the rename changed this group
        // rather than adding a new one.
        long id = createOnServer(name, 40002, 40004, 40007);
        ClassDetailActivity detail = openGroupFromMyClass(name);
        RecyclerView members = detail.findViewById(R.id.rv);
        assertTrue(AppStart.waitFor(() -> count(members) == 3));

        String newName = unique("N");
        tap(detail.findViewById(R.id.edit_class_name_iv));
        ((EditText) Screen.dialog().findViewById(R.id.edit_content_et)).setText(newName);
        tap(Screen.dialog().findViewById(R.id.confirm_dialog_tv));
        TextView title = detail.findViewById(R.id.pager_title_tv);
        assertTrue(AppStart.waitFor(() -> newName.contentEquals(title.getText())));

        // Removes row 0, which is 40002, so 40004 and 40007 should remain.
        tap(row(members, 0).findViewById(R.id.tv_delete));
        tap(Screen.dialog().findViewById(R.id.xh_alert_positive));
        assertTrue(AppStart.waitFor(() -> count(members) == 2));

        JsonObject group = group(newName);
        assertEquals(id, group.get("id").getAsLong());
        assertEquals(List.of(40004L, 40007L), memberIds(group));
    }

    @Test
    public void addPickedStudentsToGroup() throws Exception {
        String name = unique("A");
        createOnServer(name, 40001);
        ClassDetailActivity detail = openGroupFromMyClass(name);
        assertTrue(AppStart.waitFor(() -> count(detail.findViewById(R.id.rv)) == 1));
        tap(detail.findViewById(R.id.title_right_tv));
        // On the detail page, title_right_tv opens CreateGroupActivity for adding members; on the
        // create page the same id saves.
        CreateGroupActivity add = open(CreateGroupActivity.class, started(detail));
        RecyclerView students = studentsOfTab(add, 0, 5);
        // Saving before any new student is picked must only show the toast; the group keeps its
        // single member.
        save(add);
        // Without a newly picked student nothing is sent.
        assertTrue(AppStart.waitFor(() -> "请至少选择一个学生".equals(lastToast())));
        assertEquals(1, group(name).get("membersCount").getAsInt());

        // Picking row 1 adds 40002, giving the members 40001 and 40002.
        click(students, 1);
        save(add);
        assertTrue(AppStart.waitFor(add::isFinishing));
        assertEquals(List.of(40001L, 40002L), memberIds(group(name)));
    }

    @Test
    public void createGroupScreenSurvivesRecreation() throws Exception {
        MyClassActivity myClass = myClasses();
        assertTrue(AppStart.waitFor(() -> count(myClass.findViewById(R.id.class_peiyou_list)) == 2));
        tap(myClass.findViewById(R.id.create_group_btn));
        // The ActivityController is kept, unlike with Screen.open, so the activity can be
        // recreated below.
        ActivityController<CreateGroupActivity> create = Robolectric.buildActivity(CreateGroupActivity.class, started(myClass)).setup();
        AppStart.idle();
        studentsOfTab(create.get(), 0, 5);
        // A turn of the screen: the system brings the class tabs back with their empty constructor.
        create.recreate();
        AppStart.idle();
        assertFalse(create.get().isFinishing());
    }

    @Test
    public void deleteGroupFromMyClasses() throws Exception {
        String name = unique("D");
        createOnServer(name, 40005);
        MyClassActivity myClass = myClasses();
        RecyclerView groups = myClass.findViewById(R.id.custom_class_rv);
        // Waits until a row whose text contains the name appears, then gives its position.
        int row = waitForRow(groups, name);
        tap(row(groups, row).findViewById(R.id.tv_delete));
        tap(Screen.dialog().findViewById(R.id.xh_alert_positive));

        // A negative position means the deleted group's row has left the list.
        assertTrue(AppStart.waitFor(() -> rowOf(groups, name) < 0));
        assertNull(group(name));
    }

    // ---- the screens

    private static CreateGroupActivity openCreateFromMyClass() {
        MyClassActivity myClass = myClasses();
        // The seeded classes are "培优" classes (clazzType 1).
        assertTrue(AppStart.waitFor(() -> count(myClass.findViewById(R.id.class_peiyou_list)) == 2));
        tap(myClass.findViewById(R.id.create_group_btn));
        return open(CreateGroupActivity.class, started(myClass));
    }

    private static ClassDetailActivity openGroupFromMyClass(String name) {
        MyClassActivity myClass = myClasses();
        RecyclerView groups = myClass.findViewById(R.id.custom_class_rv);
        tap(row(groups, waitForRow(groups, name)).findViewById(R.id.layout_left));
        return open(ClassDetailActivity.class, started(myClass));
    }

    /** My classes, opened from the mine tab of the started program. */
    private static MyClassActivity myClasses() {
        MainActivity main = AppStart.start();
        assertNotNull(main);
        tap(main.findViewById(R.id.mine_ll));
        tap(main.findViewById(R.id.my_class_mirl));
        return open(MyClassActivity.class, started(main));
    }

    /** The students' list of a class tab, once it shows n students. */
    private static RecyclerView studentsOfTab(CreateGroupActivity create, int tab, int n) {
        ViewPager pager = create.findViewById(R.id.custom_view_pager);
        assertTrue(AppStart.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
        List<Fragment> tabs = create.getSupportFragmentManager().getFragments();
        RecyclerView rv = tabs.get(tab).getView().findViewById(R.id.student_info_rv);
        // The count goes into the failure message. Requiring row 0 as well ensures the rows are
        // laid out before callers tap them.
        assertTrue("students: " + count(rv), AppStart.waitFor(() -> count(rv) == n && row(rv, 0) != null));
        return rv;
    }

    private static void save(CreateGroupActivity create) {
        tap(create.findViewById(R.id.title_right_tv));
    }

    private static void click(RecyclerView rv, int position) {
        // Waits for the row to exist before tapping it, since rows may appear only after the list
        // is filled.
        assertTrue(AppStart.waitFor(() -> row(rv, position) != null));
        tap(row(rv, position));
    }

    /**
     * Scans every position up to count(rv) and skips positions with no row view. A row matches
     * when its text merely contains the given text, so a longer name holding this one would also
     * match. Returns -1 when nothing matches.
     */
    private static int rowOf(RecyclerView rv, String text) {
        for (int i = 0; i < count(rv); i++) {
            View row = row(rv, i);
            if (row != null && Screen.text(row).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static int waitForRow(RecyclerView rv, String text) {
        // The position is looked up again after the wait, because the wait itself reports only
        // true or false.
        assertTrue(AppStart.waitFor(() -> rowOf(rv, text) >= 0));
        return rowOf(rv, text);
    }

    private static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The text of the newest toast (the app's custom toasts carry it in their view). */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Gives null when there is no toast yet or the toast has no custom view. Otherwise it
        // reads the text from that view, trimmed.
        return toast == null || toast.getView() == null ? null : Screen.text(toast.getView()).trim();
    }

    private String unique(String prefix) {
        // The remainder keeps at most five digits; for example, prefix "G" with nanoTime ending in
        // 1234567 gives "G34567". The name is recorded even if the group is never created, and
        // cleanup then skips it.
        String name = prefix + (System.nanoTime() % 100000);
        made.add(name);
        return name;
    }

    // ---- the backend replacement

    private static JsonArray groups() throws IOException {
        // The teacher 10001's self-built groups, read straight from the server instead of from the
        // screens.
        return call("GET", "/api/v1/user/10001/customclazz", null).getAsJsonArray();
    }

    private static JsonObject group(String name) throws IOException {
        // Returns the first group whose name equals the given one exactly, or null when none does.
        for (JsonElement g : groups()) {
            if (name.equals(g.getAsJsonObject().get("name").getAsString())) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<Long> memberIds(JsonObject group) throws IOException {
        // Asks for the group's members across classes 30001 and 30002. The id element's JSON text
        // is placed into the body. The ids keep the order of the server's answer, which the list
        // assertions depend on.
        JsonArray members = call("POST", "/api/v1/users/customClasses/details",
                "{\"userId\":10001,\"customClassId\":" + group.get("id") + ",\"classIds\":[30001,30002]}").getAsJsonArray();
        List<Long> ids = new ArrayList<>();
        for (JsonElement m : members) {
            ids.add(m.getAsJsonObject().get("userId").getAsLong());
        }
        return ids;
    }

    private static long createOnServer(String name, long... memberIds) throws IOException {
        StringBuilder members = new StringBuilder();
        for (long id : memberIds) {
            // Puts a comma before every member except the first. For example, ids 40002 and 40004
            // give {"userId":40002},{"userId":40004}.
            members.append(members.length() == 0 ? "" : ",").append("{\"userId\":").append(id).append('}');
        }
        // Creates the group for school 20001 and returns the id the server assigned.
        return call("POST", "/api/v1/user/10001/customclazz",
                "{\"name\":\"" + name + "\",\"schoolId\":20001,\"members\":[" + members + "]}").getAsJsonObject().get("id").getAsLong();
    }
}
