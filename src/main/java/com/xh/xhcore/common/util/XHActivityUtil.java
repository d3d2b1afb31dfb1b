/*
 * Starts an activity from a context or a fragment. Only the extras bundle of a given intent is
 * copied, and the calling activity can be closed afterwards.
 */
package com.xh.xhcore.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class XHActivityUtil {

    private XHActivityUtil() {
    }

    public static void startActivity(Context context, Class<?> target) {
        startActivity(context, target, null, false);
    }

    /**
     * The extras of the given intent are handed to the started activity.
     */
    public static void startActivity(Context context, Class<?> target, Intent extras) {
        startActivity(context, target, extras, false);
    }

    /**
     * @param finish true closes the calling activity after the start
     */
    public static void startActivity(Context context, Class<?> target, Intent extras, boolean finish) {
        Intent intent = new Intent(context, target);
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        // A start from a context that is not an activity needs FLAG_ACTIVITY_NEW_TASK, because
        // that context has no task of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // finish is ignored when the context is not an activity.
        if (finish && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void startActivity(Fragment fragment, Class<?> target) {
        startActivity(fragment, target, null);
    }

    public static void startActivity(Fragment fragment, Class<?> target, Intent extras) {
        // requireContext throws IllegalStateException when the fragment is not attached. Starting
        // through the fragment needs no new-task flag.
        Intent intent = new Intent(fragment.requireContext(), target);
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        fragment.startActivity(intent);
    }
}
