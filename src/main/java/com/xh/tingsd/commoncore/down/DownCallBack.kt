/*
 * Download listener interface whose five hooks all have empty default bodies, so implementers
 * override only the events they need; the nested adapter instead logs every event under the
 * DownCallBack tag, with errors at error level.
 */
package com.xh.tingsd.commoncore.down

import com.xh.tingsd.commoncore.help.LogHelper
import com.xh.xhcore.common.http.strategy.xh.download.XHDownloadOkHttpProxy

/**
 * 下载回调接口
 */
interface DownCallBack {

    companion object {
        const val TAG = "DownCallBack"
    }

    /**
     * FileDownWork forwards isFromBox and the proxy from the service's beforeStart, and keeps the
     * proxy so its cancel() can stop the transfer.
     */
    fun onStart(isFromBox: Boolean, downloadProxy: XHDownloadOkHttpProxy?) {
        //下载开始
    }

    fun onProgress(id: Int, total: Double, now: Double, jsonParam: String?) {
        //进度
    }

    /**
     * savePath can be null; FileDownWork passes the service's value through unchanged.
     */
    fun onSuccess(savePath: String?) {
        //下载成功
        //savePath  下载路径
    }

    fun onCancel(savePath: String?) {
        //取消下载  savePath  下载路径
    }

    fun onError(code: Int, msg: String?) {
        //下载错误
    }

    /**
     * 适配器
     */
    open class DownCallBackAdapter : DownCallBack {
        override fun onStart(isFromBox: Boolean, downloadProxy: XHDownloadOkHttpProxy?) {
            LogHelper.d(TAG,"onStart() : isFromBox = $isFromBox, downloadProxy = $downloadProxy")
        }

        override fun onProgress(id: Int, total: Double, now: Double, jsonParam: String?) {
            LogHelper.d(TAG,"onProgress() : id = $id, total = $total, now = $now, jsonParam = $jsonParam")
        }

        override fun onSuccess(savePath: String?) {
            LogHelper.d(TAG,"onSuccess() : savePath = $savePath")
        }

        override fun onCancel(savePath: String?) {
            LogHelper.d(TAG,"onCancel() : savePath = $savePath")
        }

        override fun onError(code: Int, msg: String?) {
            LogHelper.e(TAG,"onError() : code = $code, msg = $msg")
        }
    }

}
