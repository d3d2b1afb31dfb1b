/*
 * Resolves per-user storage locations and manages downloaded book folders. Most paths come from a
 * FilePathManager built for the application, the current school id and the user id, with a fixed
 * subfolder appended (medias/<dir>, books, audio or zip). Those getters create the folder when it
 * is absent and log the result. The book checks and deletes build on getBookPath, so calling them
 * also recreates the books folder, and deleteDir does the recursive removal.
 */
package com.xh.module_base.util;

import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.platform.file.FilePathManager;

import java.io.File;

public class FileUtils {

    private static final String TAG = "FileUtils";

    public static String getBaseDatabasePath() {
        String path = FilePathManager.newInstance(XhBaseApplication.getXhBaseApplication(), UserInfoUtil.getSchoolId(), UserInfoUtil.getId()).getAppDatabaseDir();
        XHLog.d(TAG, "getBaseDatabasePath=%s", path);
        return path;
    }

    public static String getAppDatabasePath() {
        // Built by formatting BASE_PATH, the school id and the package name rather than from the
        // user-scoped FilePathManager that getBaseDatabasePath uses. This folder is not created.
        String path = String.format("%s/%s/databases/%s", FilePathManager.BASE_PATH, UserInfoUtil.getSchoolId(), XhBaseApplication.getXhBaseApplication().getPackageName());
        return path;
    }

    /**
     * 获取媒体文件路径
     */
    public static String getMediaFilePath(String containDir) {
        String path = FilePathManager.newInstance(XhBaseApplication.getXhBaseApplication(), UserInfoUtil.getSchoolId(), UserInfoUtil.getId()).getAppCacheFileDir()
                + File.separator + "medias" + File.separator + containDir;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        XHLog.d(TAG, "getMediaFilePath=%s", path);
        return path;
    }

    /**
     * 获取图书文件路径
     */
    public static String getBookPath() {
        String path = FilePathManager.newInstance(XhBaseApplication.getXhBaseApplication(), UserInfoUtil.getSchoolId(), UserInfoUtil.getId()).getAppFileDir()
                + File.separator + "books";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        XHLog.d(TAG, "getBookPath=%s", path);
        return path;
    }

    public static String getDownPath() {
        String path = FilePathManager.newInstance(XhBaseApplication.getXhBaseApplication(), UserInfoUtil.getSchoolId(), UserInfoUtil.getId()).getAppCacheFileDir()
                + File.separator + "audio";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        XHLog.d(TAG, "getDownPath=%s", path);
        return path;
    }

    public static String getTmpZipPath() {
        String path = FilePathManager.newInstance(XhBaseApplication.getXhBaseApplication(), UserInfoUtil.getSchoolId(), UserInfoUtil.getId()).getAppCacheFileDir()
                + File.separator + "zip";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        XHLog.d(TAG, "getTmpZipPath=%s", path);
        return path;
    }

    /**
     * 检测图书的 download.db 是否存在并且不为空
     */
    public static boolean checkState(String booId) {
        // For book "42" this checks <books>/42/download.db; a zero-length file counts as absent.
        File file = new File(getBookPath() + File.separator + booId + File.separator + "download.db");
        return file.exists() && file.length() > 0;
    }

    public static boolean checkBookState(String bookId) {
        return checkState(bookId);
    }

    /**
     * 检测文件是否存在并且不为空
     */
    public static boolean checkFileCanUse(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false when the book folder does not exist, otherwise whether deleteDir removed all
     * of it.
     */
    public static boolean deleteBook(String bookId) {
        File dir = new File(getBookPath() + File.separator + bookId);
        if (dir.exists()) {
            return deleteDir(dir);
        } else {
            return false;
        }
    }

    /**
     * Removes the books folder itself; getBookPath recreates it empty on its next call.
     */
    public static boolean deleteAllBook() {
        File dir = new File(getBookPath());
        if (dir.exists()) {
            return deleteDir(dir);
        } else {
            return false;
        }
    }

    /**
     * 递归删除
     */
    public static boolean deleteDir(File dir) {
        // Works depth-first, removing each child before its folder, since File.delete only removes
        // empty directories. The first child that fails to delete stops the walk and returns
        // false, leaving the remaining entries in place.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // Reached for a plain file, or for a directory once all its children are gone.
        return dir.delete();
    }
}
