package com.xh.module_bookshelf.utils;

import com.xh.module_base.util.FileUtils;

import java.io.File;

/**
 * File removal in the book download (folders through FileUtils.deleteDir).
 */
public class BookFileUtil extends FileUtils {

    /**
     * True when the file is gone afterwards (also when it was never there).
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
