/*
 * Wraps one BoxServer download request and fans its service callbacks out to a list of
 * DownCallBack listeners, posting each dispatch through RxFunctions.runMainThreadSafe. Callers
 * build it, optionally add listeners (addCallBack returns this for chaining), then call start().
 * After success or failure the list is cleared, so later events reach no listener, and cancel()
 * notifies listeners only when success has not been set.
 */
package com.xh.tingsd.commoncore.down

import com.xh.tingsd.commoncore.rx.RxFunctions
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy
import com.xh.xhcore.common.util.XHFileUtil
import com.zalnerex.service.box.BoxServer
import com.zalnerex.service.file.FileServiceCallback
import com.zalnerex.service.file.FileServiceStatus

/**
 * Description : 下载相关
 */
class FileDownWork(
        private val request: FileServiceStatus.DownRequest,
        private val cancelDeleteFile: Boolean = false
        , var call: DownCallBack? = null
) : FileServiceCallback.Download() {

    private var callList: ArrayList<DownCallBack> = ArrayList()

    private var downloadProxy: XHDownloadOkHttpProxy? = null
    /**
     * Captured at construction; cancel() deletes and reports this path.
     */
    private val deletePath = request.savePath
    private var success = false

    init {
        call?.let { callList.add(it) }
    }

    fun start() {
        BoxServer.getInstance().download(request, this)
    }

    fun addCallBack(call: DownCallBack): FileDownWork {
        this.callList.add(call)
        return this
    }

    fun clearCallBack() {
        callList.clear()
    }

    fun cancel() {
        if (!success) {
            downloadProxy?.cancel()
            // Deletion errors are swallowed so listeners still get onCancel.
            kotlin.runCatching {
                if (cancelDeleteFile) {
                    XHFileUtil.deleteFile(deletePath)
                }
            }
            RxFunctions.runMainThreadSafe {
                callList.forEach {
                    // Each listener is guarded so one throwing onCancel does not stop the rest.
                    runCatching {
                        it.onCancel(deletePath)
                    }
                }
            }
        }
        // This teardown runs even after success, dropping every listener and the proxy reference.
        call = null
        clearCallBack()
        this.downloadProxy = null
    }

    override fun beforeStart(isFromBox: Boolean, downloadProxy: XHDownloadOkHttpProxy?) {
        super.beforeStart(isFromBox, downloadProxy)
        // Stored so a later cancel() can stop the transfer.
        this.downloadProxy = downloadProxy
        RxFunctions.runMainThreadSafe {
            callList.forEach {
                it.onStart(isFromBox, downloadProxy)
            }
        }
    }

    override fun success(savePath: String?) {
        // Set before notifying, so a cancel() made afterwards skips the cancel path.
        success = true
        RxFunctions.runMainThreadSafe {
            callList.forEach {
                it.onSuccess(savePath)
            }
        }
        clearCallBack()
    }

    override fun failed(code: Int, msg: String?) {
        RxFunctions.runMainThreadSafe {
            callList.forEach {
                it.onError(code, msg)
            }
        }
        clearCallBack()
    }

    override fun onProgress(id: Int, total: Double, now: Double, jsonParam: String?) {
        super.onProgress(id, total, now, jsonParam)
        RxFunctions.runMainThreadSafe {
            callList.forEach {
                it.onProgress(id, total, now, jsonParam)
            }
        }
    }


}
