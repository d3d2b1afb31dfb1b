package com.xh.tingsd.commoncore.help

import com.xh.xhcore.common.util.XHEncryptUtil
import com.xh.xhcore.common.util.XHFileUtil

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.JvmStatic

/**
 * Title: FileHelper
 * <p>
 * Description: 文件工具辅助类
 * </p>
 */

object FileHelper {

    /**
     * 私有文件作用的路径后缀
     * */
    private const val PRIVATE_SUFFIX = "?!"

    /**
     * Millisecond precision keeps names apart within a second, e.g. 20240102_030405_678; it gives
     * no uniqueness within the same millisecond.
     */
    private var PATTERN = "yyyyMMdd_HHmmss_SSS"

    /**
     * 获取文件保存路径
     * @param downPath 下载路径
     * @param saveOutPath 存放路径
     * @param md5FullPathToFileName 是否用md5全路径作为文件名称
     * */
    @JvmStatic
    fun getSavePath(downPath: String, saveOutPath: String,
                    md5FullPathToFileName: Boolean = false): String {
        // The private suffix is stripped first so it neither enters the MD5 nor stays in the
        // extracted file name.
        var path = downPath
        path = removePrivate(path)
        return StringBuilder().append(saveOutPath).append(File.separator)
                .append(if (md5FullPathToFileName) {
                    // Hashing the full path gives distinct names to files with the same name in
                    // different folders, and the original extension is kept with its dot.
                    XHEncryptUtil.encryptMD5ToString(path) + getExtension(path, true)
                } else {
                    XHFileUtil.getFileName(path)
                }).toString()
    }

    /**
     * 移除私有的
     * */
    @JvmStatic
    fun removePrivate(downPath: String): String {
        var path = downPath
        if (path.endsWith(PRIVATE_SUFFIX))
            // The max guard keeps the end index from going negative.
            path = path.substring(0, Math.max(path.length - PRIVATE_SUFFIX.length, 0))
        return path
    }

    /**
     * 获取路径的后缀名称
     * @param withPoint 是否带有点
     * */
    @JvmStatic
    fun getExtension(path: String, withPoint: Boolean = false): String {
        val extension = XHFileUtil.getFileExtension(path)
        // A blank extension is returned as it is, so no lone dot is produced.
        return if (withPoint && extension.isNotBlank()) {
            ".$extension"
        } else {
            extension
        }
    }

    /**
     * 创建文件名
     * @param namePrefix 前缀  不需要可传空
     * @param nameSuffix 后缀  例如  .jpg .png 等
     * */
    @JvmStatic
    fun createFileName(namePrefix: String = "", nameSuffix: String) =
            "$namePrefix${SimpleDateFormat(PATTERN).format(Date())}$nameSuffix"

    /**
     * 创建文件
     * @param dir 存放路径
     * @param namePrefix 前缀  不需要可传空
     * @param nameSuffix 后缀  例如  .jpg .png 等
     * */
    @JvmStatic
    fun createFilePath(dir: String, namePrefix: String = "", nameSuffix: String) = "$dir${File.separator}${createFileName(namePrefix, nameSuffix)}"


}
