package com.xh.tingsd.commoncore.exception

/**
 * 文件下载失败
 */
class FileDownException(val code: Int, val msg: String?) : RuntimeException("下载失败，code:$code msg:$msg")
