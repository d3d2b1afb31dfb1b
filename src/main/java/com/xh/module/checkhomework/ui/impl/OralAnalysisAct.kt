/*
 * Shows a homework's oral-analysis results as a pull-to-refresh list and lets the teacher open
 * item details or assign follow-up practice. openPage puts the homework and task object into the
 * intent. initView hands both to the presenter, which answers through the contract callbacks.
 * initDataSuccess sets up the header and starts a refresh, and each refresh goes through
 * presenter.loadData into loadDataSuccess and loadDataFinish. Item taps and the assign button also
 * go to the presenter, whose replies open a detail dialog or one of the two assign pages.
 */
package com.xh.module.checkhomework.ui.impl

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.library.data.bean.TaskObjectDTO
import com.xh.module.checkhomework.R
import com.xh.module.checkhomework.adapter.OralAnalysisAdapter
import com.xh.module.checkhomework.contract.OralAnalyzeDetailContract
import com.xh.module.checkhomework.dialog.HomeWorkOralAnalyzeDetailDialog
import com.xh.module.checkhomework.net.dto.DifficultSentenceDetailItemDTO
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO
import com.xh.module.checkhomework.net.dto.DifficultWordOutputDTO
import com.xh.module.checkhomework.net.dto.OralAnalysisOutputDTO
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam
import com.xh.module.checkhomework.presenter.OralAnalysisPresenter
import com.xh.module_base.base.BaseTitleActivity
import com.xh.module_base.base.XHDialogActionAdapter
import com.xh.module_base.bean.HomeWork
import com.xh.tingsd.commoncore.util.JoinStringUtils
import com.xh.tingsd.commonui.help.ViewHelper
import com.xh.tingsd.commoncore.help.DataPorterHelper
import com.xh.tingsd.commoncore.help.MessageHelper
import com.xh.view.TipDialogHelper

class OralAnalysisAct : BaseTitleActivity<OralAnalyzeDetailContract.View, OralAnalysisPresenter>(),
        OralAnalyzeDetailContract.View {

    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * The empty view is attached but switched off, so an empty list shows no tip until
     * loadDataSuccess switches it on after the first load.
     */
    private val adapter: OralAnalysisAdapter by lazy {
        OralAnalysisAdapter().apply {
            addFooterView(ViewHelper.createFooterView(this@OralAnalysisAct, 90))
            val emptyView = LayoutInflater.from(this@OralAnalysisAct)
                    .inflate(R.layout.view_empty_check_home_work, null)
            emptyView.findViewById<TextView>(R.id.tv_tip).text = "暂无分析数据"
            setEmptyView(emptyView)
            isUseEmpty(false)
            // Tapping an item's detail sends that row to the presenter, and the result comes back
            // in loadItemDataSuccess.
            onDetail = {
                presenter?.lookItemDetail(it)
            }
        }
    }

    override fun initPresenter() = OralAnalysisPresenter()

    override fun getLayoutResId() = R.layout.check_homework_act_oral_analysis


    override fun initView() {
        super.initView()

        initRcv()

        // These keys must match the ones openPage writes. If the intent is null, bindData is never
        // called and nothing loads.
        intent?.let {
            presenter?.bindData(DataPorterHelper.getFromIntent("homework", it),
                DataPorterHelper.getFromIntent("taskObject", it))
        }
    }

    private fun initRcv() {
        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter

        }

        refreshLayout = findViewById(R.id.smart_refresh_layout)
        // Load-more is off, so each pull-to-refresh reloads the whole list through
        // presenter.loadData.
        refreshLayout?.let {
            it.setEnableLoadMore(false)
            it.setOnRefreshListener { _ ->
                presenter?.loadData()
            }
        }
    }


    /**
     * Shows the error as a toast only when one is given, then closes the screen in either case.
     */
    override fun killSelf(error: String?) {
        error?.let { MessageHelper.showToast(it) }
        finish()
    }

    /**
     * The assign button stays disabled until loadDataSuccess receives a non-empty list. For
     * example, a minScore of 60 gives the subtitle "只统计均分低于上交分(60分)".
     */
    override fun initDataSuccess(showAssignBt: Boolean, minScore: Int) {
        if (showAssignBt) {
            findViewById<TextView>(R.id.assignTv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.assignTv).isEnabled = false
            addSnakeClickListener(findViewById(R.id.assignTv))
        }
        changeSubTitle("只统计均分低于上交分(${minScore}分)")
        // This fires the refresh listener set in initRcv, which starts the first load.
        refreshLayout?.autoRefresh()
    }

    override fun loadDataSuccess(data: List<OralAnalysisOutputDTO>) {
        adapter.isUseEmpty(true)
        adapter.setNewData(data)

        // Looked up even when initDataSuccess left the button hidden, so its enabled state always
        // follows whether the list has rows.
        findViewById<TextView>(R.id.assignTv).isEnabled = data.isNotEmpty()
    }

    override fun loadDataFinish() {
        refreshLayout?.finishRefresh()
    }


    override fun onViewClick(v: View, viewId: Int) {
        super.onViewClick(v, viewId)
        when (viewId) {
            // Hands the adapter's current rows to the presenter. The presenter then calls
            // goAssignSentence or goAssignWord.
            R.id.assignTv -> presenter?.onAssign(adapter.data)
        }
    }

    override fun loadItemDataSuccess(item: OralAnalysisOutputDTO, data: List<DifficultSentenceDetailItemDTO>) {
        HomeWorkOralAnalyzeDetailDialog().setItem(item).setData(data).show(supportFragmentManager)
    }

    override fun goAssignSentence(pushParam: TaskDifficultPushParam, dtos: List<DifficultSentenceOutputDTO>) {
        DifficultSentencesAssignActivity.openAssignPage(this, pushParam, dtos)
    }

    /**
     * If some words were filtered out, they are joined with "、" (["a","b"] becomes "a、b") and
     * shown in a confirm dialog. The word page opens only on "继续布置", and cancelling does nothing.
     */
    override fun goAssignWord(pushParam: TaskDifficultPushParam, dtos: List<DifficultWordOutputDTO>, errorWord: List<String>) {
        if (errorWord.isNotEmpty()) {
            val tip = String.format(getString(R.string.check_homework_oral_difficult_word_filter), JoinStringUtils.appendFromString(errorWord, "、"))
            TipDialogHelper.showNoTitleDialog(this, tip, "取消", "继续布置", object : XHDialogActionAdapter() {
                override fun onPositiveAction(dialog: Dialog) {
                    super.onPositiveAction(dialog)
                    openWordAssignPage(pushParam, dtos)
                }
            })
        } else {
            openWordAssignPage(pushParam, dtos)
        }
    }

    /**
     * Shared by both paths of goAssignWord. An empty list shows a toast instead of opening the
     * page.
     */
    private fun openWordAssignPage(pushParam: TaskDifficultPushParam, dtos: List<DifficultWordOutputDTO>) {
        if (dtos.isEmpty()) {
            MessageHelper.showToast("布置数据为空，无法进行个性化布置")
            return
        }
        DifficultWordAssignActivity.openAssignPage(this, pushParam, dtos)
    }


    companion object {

        /**
         * Writes the homework under "homework" and the task object under "taskObject", the keys
         * initView reads back.
         */
        fun openPage(context: Context, homeWork: HomeWork, taskObjectDTO: TaskObjectDTO) {
            val intent = Intent(context, OralAnalysisAct::class.java)
            DataPorterHelper.saveToIntent("homework", homeWork, intent)
            DataPorterHelper.saveToIntent("taskObject", taskObjectDTO, intent)
            context.startActivity(intent)
        }


    }
}
