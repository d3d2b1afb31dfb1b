// Stand-in for the launcher platform SDK (com.zalnerex.provider.core.db.CPVDUserData): reads the logged-in user
// from the launcher's content provider. The launcher is a host; here its side is
// com.zalnerex.provider.launcher.LauncherUserProvider, registered and filled by the start program or a test.
package com.zalnerex.provider.core.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zalnerex.provider.core.dto.CPVDUser;

public class CPVDUserData {

    /** Authority of the launcher's user provider. */
    public static final String AUTHORITY = "com.zalnerex.provider.launcher";
    /** The launcher's current user: one row, or none when nobody is logged in. */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/user");

    private CPVDUserData() {
    }

    /**
     * The user the launcher has logged in, or null when the launcher has none (or is not there).
     */
    public static CPVDUser getUser(Context context) {
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return new CPVDUser(getLong(cursor, "userId"), (int) getLong(cursor, "schoolId"),
                    (int) getLong(cursor, "userType"), (int) getLong(cursor, "loginStatus"),
                    (int) getLong(cursor, "environment"), getString(cursor, "accessToken"),
                    getString(cursor, "phone"), getString(cursor, "schoolName"),
                    getString(cursor, "accountName"), getString(cursor, "username"), getString(cursor, "roles"));
        } catch (RuntimeException e) {
            // No provider for the authority (launcher not installed) or it refused the query.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** The session token of the launcher's user, or null without a user. */
    public static String getSession(Context context) {
        CPVDUser user = getUser(context);
        return user == null ? null : user.getAccessToken();
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }
}
