/*
 * Presenter for the publish-situation tab of an oral homework task. init copies the homework and
 * task object from a Bundle into one shared HomeWorkDetailRequest, and setCatchType and setParam
 * change that same request. Each getList call then sends its current state without a loading
 * indicator and ends the view's refresh. onFilter picks the filter options or a tip from the
 * analysis permission and the task's difficulty state. init must run before getList, or the
 * request has no task or group id.
 */
package com.xh.module.checkhomework.presenter.impl

import android.os.Bundle

import com.xh.library.data.bean.Detail
import com.xh.library.data.bean.TaskObjectDTO
import com.xh.module.checkhomework.R
import com.xh.module.checkhomework.contract.homework.OralTaskDetailTabContract
import com.xh.module.checkhomework.dialog.HomeWorkTaskDetailOralFilterDialog
import com.xh.module.checkhomework.eventbus.TaskSortEvent
import com.xh.module.checkhomework.model.TaskDetailTabModel
import com.xh.module.checkhomework.model.entity.HomeWorkDetailRequest
import com.xh.module_base.bean.HomeWork
import com.xh.module_base.helper.HintTipHelper
import com.xh.module_base.helper.MessageHelper
import com.xh.module_base.manager.AppModuleManager
import com.xh.module_base.util.AppUtils
import com.xh.tingsd.commoncore.base.BasePresenter

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * 发布情况实现类
 */
class HomeWorkReleaseSituationPresenter : BasePresenter<OralTaskDetailTabContract.View>(), OralTaskDetailTabContract.Presenter {
    private val model: OralTaskDetailTabContract.Model = TaskDetailTabModel()
    private var taskId: String? = null
    private var isSentence: Boolean = false      //任务类型 false:单词，true句子
    /**
     * True when the homework's difficulty value is anything but 2; onFilter then shows a tip
     * instead of filter options.
     */
    private var difficult: Boolean = false       //抓难难度是否已调整

    var homeWork: HomeWork? = null
        private set
    private var info: TaskObjectDTO? = null
    var title: String? = null
        private set

    /**
     * One request object is changed in place by init and both setters, so the next getList sends
     * filter and sort together.
     */
    private val request: HomeWorkDetailRequest = HomeWorkDetailRequest()


    /**
     * 是否有分析权限
     */
    val canAnalyze:Boolean by lazy{
        // Lazy, so the permission is checked on first access and the result is kept for the
        // presenter's lifetime.
        AppModuleManager.get().checkHomeWork.canOralAnalyse()
    }


    override fun init(b: Bundle?) {
        // With no bundle or no attached view, every field keeps its default.
        if (b == null || mView == null) {
            return
        }
        // The cast is nullable, so a bundle missing this key reaches the null check below.
        homeWork = b.getSerializable("HOME_WORK_KEY") as? HomeWork
        info = b.getSerializable("HOME_DEATIAL") as? TaskObjectDTO
        // Both objects are required; if either is missing, the request keeps no task or group id
        // and title stays null.
        if (homeWork != null && info != null) {
            taskId = homeWork!!.taskId
            isSentence = homeWork!!.isSentenceTask
            // Example: getDifficult() returning 2 gives false and the filter items are offered;
            // returning 1 gives true and onFilter shows the tip.
            difficult = 2 != homeWork!!.getDifficult()
            request.taskId = taskId
            request.groupId = info!!.groupId
            title = homeWork!!.title
        }
    }

    fun setCatchType(catchType: Int?) {
        // Only stored here; it takes effect on the next getList.
        request.catchType = catchType
    }

    fun setParam(t: TaskSortEvent) {
        request.sort = t.sort
        request.asc = t.isAsc
    }

    override fun getList() {
        //加载列表数据,有分页,请求不需要loading
        autoRequestNoLoading(model.loadDetailList(request), Consumer<List<Detail>> { details -> mView?.setData(details) },
                doFinally = notifyFinishRefresh())
    }

    override fun onFilter() {
        // Stays empty without permission (tip null) and when difficulty was adjusted (tip set).
        val list = ArrayList<HomeWorkTaskDetailOralFilterDialog.SelectOralItem>()
        var showTip: String? = null
        if (canAnalyze == false) {
            //无分析权限
        } else {
            if (difficult) {
                //抓难难度调整
                showTip = AppUtils.getContext().getString(if (isSentence) R.string.check_homework_oral_difficult_tip_sentence else R.string.check_homework_oral_difficult_tip_word)
            } else {
                //显示抓难句和抓难词
                if (isSentence) {
                    // Sentence tasks get both items, 1 then 2; word tasks get only item 2.
                    list.add(HomeWorkTaskDetailOralFilterDialog.SelectOralItem("抓难句", 1))
                }
                list.add(HomeWorkTaskDetailOralFilterDialog.SelectOralItem("抓难词", 2))
            }
        }
        mView?.showFilter(list, showTip)
    }

    override fun onOralAnalysis() {
        if (homeWork != null && info != null) {
            // The non-null assertions rely on the check just above.
            mView?.goOralAnalysis(homeWork!!, info!!)
        } else {
            MessageHelper.showMessage("缺少必要参数，请退出重试")
        }
    }

    //检查是否需要显示抓难提示语
    override fun checkShowGraspDifficultTip() {
        // The hint key differs by task type, so the sentence and word tips are tracked separately.
        if (HintTipHelper.checkNeedShow(if (isSentence) "check_homework_grasp_difficult_tip_sentence" else "check_homework_grasp_difficult_tip_word")) {
            mView?.showGraspDifficultTip(isSentence)
         }
    }

    private fun notifyFinishRefresh(): Action {
        // mView is read when the action runs, not when it is built, so a view that has since
        // detached is skipped.
        return Action { mView?.finishRefresh() }
    }
}
