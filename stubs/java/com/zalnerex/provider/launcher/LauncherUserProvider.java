// Stand-in for the platform launcher (a host): its content provider of the logged-in user, which
// com.zalnerex.provider.core.db.CPVDUserData reads. The start program or a test registers it for
// CPVDUserData.AUTHORITY (Robolectric.setupContentProvider) and logs a user in with insert(CONTENT_URI, values),
// keys as the CPVDUser fields (userId, schoolId, userType, loginStatus, environment, accessToken, phone,
// schoolName, accountName, username, roles). delete logs out. Like the launcher, it broadcasts a session reset
// when the user changes and a logout when the user goes.
package com.zalnerex.provider.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.zalnerex.provider.core.CPVDReceiver;

public class LauncherUserProvider extends ContentProvider {

    private ContentValues user;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                                     String sortOrder) {
        if (user == null) {
            return new MatrixCursor(new String[0], 0);
        }
        String[] columns = user.keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = user.get(columns[i]);
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd.zalnerex.user";
    }

    /** Logs the given user in, replacing any other. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        boolean changed;
        synchronized (this) {
            changed = user != null && !user.equals(values);
            user = new ContentValues(values);
        }
        if (changed) {
            broadcast(CPVDReceiver.ACTION_SESSION_RESET);
        }
        return uri;
    }

    /** Changes fields of the logged-in user (e.g. a new token or login status). */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        synchronized (this) {
            if (user == null) {
                return 0;
            }
            user.putAll(values);
        }
        broadcast(CPVDReceiver.ACTION_SESSION_RESET);
        return 1;
    }

    /** Logs the user out. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        synchronized (this) {
            if (user == null) {
                return 0;
            }
            user = null;
        }
        broadcast(CPVDReceiver.ACTION_LAUNCHER_LOGOUT);
        return 1;
    }

    private void broadcast(String action) {
        if (getContext() != null) {
            getContext().sendBroadcast(new Intent(action));
        }
    }
}
