package com.syvetia.analytics.utils

import java.io.File

/**
 * 文件工具
 */
object FileUtils {

    /**
     * 判断目录是否存在，不存在则创建; false when the path is empty or is a file.
     */
    @JvmStatic
    fun createOrExistsDir(dirPath: String?): Boolean {
        if (dirPath.isNullOrEmpty()) {
            return false
        }
        val dir = File(dirPath)
        // An existing file at the path counts as failure; mkdirs also creates any missing parent
        // folders.
        return if (dir.exists()) dir.isDirectory else dir.mkdirs()
    }
}
