package com.syvetia.analytics.utils

import java.io.File
import java.io.FileOutputStream

/**
 * 文件读写工具
 */
object FileIOUtils {

    /**
     * 将字符串写入文件(UTF-8), creating the parent folders; append keeps what the file already holds.
     *
     * @return 是否写入成功
     */
    @JvmStatic
    fun writeFileFromString(filePath: String, content: String, append: Boolean): Boolean {
        val file = File(filePath)
        // file.parent is null for a bare file name, and createOrExistsDir refuses null, so such a
        // path returns false without writing.
        if (!FileUtils.createOrExistsDir(file.parent)) {
            return false
        }
        return try {
            // use closes the stream even when write throws.
            FileOutputStream(file, append).use { it.write(content.toByteArray(Charsets.UTF_8)) }
            true
        } catch (e: Exception) {
            LogUtil.e(e.localizedMessage ?: e.toString())
            false
        }
    }
}
