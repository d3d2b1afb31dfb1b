package com.xh.tingsd.commoncore.help

import com.xh.tingsd.commoncore.util.MediaUtil
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

object MediaHelper {

    /**
     * 获取音频时长
     * 如果是java  调用getDuration(uri : String) : Single<Long>  subscribe((Long t) -> {},(Throwable t) -> {})
     */
    fun getDuration(uri: String): Single<Long> {
        // Runs the blocking read on the IO scheduler; the caller chooses where results are
        // observed.
        return Single.fromCallable<Long> { MediaUtil.getDuration(uri) }.subscribeOn(Schedulers.io())
    }
}
