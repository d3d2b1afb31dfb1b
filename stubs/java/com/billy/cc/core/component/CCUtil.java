// Stand-in for CC 2.1.x (com.billy.cc.core.component), not served by any registry: opens an activity
// for a component call from the call's context.
package com.billy.cc.core.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class CCUtil {
    /** An intent for the activity, started from the call's context (a new task when that is no activity). */
    public static Intent createNavigateIntent(CC cc, Class<?> activityClass) {
        Context context = cc.getContext();
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void navigateTo(CC cc, Class<?> activityClass) {
        cc.getContext().startActivity(createNavigateIntent(cc, activityClass));
    }
}
