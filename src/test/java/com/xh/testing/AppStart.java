package com.xh.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xh.alstch.main.model.impl.WelcomeModel;
import com.xh.alstch.main.params.MainPageParam;
import com.xh.alstch.main.presenter.impl.WelcomePresenter;
import com.xh.alstch.main.ui.impl.MainActivity;
import com.xh.alstch.main.ui.impl.WelcomeActivity;
import com.xh.module_base.util.AppUtils;
import com.zalnerex.provider.core.db.CPVDUserData;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Starts the app under Robolectric against the backend replacement, and waits for its work: the main looper is
 * idled (clock moving on) while background threads (Rx io, HTTP) run.
 */
public final class AppStart {

    /** How long a start or a wait may take. */
    public static final long TIMEOUT_MS = 30_000;

    private AppStart() {
    }

    private static final OkHttpClient HTTP = new OkHttpClient();

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The backend address from the app's settings (assets/appConfig.properties, URL_PROD). */
    public static String serverUrl() {
        return AppUtils.getValueFromProperty(app(), "URL_PROD", "");
    }

    /** A request to the backend as teacher 10001 (X-Session); asserts success, answers the parsed body (JsonNull when empty). */
    public static JsonElement call(String method, String path, String json) {
        Request request = new Request.Builder().url(serverUrl() + path).header("X-Session", "session-10001")
                .method(method, json == null ? null : RequestBody.create(MediaType.get("application/json"), json)).build();
        try (Response r = HTTP.newCall(request).execute()) {
            // Read before the status check, so a failed call shows the server's answer in the
            // assertion message.
            String body = r.body().string();
            assertTrue(method + " " + path + ": " + body, r.isSuccessful());
            return JsonParser.parseString(body.isEmpty() ? "null" : body);
        } catch (IOException e) {
            throw new AssertionError(method + " " + path, e);
        }
    }

    /** The launcher starts the app: WelcomeActivity from the launch intent, created, started and resumed. */
    public static ActivityController<WelcomeActivity> launch() {
        return launch(Launcher.launchIntent(app()));
    }

    public static ActivityController<WelcomeActivity> launch(Intent intent) {
        // setup() creates, starts and resumes; idle then runs what those steps posted to the main
        // looper.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup();
        idle();
        return welcome;
    }

    /** Waits until WelcomeActivity opens the main page, then brings MainActivity up; null when it never does. */
    public static MainActivity toMain(ActivityController<WelcomeActivity> welcome) {
        return toMain(welcome, TIMEOUT_MS);
    }

    public static MainActivity toMain(ActivityController<WelcomeActivity> welcome, long timeoutMs) {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            // Robolectric removes each intent it hands out, so other activities started meanwhile
            // are skipped and dropped while waiting for MainActivity.
            Intent intent = shadowOf(welcome.get()).getNextStartedActivity();
            if (intent != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
                next.set(intent);
            }
            return next.get() != null;
        }, timeoutMs);
        if (next.get() == null) {
            return null;
        }
        // Paused before the main page is created, in the order the platform uses when one activity
        // replaces another.
        welcome.pause();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next.get()).setup();
        // Stopped and destroyed only if WelcomeActivity finished itself; otherwise it stays behind
        // as on a device.
        if (welcome.get().isFinishing()) {
            welcome.stop().destroy();
        }
        idle();
        return main.get();
    }

    /** The whole start as the launcher runs it: WelcomeActivity until MainActivity is up (null if it never is). */
    public static MainActivity start() {
        return toMain(launch());
    }

    /**
     * A lighter start for module tests: the program's own startup work without its screens (the launch check's
     * saved user data, then micro-service list, box check, init info and notices as WelcomePresenter.init chains
     * them). Returns the notices for the main page; throws what the startup failed with.
     */
    public static MainPageParam sync() {
        // Runs before the chain below, in the order WelcomePresenter.init uses.
        if (!new WelcomePresenter().getAndSaveBaseDataByLaunch(Launcher.launchExtras(), CPVDUserData.getUser(app()))) {
            throw new IllegalStateException("the launch check refused the start");
        }
        WelcomeModel model = new WelcomeModel();
        AtomicReference<Object> result = new AtomicReference<>();
        model.initMicroService()
                .andThen(model.initOther())
                .andThen(model.initInfo())
                .andThen(model.syncAction())
                .subscribeOn(Schedulers.io())
                .subscribe(result::set, result::set);
        if (!waitFor(() -> result.get() != null)) {
            throw new IllegalStateException("the startup did not finish in " + TIMEOUT_MS + " ms");
        }
        if (result.get() instanceof Throwable) {
            throw new IllegalStateException("the startup failed", (Throwable) result.get());
        }
        return (MainPageParam) result.get();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits up to {@link #TIMEOUT_MS} for the condition, idling the main looper; true when it came. */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, TIMEOUT_MS);
    }

    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // idleFor also moves the looper clock 10 ms per turn, so delayed posts come due; idle
            // alone would not run them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            // Checked after the condition, so even a zero timeout sees it once.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag for the caller and reports the condition as not met.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The activity's decor view and any dialog shown over it, as text (see {@link Screen}). */
    public static String screen(Activity activity) {
        return Screen.describe(activity);
    }
}
