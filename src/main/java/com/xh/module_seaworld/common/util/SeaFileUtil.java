/*
 * Builds the paths the sea world uses for books, recordings and network audio, mostly by
 * delegating to FileUtils and Utils. Kept and temporary recordings live in two separate media
 * folders, so the temporary one can be wiped as a whole.
 */
package com.xh.module_seaworld.common.util;

import com.xh.library.data.entity.question.Question;
import com.xh.module_base.helper.book.BookQuestionHelper;
import com.xh.module_base.util.FileUtils;
import com.xh.module_base.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHFileUtil;

import java.io.File;

/**
 * 海洋世界的文件路径：书本目录、录音（正式与临时）、网络音频缓存
 */
public class SeaFileUtil {

    private static final String RECORD_DIR = "seaworld";
    private static final String RECORD_TMP_DIR = "seaworld_tmp";

    /**
     * 下载的书本所在目录（每本书一个子目录）
     */
    public static String getBookPath() {
        return FileUtils.getBookPath();
    }

    /**
     * 书本目录不可用时的备用目录（应用内部存储）
     */
    public static String getBookFakePath() {
        // Lies under the app's internal files dir, which needs no storage permission.
        return XhBaseApplication.getXhBaseApplication().getFilesDir() + File.separator + "books";
    }

    /**
     * 题目通过后保存的录音
     */
    public static String createRecoderFilePath(String questionId) {
        // The path depends only on the question id, so a question's kept recording always has the
        // same file.
        return FileUtils.getMediaFilePath(RECORD_DIR) + File.separator + questionId + ".wav";
    }

    /**
     * 正在作答的临时录音
     */
    public static String createRecoderTmpFilePath(String questionId) {
        // Kept in a folder apart from the kept recordings, so cleanTmpFiles can delete that folder
        // without touching them.
        return FileUtils.getMediaFilePath(RECORD_TMP_DIR) + File.separator + questionId + ".wav";
    }

    public static void cleanTmpFiles() {
        XHFileUtil.deleteDir(FileUtils.getMediaFilePath(RECORD_TMP_DIR));
    }

    public static String getNetCacheFile(String url) {
        return Utils.getNetCacheFile(url);
    }

    public static String createNetCacheFile(String url) {
        return Utils.createNetCacheFile(url);
    }

    /**
     * 题目音频：已下载到书本目录的文件，否则为其网络地址
     */
    public static String getQuestionAudioPath(String bookId, Question question) {
        String url = question.getListeningUrl();
        String local = BookQuestionHelper.getVideoLocalPath(bookId, url);
        // Returns the downloaded copy when BookQuestionHelper accepts it; otherwise it returns the
        // listening URL itself, so callers can get either a file path or an address.
        return BookQuestionHelper.canUseLocalVideo(local) ? local : url;
    }
}
