package tmpshared;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TmpInflateTest {
    @Test
    public void inflateAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextThemeWrapper ctx = new ContextThemeWrapper(app, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        StringBuilder failed = new StringBuilder();
        if (new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/layouts.txt"))).trim().isEmpty()) failed.append("no layouts given");
        for (String name : new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("/tmp/layouts.txt"))).trim().split(",")) {
            if (name.isEmpty()) continue;
            int id = app.getResources().getIdentifier(name, "layout", app.getPackageName());
            try {
                inflater.inflate(id, new FrameLayout(ctx), false);
            } catch (Throwable t) {
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                failed.append(name).append(": ").append(c).append('\n');
            }
        }
        if (failed.length() > 0) throw new AssertionError(failed.toString());
    }
}
