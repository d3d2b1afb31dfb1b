package com.xh.module_bookshelf.utils;

import com.xh.module_base.util.FileUtils;
import com.xh.xhcore.common.util.XHFileUtil;

/**
 * File removal in the book download (folders through FileUtils.deleteDir).
 */
public class BookFileUtil extends FileUtils {

    /**
     * True when the file is gone afterwards (also when it was never there).
     */
    public static boolean deleteFile(String path) {
        return XHFileUtil.deleteFile(path);
    }
}
