/*
 * Two static helpers for evaluation data. One appends a result's text to a fixed log file under
 * external storage, and the other loads a whole audio file into memory. Both catch exceptions and
 * report them through LogUtil.
 */
package com.xh.voicengine.utils

import android.os.Environment
import com.xh.voicengine.entity.MeasureResult
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 评测相关的文件工具
 */
object FileUtil {

    private const val TAG = "FileUtil"

    /**
     * 评测日志文件: external storage/voicengine/measure.log
     */
    private val logFile: File
        get() = File(Environment.getExternalStorageDirectory(), "voicengine" + File.separator + "measure.log")

    /**
     * 追加一条评测结果到日志文件; a null result is skipped and write failures are only logged.
     */
    @JvmStatic
    fun writeLogFile(result: MeasureResult?) {
        if (result == null) {
            return
        }
        try {
            // logFile rebuilds the path from the external storage root on each access.
            val file = logFile
            file.parentFile?.mkdirs()
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
            // Each entry is a bracketed local timestamp line followed by the result's toString and
            // a newline; appendText creates the file if it is missing.
            file.appendText("[$time]\n$result\n")
        } catch (e: Exception) {
            LogUtil.e(TAG, "写入评测日志失败:${e.localizedMessage}")
        }
    }

    /**
     * 读取音频文件的全部字节, null when the file is missing or unreadable.
     */
    @JvmStatic
    fun readAudioFile(path: String): ByteArray? {
        val file = File(path)
        // Rejects both missing paths and directories.
        if (!file.isFile) {
            LogUtil.e(TAG, "音频文件不存在:$path")
            return null
        }
        return try {
            file.readBytes()
        } catch (e: Exception) {
            LogUtil.e(TAG, "读取音频文件失败:${e.localizedMessage}")
            null
        }
    }
}
