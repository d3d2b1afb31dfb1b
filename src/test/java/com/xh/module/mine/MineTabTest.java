/*
 * Drives the mine tab of MainActivity and the modulemine CC component actions under Robolectric,
 * and checks each outcome against the backend through AppStart.call. The UI tests start the app
 * and reach the tab through mineTab. After tapping a row, they inspect the latest popup, toast or
 * started intent, or build the started activity with Robolectric from the captured intent. The CC
 * tests run AppStart.sync first and go through cc, which waits for the asynchronous result and
 * casts its keyless data item. Tests that change server settings either restore them in a finally
 * block or pick a value that differs from the stored one, so the change stays visible on any run.
 */
package com.xh.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.xh.testing.AppStart.call;
import static com.xh.testing.Screen.tap;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.JsonObject;
import com.xh.alstch.main.ui.impl.MainActivity;
import com.xh.library.data.DBFactory;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.FirstInto;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.library.gen.FirstIntoDao;
import com.xh.module.mine.ui.impl.AboutUsActivity;
import com.xh.module.mine.ui.impl.MineFragment;
import com.xh.module.mine.ui.impl.SettingCenterNewActivity;
import com.xh.module.mine.ui.impl.WebPageActivity;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.testing.AppStart;
import com.xh.testing.LaunchedApp;
import com.xh.tingsd.tings.dialog.SimpleSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/** The mine tab and the modulemine CC actions the other parts call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaunchedApp.class, qualifiers = "w800dp-h1280dp")
public class MineTabTest {

    @Test
    public void switchSchoolStage() throws IOException {
        MainActivity main = AppStart.start();
        // mineTab taps the tab and idles, so the fragment's view exists before any findViewById
        // below.
        MineFragment mine = mineTab(main);
        TextView stage = mine.getView().findViewById(R.id.tv_change_grade);
        assertEquals("Demo School", ((TextView) mine.getView().findViewById(R.id.school_name_tv)).getText().toString());
        // The try keeps the reset POST in the finally block running even when an assertion fails,
        // so later tests start from the same grade.
        try {
            assertEquals("初中", stage.getText().toString());
            tap(mine.getView().findViewById(R.id.ll_change_grade));
            // The grade picker is a PopupWindow, taken as the latest one the application shadow
            // recorded after the tap.
            PopupWindow popup = shadowOf(AppStart.app()).getLatestPopupWindow();
            RecyclerView items = popup.getContentView().findViewById(R.id.rcv);
            // A view holder exists only once the RecyclerView has bound that position, so the tap
            // waits for it; position 2 is the option this test expects to turn the label into
            // "高中".
            assertTrue(AppStart.waitFor(() -> items.findViewHolderForAdapterPosition(2) != null));
            tap(items.findViewHolderForAdapterPosition(2).itemView);

            assertTrue(AppStart.waitFor(() -> "高中".contentEquals(stage.getText())));
            // The pick must reach the server as well as the label: subject 3 of user 10001 then
            // reports chooseGrade 3.
            assertEquals(3, call("GET", "/api/v3/user/10001/subjects/3", null).getAsJsonObject().get("chooseGrade").getAsInt());
        } finally {
            // Posts grade 2 back, which is the grade this test expects to start from.
            call("POST", "/api/v1/user/10001/grade/2", "{}");
        }
    }

    @Test
    public void openResponseApp() {
        ComponentName response = new ComponentName("com.xh.arespunc", "com.xh.arespunc.MainActivity");
        // Registering the other app's activity with a MAIN/LAUNCHER filter in the shadow package
        // manager makes it resolvable, so the tap can start it instead of showing the hint.
        shadowOf(AppStart.app().getPackageManager()).addActivityIfNotPresent(response);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(AppStart.app().getPackageManager()).addIntentFilterForActivity(response, launcher);
        MainActivity main = AppStart.start();
        tap(mineTab(main).getView().findViewById(R.id.response_mirl));

        // The application shadow records the intent of the started activity, so its component can
        // be compared with the registered one.
        Intent started = shadowOf(AppStart.app()).getNextStartedActivity();
        assertEquals(response, started.getComponent());
    }

    @Test
    public void responseAppMissingShowsHint() {
        MainActivity main = AppStart.start();
        // No response app is registered in this test, so the same tap must end in the hint toast
        // instead of a started activity.
        tap(mineTab(main).getView().findViewById(R.id.response_mirl));

        assertTrue(AppStart.waitFor(() -> "请先安装响应".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void helpCentreShowsTheInitInfoPage() {
        MainActivity main = AppStart.start();
        tap(mineTab(main).getView().findViewById(R.id.rl_help_center));
        // The help-centre tap only records an intent; building WebPageActivity from that intent
        // runs the page with the extras the mine tab put in.
        Intent intent = shadowOf(main).getNextStartedActivity();
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, intent).setup().get();

        // The WebView is reached as child 0 of root_layout rather than by an id.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.root_layout)).getChildAt(0);
        // The loaded URL must be the test server's base URL followed by the help page path.
        assertEquals(AppStart.serverUrl() + "/files/help/index.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aboutUsShowsTheVersion() {
        MainActivity main = AppStart.start();
        tap(mineTab(main).getView().findViewById(R.id.about_us_mirl));
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals("版本号:1.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
    }

    @Test
    public void settingsCentreSavesAndReadsBack() throws IOException {
        MainActivity main = AppStart.start();
        tap(mineTab(main).getView().findViewById(R.id.setting_center_mirl));
        // The settings screen is built from the intent the tap recorded, in the same way as the
        // help and about pages.
        SettingCenterNewActivity settings = Robolectric.buildActivity(SettingCenterNewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView minScore = settings.findViewById(R.id.tv_self_score_min);
        TextView rate = settings.findViewById(R.id.tv_record_rate);
        // Both labels stay empty until the settings arrive, so reading them earlier would pick the
        // wrong target value.
        assertTrue(AppStart.waitFor(() -> minScore.length() > 0 && rate.length() > 0));
        // The target always differs from the current value so that the save can be observed: a
        // label of "80分" leads to 90, and anything else leads to 80.
        int newScore = minScore.getText().toString().equals("80分") ? 90 : 80;

        // In the score dialog, option position 5 yields 80 and position 6 yields 90.
        choose(settings, minScore, newScore == 80 ? 5 : 6);
        assertTrue(AppStart.waitFor(() -> (newScore + "分").contentEquals(minScore.getText())));
        // The rate toggles the same way: "2倍" leads to "4倍" at position 5, and anything else leads
        // to "2倍" at position 2.
        String newRate = rate.getText().toString().equals("2倍") ? "4倍" : "2倍";
        choose(settings, rate, newRate.equals("2倍") ? 2 : 5);
        assertTrue(AppStart.waitFor(() -> newRate.contentEquals(rate.getText())));

        // Reads the settings back from the server, so the check covers the save request and not
        // only the labels.
        JsonObject stored = call("GET", "/api/v1/user/10001/center/subjects/3/settings", null).getAsJsonObject();
        assertEquals(newScore, stored.getAsJsonObject("practiceDTO").get("outsideClass").getAsInt());
        // rateTime is stored as a number, so "倍" is appended before comparing; for example, 4
        // becomes "4倍".
        assertEquals(newRate, stored.getAsJsonObject("taskSettingsDTO").get("rateTime").getAsInt() + "倍");
    }

    @Test
    public void ccAnswersClassesGroupsAndMembers() {
        // The CC actions read data that sync must have loaded first.
        AppStart.sync();
        List<ClassInfo> classes = cc(CC.obtainBuilder("modulemine").setActionName("getClassInfo").build());
        // The class ids must come back in this order, not just as a set.
        assertEquals(List.of(30001L, 30002L), classes.stream().map(ClassInfo::getClazzId).collect(Collectors.toList()));

        List<SelfBuiltClassGroup> groups = cc(CC.obtainBuilder("modulemine").setActionName("getCustomGroup").build());
        // get() fails the test with an exception when no group has id 50001.
        SelfBuiltClassGroup reading = groups.stream().filter(g -> g.getId() == 50001).findFirst().get();
        assertEquals(4, reading.getMembersCount());

        // getGroupInfo is called with both the group id and its name.
        List<CustomClazzMemberDTO> members = cc(CC.obtainBuilder("modulemine").setActionName("getGroupInfo")
                .addParam("groupId", 50001).addParam("groupName", "Reading Group").build());
        // The members' user ids are compared in order.
        assertEquals(List.of(40001, 40003, 40006, 40008),
                members.stream().map(CustomClazzMemberDTO::getUserId).collect(Collectors.toList()));
    }

    @Test
    public void savePracticesStoresTheGivenSettings() throws IOException {
        AppStart.sync();
        // savePractices answers with no data item, so cc returns null; a non-null value would mean
        // the action returned something.
        assertNull(cc(CC.obtainBuilder("modulemine").setActionName("savePractices").addParam("isInit", false)
                .addParam("practiceNum", 3).addParam("outsideClass", 70).addParam("oralEnglish", 0.5f)
                .addParam("isTextDisplay", 2).addParam("isTranslate", 2).build()));

        // The saved practice is read back from the server, not from the local store.
        JsonObject saved = practice();
        assertEquals(70, saved.get("outsideClass").getAsInt());
        assertEquals(2, saved.get("isTranslate").getAsInt());
        assertEquals(2, saved.get("isTextDisplay").getAsInt());
        // After a save with isInit false, the local FirstInto row of the user must report that
        // practices were not set.
        assertFalse(firstInto().getIsSetPractices());
    }

    @Test
    public void firstEntrySavesDefaultsOnce() throws IOException {
        AppStart.sync();
        // Storing 90 first makes the defaults visible as a change to 60.
        storePractice(90);
        assertNull(cc(CC.obtainBuilder("modulemine").setActionName("checkFirstIn").build()));
        // checkFirstIn can finish its work after its CC result arrives, so the test waits for the
        // FirstInto row instead of checking it at once.
        assertTrue(AppStart.waitFor(() -> firstInto() != null && !firstInto().getIsSetPractices()));
        assertEquals(60, practice().get("outsideClass").getAsInt());

        // Once the defaults are stored, a later entry leaves the teacher's settings alone.
        storePractice(90);
        // A second checkFirstIn after the stored 90 must leave the value at 90, not bring back 60.
        assertNull(cc(CC.obtainBuilder("modulemine").setActionName("checkFirstIn").build()));
        assertEquals(90, practice().get("outsideClass").getAsInt());
    }

    // ---- helpers

    private static MineFragment mineTab(MainActivity main) {
        // Idling after the tap lets the fragment transaction commit before the fragments are
        // searched.
        tap(main.findViewById(R.id.mine_ll));
        AppStart.idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        // Reached only when no MineFragment is in the fragment manager after the tap.
        throw new AssertionError("the mine tab is not shown");
    }

    /** Opens the choice dialog of a settings row, picks the option at position and confirms. */
    @SuppressWarnings("rawtypes")
    private static void choose(SettingCenterNewActivity settings, View row, int position) {
        tap(row);
        // reduce keeps the last SimpleSelectDialog that is still added, so a dialog from an
        // earlier choose call that is still in the list is not picked.
        SimpleSelectDialog dialog = (SimpleSelectDialog) settings.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SimpleSelectDialog && f.isAdded()).reduce((a, b) -> b).get();
        RecyclerView options = dialog.getDialog().findViewById(R.id.rcv);
        // The option's view holder exists only after the dialog's list has bound that position.
        assertTrue(AppStart.waitFor(() -> options.findViewHolderForAdapterPosition(position) != null));
        tap(options.findViewHolderForAdapterPosition(position).itemView);
        // The choice applies only after the confirm tap; selecting the option alone does not
        // change the label.
        tap(dialog.getDialog().findViewById(R.id.confirm_tv));
    }

    private static FirstInto firstInto() {
        // Queries the rows of the current user id; the first row is returned, and null is returned
        // when there is none.
        List<FirstInto> rows = DBFactory.getFirstIntoService().queryBuilder()
                .where(FirstIntoDao.Properties.UserId.eq(UserInfoUtil.getId())).list();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JsonObject practice() throws IOException {
        // Returns only the practiceDTO part of subject 3's settings for user 10001.
        return call("GET", "/api/v1/user/10001/center/subjects/3/settings", null).getAsJsonObject().getAsJsonObject("practiceDTO");
    }

    private static void storePractice(int outsideClass) throws IOException {
        // Overwrites user 10001's practice for subject 3 and classes 30001 and 30002, with only
        // outsideClass varying between calls.
        call("POST", "/api/v1/user/practice/settings", "{\"userId\":10001,\"schoolId\":20001,\"subjects\":3,"
                + "\"clazzId\":[30001,30002],\"practice\":{\"practiceNum\":1,\"outsideClass\":" + outsideClass
                + ",\"oralEnglish\":0.6,\"isTextDisplay\":1,\"isTranslate\":1}}");
    }

    @SuppressWarnings("unchecked")
    private static <T> T cc(CC call) {
        // The callback may run on another thread, so the result passes through an AtomicReference
        // that waitFor polls.
        AtomicReference<CCResult> result = new AtomicReference<>();
        call.callAsync((cc, r) -> result.set(r));
        assertTrue(AppStart.waitFor(() -> result.get() != null));
        // The failure message is the result's toString, so a failed action shows its code and
        // description.
        assertTrue(result.get().toString(), result.get().isSuccess());
        // The unchecked cast takes the caller's type, so a mismatched type fails with
        // ClassCastException at the call site.
        return (T) result.get().getDataItemWithNoKey();
    }
}
