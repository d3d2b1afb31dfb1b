/*
 * Drives a report card screen that walks through students' oral homework one at a time. `init`
 * reads the homework, start index, excellent flag and detail list from the Intent, builds `data`
 * through the model and sets `savePath`. It must succeed before `loadStuInfo`, which depends on
 * `data` and `position`. Loading a student chains question info, optional answer info and then
 * audio merging, handing each stage's result to the view. State changes and audio deletion go
 * through the model and update the student bean only on success. State changes also post an
 * `ExOrReEvent` on `EventBus`.
 */
package com.xh.module.checkhomework.presenter.report

import android.content.Intent

import com.xh.module.checkhomework.bean.OralReportCardStuBean
import com.xh.module.checkhomework.contract.report.OralReportCardContract
import com.xh.module.checkhomework.eventbus.ExOrReEvent
import com.xh.module.checkhomework.model.report.OralReportCardModel
import com.xh.module.checkhomework.model.service.CheckHomeworkService
import com.xh.module.checkhomework.net.params.HomeWorkChangeStateParam
import com.xh.module_base.base.BasePresenter
import com.xh.module_base.bean.HomeWork
import com.xh.module_base.helper.MessageHelper
import com.xh.module_base.util.FileUtils
import com.xh.tingsd.commoncore.util.ListUtil
import com.xh.view.XHAlertDialog

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.io.File

import org.greenrobot.eventbus.EventBus

