package com.xh.module_bookshelf.utils;

import com.xh.module_base.util.FileUtils;
import com.xh.xhcore.common.util.XHFileUtil;

import java.io.File;

/**
 * Book file helpers of the shelf: the book paths and checks of FileUtils, plus copying.
 */
public class FileUtil extends FileUtils {

    /**
     * 下载时的临时根目录
     */
    public static String getBaseFilePath() {
        return getTmpZipPath();
    }

    public static boolean isFileExist(String path) {
        return XHFileUtil.isFileExists(path);
    }

    /**
     * Copies src into dst: a folder's content goes into the folder dst (merged, files replaced), a
     * file becomes the file dst.
     */
    public static boolean copy(String src, String dst) {
        return copy(new File(src), new File(dst));
    }

    private static boolean copy(File src, File dst) {
        if (src.isDirectory()) {
            // An existing folder is reused, so the copy merges into it. A file already at dst
            // makes mkdirs fail and the copy return false.
            if (!dst.isDirectory() && !dst.mkdirs()) {
                return false;
            }
            File[] children = src.listFiles();
            // listFiles returns null on an I/O error or a denied read. That counts as failure, not
            // as an empty folder.
            if (children == null) {
                return false;
            }
            for (File child : children) {
                // Stops at the first failing child; whatever was copied before it stays in dst.
                if (!copy(child, new File(dst, child.getName()))) {
                    return false;
                }
            }
            return true;
        }
        return XHFileUtil.copyFile(src.getPath(), dst.getPath());
    }
}
