package com.xh.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What a screen shows: its view tree as text (class, id name, text) and as a PNG picture. */
public final class Screen {

    private Screen() {
    }

    /** The activity's views and those of each dialog shown over it. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), "  ", out);
        for (Dialog dialog : shownDialogs()) {
            out.append("dialog ").append(dialog.getClass().getSimpleName()).append('\n');
            describe(dialog.getWindow().getDecorView(), "  ", out);
        }
        return out.toString();
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // Anonymous classes have an empty simple name, so the full class name is used instead.
        out.append(indent).append(view.getClass().getSimpleName().isEmpty() ? view.getClass().getName()
                : view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                // An id with no resource entry, such as one generated at runtime, is shown in hex.
                out.append(" #").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // A hidden view is named with its state, but its children are not listed.
        if (view.getVisibility() != View.VISIBLE) {
            out.append(view.getVisibility() == View.GONE ? " [gone]\n" : " [invisible]\n");
            return;
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /** Draws the activity and the dialogs over it into a PNG file (real pictures need @GraphicsMode(NATIVE)). */
    public static File png(Activity activity, File file) throws IOException {
        return png(activity, file, true);
    }

    /** The activity alone, or with the dialogs shown over it. */
    public static File png(Activity activity, File file, boolean withDialogs) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Before layout the decor view is 0 x 0, and createBitmap rejects zero sizes, so each side
        // is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : withDialogs ? shownDialogs() : new ArrayList<Dialog>()) {
            View view = dialog.getWindow().getDecorView();
            // Alpha 0x80 is 128 of 255, a half-black dim over what lies below; each further dialog
            // dims again.
            canvas.drawColor(Color.argb(0x80, 0, 0, 0));
            // Saved and restored so one dialog's translation does not shift the next one.
            int save = canvas.save();
            // Centres the dialog: a 1200-wide picture and an 800-wide dialog give an x offset of
            // 200.
            canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restoreToCount(save);
        }
        // The absolute form gives a bare file name a parent directory to create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }

    /** Dialogs showing now, oldest first. */
    public static List<Dialog> shownDialogs() {
        List<Dialog> showing = new ArrayList<>();
        // Dismissed dialogs are listed too, so only those still showing are kept.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** Builds the page an intent starts, created, started and resumed; the intent must be there. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertNotNull("a page was opened", intent);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        AppStart.idle();
        return activity;
    }

    /** The intent the page (or, from a non-activity context, the app) started last, or null. */
    public static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A start from the application context is recorded on the app, not on the activity.
        return intent != null ? intent : shadowOf(AppStart.app()).getNextStartedActivity();
    }

    /** The list's item count, -1 before it has an adapter. */
    public static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The laid-out row at a position, or null. */
    public static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A tap after a pause: the app drops clicks within 1 s of the last one (OnClickHelper, wall clock). */
    public static void tap(View view) {
        try {
            // The app's 1 s limit is measured on the wall clock, which idling the looper does not
            // move, so the test really sleeps past it.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
        AppStart.idle();
    }

    /** The newest dialog showing now, or null. */
    public static Dialog dialog() {
        List<Dialog> showing = shownDialogs();
        // The last one is the newest, because the list is oldest first.
        return showing.isEmpty() ? null : showing.get(showing.size() - 1);
    }

    /** The showing dialog whose text holds the given words, or null. */
    public static Dialog dialogWith(String words) {
        for (Dialog dialog : shownDialogs()) {
            if (text(dialog.getWindow().getDecorView()).contains(words)) {
                return dialog;
            }
        }
        return null;
    }

    /** All text shown in the view tree, joined with newlines (for finding what a dialog says). */
    public static String text(View root) {
        StringBuilder out = new StringBuilder();
        collectText(root, out);
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        // Unlike describe, hidden views and their whole subtree give no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
