/*
 * Fetches notices and decides what to do with them. The manual check sends timeVersion 0 and shows
 * a toast when nothing comes back. The fragment-manager auto check sends the stored last open
 * time, stays silent when the list is empty, and hides errors. The silent variant only returns the
 * list. A non-empty result opens NoticeDialog on the main thread, and the dialog saves the first
 * notice's openTime for the next auto check.
 */
package com.xh.tingsd.business.notice.help

import androidx.fragment.app.FragmentManager

import com.xh.tingsd.business.notice.dialog.NoticeDialog
import com.xh.tingsd.business.notice.net.api.Api
import com.xh.tingsd.business.notice.net.dto.NoticeDTO
import com.xh.tingsd.business.notice.net.params.NoticeSearchParam
import com.xh.tingsd.commoncore.help.MapKvHelper
import com.xh.tingsd.commoncore.help.MessageHelper

import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList

object NoticeHelper {
    const val KEY_LAST_TIME = "key_business_notice_last_time"
    fun getLastOpenTime(): Long{
        return MapKvHelper.getLong(KEY_LAST_TIME)
    }
    fun saveLastOpenTime(time: Long){
        MapKvHelper.put(KEY_LAST_TIME, time)
    }
    /**
     * 手动检查公告
     */
    fun manualCheckNoticeList(fragmentManager: FragmentManager): Single<List<NoticeDTO>> {
        return NoticeSearchParam().let { param ->
            param.timeVersion=0
            getNoticeList(param).compose(getCheckShowDialogDispose(fragmentManager))
        }
    }
    /**
     * 自动检查公告
     */
    fun autoCheckNoticeList(fragmentManager: FragmentManager): Single<List<NoticeDTO>> {
        return NoticeSearchParam().let { param ->
            param.timeVersion= getLastOpenTime()
            // With Single.never(), an error reaches no subscriber callback, so a failed auto check
            // never terminates.
            getNoticeList(param).compose(getCheckShowDialogDispose(fragmentManager, false)).onErrorResumeNext(Single.never())
        }
    }

    /**
     * 静默检查是否有公告未读，[Single<List<NoticeDTO>>.isEmpty] 未读数量为0
     */
    fun autoCheckNoticeList(): Single<List<NoticeDTO>> {
        return NoticeSearchParam().let { param ->
            param.timeVersion= getLastOpenTime()
            // A failure becomes an empty list, which reads the same as having no unread notices.
            getNoticeList(param).onErrorReturnItem(listOf())
        }
    }
    fun getNoticeList(param: NoticeSearchParam): Single<List<NoticeDTO>>{
        return Api.getNotice(param)
    }
    fun getCheckShowDialogDispose(fragmentManager: FragmentManager, showError: Boolean = true): SingleTransformer<List<NoticeDTO>, List<NoticeDTO>>{
        return object : SingleTransformer<List<NoticeDTO>, List<NoticeDTO>>{
            override fun apply(it: Single<List<NoticeDTO>>): Single<List<NoticeDTO>> {
                // observeOn moves doOnSuccess to the main thread because it shows a toast or a
                // dialog. The list still passes unchanged to the subscribers.
                return it.observeOn(AndroidSchedulers.mainThread()).doOnSuccess {
                    if(it.isEmpty()){
                        if (showError) MessageHelper.showToast("暂无公告")
                    }else{
                        showNoticeDialog(it as ArrayList<NoticeDTO>, fragmentManager)
                    }
                }
            }
        }
    }
    fun showNoticeDialog(data: ArrayList<NoticeDTO>, fragmentManager: FragmentManager) {
        if(data.isNotEmpty()){
            NoticeDialog().setData(data).show(fragmentManager)
        }
    }
}
