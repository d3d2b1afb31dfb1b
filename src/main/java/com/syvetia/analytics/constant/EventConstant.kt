/*
 * Shared settings for event logging: log directory, file-name separator, suffix and a per-file
 * size cap.
 */
package com.syvetia.analytics.constant

object EventConstant {
    var UUID = "analytics"
    var EVENT_FILE_PATH = "/sdcard/tingsd/log/"
    /**
     * Built once at object initialization, so later changes to EVENT_FILE_PATH do not move it.
     */
    private val EVENT_BAK_PATH = "$EVENT_FILE_PATH/bak/"
    val NAME_SPLIT = "#"
    val FILE_SUFFIX = ".log"

    /**
     * 单个日志文件的最大大小，单位为字节
     */
    val MAX_SINGLE_FILE_SIZE: Long = 5120000
}
