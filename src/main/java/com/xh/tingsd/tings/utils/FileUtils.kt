/*
 * Formats a byte count as a compact size label, falling back to a fixed text when it is null or
 * negative.
 */
package com.xh.tingsd.tings.utils

import android.content.Context
import android.text.format.Formatter

object FileUtils {

    /**
     *格式化文件大小
     */
    fun formatFileSize(sizeBytes: Long?, mContext: Context): String {
        return if (sizeBytes == null || sizeBytes < 0) {
            "未知"
        } else {
            // Whitespace is stripped, e.g. "1.5 MB" becomes "1.5MB".
            Formatter.formatFileSize(mContext, sizeBytes).replace("\\s".toRegex(), "")
        }
    }
}
