// Stand-in for the platform storage SDK (com.zalnerex.platform.file.FilePathManager): the platform's folder
// layout, kept under the app's own files folder:
// BASE_PATH/<schoolId>/<userId>/{databases,files,cache}/<package>. Folders are made when asked for.
package com.zalnerex.platform.file;

import android.content.Context;

import java.io.File;

public class FilePathManager {

    /** Root of the platform layout; set from the app's files folder by the first newInstance. */
    public static String BASE_PATH = "";

    private final File userDir;
    private final String packageName;

    private FilePathManager(File userDir, String packageName) {
        this.userDir = userDir;
        this.packageName = packageName;
    }

    public static FilePathManager newInstance(Context context, int schoolId, long userId) {
        BASE_PATH = new File(context.getFilesDir(), "platform").getAbsolutePath();
        File userDir = new File(new File(BASE_PATH, String.valueOf(schoolId)), String.valueOf(userId));
        return new FilePathManager(userDir, context.getPackageName());
    }

    public String getAppDatabaseDir() {
        return dir("databases");
    }

    public String getAppFileDir() {
        return dir("files");
    }

    public String getAppCacheFileDir() {
        return dir("cache");
    }

    private String dir(String kind) {
        File dir = new File(new File(userDir, kind), packageName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