class OralReportCardPresenter : BasePresenter<OralReportCardContract.View>(),
    OralReportCardContract.Presenter {

    val model: OralReportCardContract.Model = OralReportCardModel()

    /**
     * Student beans in display order; `position` indexes into this list.
     */
    val data: ArrayList<OralReportCardStuBean> = ArrayList()
    var homeWork: HomeWork? = null // 即将显示的作业信息
    var position: Int = 0 // 当前显示到了第几个, 默认第一个
    var excellentModel: Boolean = false

    // 合成文件存储地址
    var savePath = "/sdcard/"

    /**
     * Returns null on success or an error message when the homework or a non-empty detail list is
     * missing, in which case `data` stays empty. A start position past the end, such as 5 with 3
     * students, is reset to 0 after a toast.
     */
    override fun init(intent: Intent): String? {
        homeWork = intent.getSerializableExtra("homework") as HomeWork?
        position = intent.getIntExtra("position", position)
        excellentModel = intent.getBooleanExtra("excellent", excellentModel)
        intent.getParcelableArrayListExtra<com.xh.library.data.bean.Detail>("data")?.let {
            if (it.isNotEmpty() && homeWork != null) {
                // Ends with a separator so `loadPlayMergeData` can append a `userId` directly.
                savePath = "${FileUtils.getMediaFilePath(homeWork!!.taskId)}${File.separator}"
                mView?.initHomeWorkSuccess(homeWork!!)
                data.addAll(model.initData(homeWork!!, it))
                ListUtil.safeGet(position, data)?.let {
                    // 有学生，再进行后面操作
                } ?: run {
                    MessageHelper.showToast("指定查看第 $position 学生 不存在，自动跳转到第一个")
                    position = 0
                }
                return null
            }
        }
        return "缺少必要参数,无法查看作业数据"
    }

    override fun loadStuInfo() {
        loadStuInfo(0)
    }

    /**
     * The offset is relative to the current student: 0 reloads it and -1 or 1 step back or
     * forward. With 3 students at position 2, offset 1 gives 3, which hits the first guard and
     * leaves `position` unchanged. `position` is assigned only after both bounds checks pass.
     */
    override fun loadStuInfo(offset: Int) {

        val newPosition = position + offset
        if (newPosition >= data.size) {
            MessageHelper.showToast("没有下一个学生成绩啦")
            return
        }
        if (newPosition < 0) {
            MessageHelper.showToast("没有上一个学生成绩啦")
            return
        }
        val item = data[newPosition]
        position = newPosition
        mView?.let { view ->
            view.initUserCardInfo(item, haveLast(position), haveNext(position))
            // Audio merging starts only once the detail chain has succeeded.
            autoRequest(loadDetailInfo(item), Consumer { loadPlayMergeData(it) })
        }
    }

    override fun isExcellentModel(): Boolean {
        return excellentModel
    }

    /**
     * Question info is always requested. Answer info is requested only when `isNeedLoadDataAuto`
     * is true; otherwise the bean passes through unchanged. Each `doOnSuccess` follows an
     * `observeOn` on the main thread, so view callbacks run there.
     */
    private fun loadDetailInfo(oralReportCardStuBean: OralReportCardStuBean): Single<OralReportCardStuBean> {
        return Single.just(oralReportCardStuBean)
            // 先获取题目的信息
            .flatMap { model.loadItemBeanListQuestion(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { mView?.loadCardItemBeanQuestionSuccess(it) }
            // 在获取作答的信息
            .flatMap {
                // 是否需要再次请求
                if (it.isNeedLoadDataAuto) {
                    model.loadItemBeanListWork(it).observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess {
                            mView?.loadCardItemBeanSuccess(it)
                        }
                } else {
                    Single.just(it)
                }
            }
    }

    private fun loadPlayMergeData(oralReportCardStuBean: OralReportCardStuBean) {
        // The merge target is the task directory plus the student's `userId`, one file path per
        // student.
        val filePath = "$savePath${oralReportCardStuBean.detail.userId}"
        safeHandleDefError(
            model.loadMergePlayBean(
                oralReportCardStuBean,
                filePath
            ), Consumer { mView?.mergeHomeWorkPlaySuccess(oralReportCardStuBean) })
    }

    override fun changeHomeWorkState(
        params: HomeWorkChangeStateParam,
        cardStuBean: OralReportCardStuBean
    ) {

        autoRequest(model.changeHomeWorkState(params), Consumer {
            val actionType = params.getActionType()
            // 0 clears the excellent flag, 1 sets it, and 2 resets the bean for redo and removes
            // local recordings. The event and view callback below run for every action type,
            // including values not matched here.
            when (actionType) {
                0 -> {
                    cardStuBean.detail.setExcellentStatus(false)
                }
                1 -> {
                    cardStuBean.detail.setExcellentStatus(true)
                }
                // Local deletion is fire-and-forget: `onErrorResumeNext(Single.never())` swallows
                // its errors, so a failure neither reaches this callback nor completes.
                2 -> {
                    cardStuBean.redo()
                    // 删除本地录音文件
                    CheckHomeworkService.deleteLocalFileRx(
                        cardStuBean.detail.taskId,
                        cardStuBean.detail.userId
                    )
                        .onErrorResumeNext(Single.never())
                        .subscribe()
                }
            }
            EventBus.getDefault().post(
                ExOrReEvent(
                    params.getHomeWorkDetailId(),
                    params.getActionType()
                )
            )
            mView?.changeHomeWorkStateSuccess(params, cardStuBean)
        })
    }

    /**
     * Only prepares a confirmation dialog; nothing is deleted here. The text depends on excellent
     * status, and the negated flag is passed to the view with it.
     */
    override fun tryDeletePlayFile(cardStuBean: OralReportCardStuBean) {
        // 因为有可能是优秀了的，需要先撤销掉优秀状态，再删除
        val isExcellent = cardStuBean.detail.isExcellent
        val property = XHAlertDialog.DialogProperty()
        property.content =
            if (isExcellent) "该学生的音频已被优展，需要先撤销该音频的优展再删除音频。" else "仅删除学生音频，保留学生其它的作业数据。"
        property.title = "删除音频"
        mView?.showDeleteFileDialog(!isExcellent, cardStuBean, property)
    }

    /**
     * The excellent check is repeated because this can be called directly. The server copy is
     * deleted first, then the local file; the bean is updated only if both succeed.
     */
    override fun deletePlayFile(cardStuBean: OralReportCardStuBean) {

        if (cardStuBean.detail.isExcellent) {
            MessageHelper.showToast("该学生的音频已被优展，需要先撤销该音频的优展再删除音频。")
            return
        }
        autoRequest(
            model.deleteAudioFile(cardStuBean.detail.id)
                .flatMap {
                    CheckHomeworkService.deleteLocalFileRx(
                        cardStuBean.detail.taskId,
                        cardStuBean.detail.userId
                    )
                }.doOnSuccess {
                    cardStuBean.deleteAudioFile()
                },
            Consumer {
                mView?.deleteAudioFileSuccess(cardStuBean)
            })

    }

    // 是否有上一个
    private fun haveLast(position: Int): Boolean {
        return position > 0
    }

    /**
     * With 3 students, positions 0 and 1 have a next student and 2 does not.
     */
    private fun haveNext(position: Int): Boolean {
        return position < data.size - 1
    }
}
