/*
 * Starts file downloads from a URL and save path, either straight through the box service with its
 * own callback or wrapped in a FileDownWork that carries a DownCallBack and a cancel-delete flag.
 * The downRx overloads build a FileDownWork and all lead into one Single that starts the work on
 * subscribe and emits its save path. downWarp starts the work at once and returns it, so the
 * caller can control it directly.
 */
package com.xh.tingsd.commoncore.help

import com.xh.tingsd.commoncore.down.DownCallBack
import com.xh.tingsd.commoncore.down.FileDownWork
import com.xh.tingsd.commoncore.exception.FileDownException
import com.xh.tingsd.commoncore.http.base.RxNetHelper
import com.zalnerex.service.box.BoxServer
import com.zalnerex.service.file.FileServiceCallback
import com.zalnerex.service.file.FileServiceStatus

import io.reactivex.Single

/**
 * Title: FileDownHelper
 * <p>
 * Description: 文件下载辅助类
 * </p>
 */

object FileDownHelper {

    /**
     * Builds the request and work but does not start them; the returned Single starts the download
     * only once it is subscribed.
     */
    fun downRx(url: String, savePath: String, cancelDeleteFile: Boolean = true, call: DownCallBack): Single<String> {
        val request = FileServiceStatus.DownRequest(url, savePath)
        val download = FileDownWork(request, cancelDeleteFile, call)
        return downRx(download)
    }

    fun downRx(request: FileServiceStatus.DownRequest, cancelDeleteFile: Boolean = true, call: DownCallBack): Single<String> {
        return downRx(FileDownWork(request, cancelDeleteFile, call))
    }

    /**
     * Skips FileDownWork, so there is no cancel-delete flag here and the callback is handed
     * straight to the box service.
     */
    fun down(url: String, savePath: String, callback: FileServiceCallback.Download) {
        val request = FileServiceStatus.DownRequest(url, savePath)
        down(request, callback)
    }

    fun down(request: FileServiceStatus.DownRequest, callback: FileServiceCallback.Download) {
        BoxServer.getInstance().download(request, callback)
    }

    /**
     * Starts right away; the caller keeps the returned work to cancel or follow it.
     */
    fun downWarp(url: String, savePath: String, cancelDeleteFile: Boolean = true, call: DownCallBack): FileDownWork {
        val request = FileServiceStatus.DownRequest(url, savePath)
        val download = FileDownWork(request, cancelDeleteFile, call)
        download.start()
        return download
    }

    fun downWarp(request: FileServiceStatus.DownRequest, cancelDeleteFile: Boolean = true, call: DownCallBack): FileDownWork {
        val download = FileDownWork(request, cancelDeleteFile, call)
        download.start()
        return download
    }


    /**
     * 启动下载任务并以Single的形式返回保存路径
     * @param work 下载任务
     */
    fun downRx(work: FileDownWork): Single<String> {
        // Nothing downloads until subscription, because start is called inside the subscribe block
        // after the bridging callback is added.
        return Single.create<String> { emitter ->
            work.addCallBack(object : DownCallBack {
                override fun onSuccess(savePath: String?) {
                    // A null save path is emitted as an empty string, since a Single cannot emit
                    // null.
                    emitter.onSuccess(savePath ?: "")
                }

                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    // The error code and message are wrapped in a FileDownException before being
                    // passed to the emitter.
                    RxNetHelper.safeOnError(emitter, FileDownException(code, msg))
                }

            }).start()
            // Disposing the subscription cancels the underlying work.
            emitter.setCancellable {
                work.cancel()
            }
        }
    }


}
