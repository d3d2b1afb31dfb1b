/*
 * Holds null-tolerant collection helpers, a URL shape check and a local cache lookup for network
 * files. getNetCacheFile and createNetCacheFile build the same path: the MD5 of the URL plus the
 * URL's extension, inside the cache directory for the current school and user from UserInfoUtil. A
 * file created by the second method is therefore what the first one finds later.
 */
package com.xh.module_base.util;

import android.os.Environment;
import android.text.TextUtils;

import com.xh.module_base.base.XHApplication;
import com.xh.xhcore.common.util.XHEncryptUtil;
import com.xh.xhcore.common.util.XHFileUtil;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.platform.file.FilePathManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * URL正则：协议://非空白字符
     */
    private static Pattern url_pattern = Pattern.compile("[a-zA-z]+://[^\\s]*");

    public static boolean isListEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isListEmpty(Map map) {
        return map == null || map.size() == 0;
    }

    /**
     * Returns the same list instance when it is not null, so changes to the result also change the
     * caller's list.
     */
    public static <T> List<T> safeList(List<T> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * 判断两个集合的元素是否相等
     *
     * @param list1 集合1
     * @param list2 集合2
     * @return 是否相等
     */
    public static boolean isListEqual(List list1, List list2) {
        if (list1 == list2) {
            return true;
        }

        if (list1 == null && list2 == null) {
            return true;
        }

        if (list1 == null || list2 == null) {
            return false;
        }

        // Equal sizes plus mutual containment ignore order and counts; for example [a,a,b] and
        // [a,b,b] both have size 3 and each contains every element of the other, so they count as
        // equal.
        if (list1.size() != list2.size()) {
            return false;
        }
        for (Object item1 : list1) {
            if (!list2.contains(item1)) {
                return false;
            }
        }
        for (Object item2 : list2) {
            if (!list1.contains(item2)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isURL(String url) {
        if (TextUtils.isEmpty(url)) {
            // 如果是空或者null返回false
            return false;
        }
        Matcher matcher = url_pattern.matcher(url);
        return matcher.matches();
    }

    /**
     * 获取缓存文件路径
     * 若 缓存文件存在且文件内容不为空， 则 返回缓存文件路径
     * 否则 返回原URL
     *
     * @param url 原URL
     * @return 缓存文件路径（若存在）
     */
    public static String getNetCacheFile(String url) {
        String fileName = XHEncryptUtil.encryptMD5ToString(url);
        String state = Environment.getExternalStorageState();
        String fileEx = XHFileUtil.getFileExtension(url);
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // Reading school and user ids goes through UserInfoUtil.checkUserInfo, which may exit
            // the app when no user can be recovered.
            String newFile = FilePathManager.newInstance(XHApplication.getXHApplication(), UserInfoUtil.getSchoolId(), UserInfoUtil.getId()).getAppCacheFileDir()
                    + File.separator + fileName + "." + fileEx;
            // A zero-length file counts as no cache, so a partly created empty file does not stop
            // the caller from downloading.
            if (XHFileUtil.isFileExists(newFile) && XHFileUtil.getFileLength(newFile) > 0) {
                //有缓存的话就不执行下载
                XHLog.d("cache", "缓存文件路径:%s", newFile);
                return newFile;
            }
        }
        XHLog.d("cache", "缓存文件路径:%s", url);
        return url;
    }

    /**
     * 创建缓存文件
     * 返回缓存文件路径
     *
     * @param url 原URL
     * @return 缓存文件路径
     */
    public static String createNetCacheFile(String url) {
        String fileName = XHEncryptUtil.encryptMD5ToString(url);
        String state = Environment.getExternalStorageState();
        String fileEx = XHFileUtil.getFileExtension(url);
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            String newFile = FilePathManager.newInstance(XHApplication.getXHApplication(), UserInfoUtil.getSchoolId(), UserInfoUtil.getId()).getAppCacheFileDir()
                    + File.separator + fileName + "." + fileEx;
            // Any old file at the path is replaced; null is returned when storage is not mounted
            // or creation fails, so callers must handle null.
            if (XHFileUtil.createFileByDeleteOldFile(newFile)) {
                XHLog.d("cache", "缓存文件路径:%s", newFile);
                return newFile;
            }
        }
        XHLog.d("cache", "缓存文件路径:null");
        return null;
    }
}
