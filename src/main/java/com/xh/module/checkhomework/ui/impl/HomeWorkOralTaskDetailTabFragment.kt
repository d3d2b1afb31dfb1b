/*
 * Shows one class's oral-homework results as a table in an ExcelPanel, with a footer that sums up
 * submissions and buttons to remind, filter and open an analysis page. newInstance packs the
 * homework and class into the arguments, and initView hands them to the presenter before reading
 * presenter.homeWork for the panel. When the tab first becomes visible, it asks the panel to
 * refresh. Loaded rows come back through setData, which fills both the table and the footer.
 * EventBus events for sorting, refresh and downloads change the panel and the presenter's query
 * from outside the tab.
 */
package com.xh.module.checkhomework.ui.impl

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.xh.library.data.bean.Detail
import com.xh.library.data.bean.TaskObjectDTO
import com.xh.library.data.utils.ListUtils
import com.xh.module.checkhomework.R
import com.xh.module.checkhomework.adapter.HomeWorkOralTabAdapter
import com.xh.module.checkhomework.contract.homework.OralTaskDetailContract
import com.xh.module.checkhomework.contract.homework.OralTaskDetailTabContract
import com.xh.module.checkhomework.dialog.HomeWorkTaskDetailOralFilterDialog
import com.xh.module.checkhomework.eventbus.DownloadEvent
import com.xh.module.checkhomework.eventbus.ExOrReEvent
import com.xh.module.checkhomework.eventbus.TaskSortEvent
import com.xh.module.checkhomework.presenter.impl.HomeWorkReleaseSituationPresenter
import com.xh.module.checkhomework.ui.FragmentSortByInterface
import com.xh.module.checkhomework.widget.homework.ExcelPanel
import com.xh.module_base.base.BasePopup
import com.xh.module_base.bean.HomeWork
import com.xh.module_base.helper.MessageHelper
import com.xh.module_base.manager.ExcelManager
import com.xh.module_base.util.TimeUtil
import com.xh.module_base.widget.font.FontDinMediumTextView
import com.xh.tingsd.commoncore.ext.show
import com.xh.tingsd.commoncore.help.FragmentHelper
import com.xh.tingsd.commonui.base.BaseUiFragment
import com.xh.xhcore.common.util.DensityUtil
import java.text.DecimalFormat
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 口语作业详细信息Tab
 *
 */
class HomeWorkOralTaskDetailTabFragment
    : BaseUiFragment<OralTaskDetailTabContract.View, HomeWorkReleaseSituationPresenter>()
    , OralTaskDetailTabContract.View, ExcelManager.ExcelView, FragmentSortByInterface
    , HomeWorkOralTabAdapter.Callback, ExcelPanel.OnExcelPanelChangeListener {

    companion object {
        @JvmStatic
        fun newInstance(homeWork: HomeWork, classInfo: TaskObjectDTO): Fragment {
            val bundle = Bundle()
            bundle.putSerializable("HOME_WORK_KEY", homeWork)
            bundle.putSerializable("HOME_DEATIAL", classInfo)
            val fragment = HomeWorkOralTaskDetailTabFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var excelPanel: ExcelPanel? = null
    private var tvFilter: TextView? = null;


    override fun layoutId(): Int {
        return R.layout.check_homework_fragment_home_work_oral_tab
    }

    override fun initPresenter(): HomeWorkReleaseSituationPresenter {
        return HomeWorkReleaseSituationPresenter()
    }

    override fun initView() {
        // Must run first: the panel setup below reads presenter.homeWork, which init fills from
        // these arguments.
        presenter.init(arguments)
        tvFilter = mRootView.findViewById(R.id.filter_tv)

        excelPanel = mRootView.findViewById(R.id.excel_panel)
        excelPanel?.setOnExcelPanelChangeListener(this)
        excelPanel?.setHomeWork(presenter.homeWork)
        // The analysis button and its divider stay in their layout state unless the presenter
        // allows analysis.
        if (canAnalyze()) {
            mRootView.findViewById<TextView>(R.id.analyze).show()
            mRootView.findViewById<View>(R.id.analyze_line).show()
        }
    }

    private fun canAnalyze(): Boolean {
        return presenter?.canAnalyze == true
    }


    // The click handlers for these ids are registered in initBottomView, so the buttons only
    // respond after data has loaded once.
    override fun onViewClick(view: View, viewId: Int) {
        super.onViewClick(view, viewId)
        if (viewId == R.id.cui_jiao) {
            FragmentHelper.get<HomeWorkOralTaskDetailActivity>(this)?.remind()
        } else if (viewId == R.id.filter) {
            presenter?.onFilter()
        } else if (viewId == R.id.analyze) {
            presenter?.onOralAnalysis()
        }
    }

    //设置数据
    override fun setData(list: List<Detail>) {
        // Replaces the table rows, then recomputes the footer from the same list.
        excelPanel?.updateUi(list)
        initBottomView(list)
    }

    override fun finishRefresh() {
        excelPanel?.finishRefresh()
    }

    override fun showGraspDifficultTip(isSentence: Boolean) {
        // Chooses the sentence or word wording and anchors the popup to the filter button.
        val msg = getString(if (isSentence) R.string.check_homework_grasp_difficult_tip_sentence
        else R.string.check_homework_grasp_difficult_tip_word)
        val filterView: View = findViewById(R.id.filter)
        showGraspDifficultTip(filterView, msg)
    }

    override fun goOralAnalysis(homeWork: HomeWork, taskObjectDTO: TaskObjectDTO) {
        activity?.let {
            OralAnalysisAct.openPage(it, homeWork, taskObjectDTO)
        }
    }

    override fun showFilter(filterItems: ArrayList<HomeWorkTaskDetailOralFilterDialog.SelectOralItem>, tip: String?) {

        // The dialog reports two kinds of choice: a catch-type filter, which reloads this list, or
        // an oral item, which is passed to the main controller.
        HomeWorkTaskDetailOralFilterDialog()
                .setSelectOralItems(filterItems)
                .setTip(tip)
                .setCallBack(object : HomeWorkTaskDetailOralFilterDialog.CallBack {
                    override fun onSelectItem(selectItem: HomeWorkTaskDetailOralFilterDialog.SelectItem, fragment: DialogFragment) {
                        // Shows the chosen filter's name and stores its type before reloading, so
                        // getList queries with the new filter.
                        tvFilter!!.text = selectItem.name
                        fragment.dismiss()
                        presenter.setCatchType(selectItem.type)
                        presenter.getList()
                    }

                    override fun onSelectOralItem(selectOralItem: HomeWorkTaskDetailOralFilterDialog.SelectOralItem, fragment: DialogFragment) {
                        fragment.dismiss()
                        val mainController = getMainController()
                        // If no controller is found, getMainController has already shown a toast
                        // and nothing else happens.
                        if (mainController != null) {
                            if (selectOralItem.isSentence) {
                                mainController.onGraspDifficultSentence()
                            } else {
                                mainController.onGraspDifficultWord()
                            }
                        }
                    }
                })
                .show(childFragmentManager)

    }


    //底部统计：平均分、平均用时、未提交人数
    private fun initBottomView(list: List<Detail>) {
        // Submitted rows add to the totals and other rows add to notCommit. Example: scores 80 and
        // 90 with durations 60000 and 30000, plus one unsubmitted row, give an average of 85.0, a
        // time of 45000 and 1 not committed.
        var notCommit = 0
        var score = 0f
        var time = 0
        for (it in list) {
            if (it.isSubmit) {
                // A submitted row with a null score adds 0 but still counts in submitCount, so it
                // lowers the average.
                score += it.score ?: 0f
                time += it.duration
            } else {
                notCommit++
            }
        }
        val submitCount = list.size - notCommit
        // Guarding on submitCount avoids dividing by zero when nobody has submitted; the footer
        // then reads "0.0".
        mRootView.findViewById<FontDinMediumTextView>(R.id.average_score)?.text = if (submitCount <= 0) "0.0" else DecimalFormat("0.0").format(score.toDouble() / submitCount)
        mRootView.findViewById<FontDinMediumTextView>(R.id.average_time)?.text =
                TimeUtil.getDurationTimeMs(if (submitCount <= 0) 0L else time.toLong() / submitCount)
        mRootView.findViewById<FontDinMediumTextView>(R.id.not_commit)?.text = notCommit.toString()
        val bottomView = mRootView.findViewById<View>(R.id.bottom_ll)
        // The grasp-difficult tip check runs only on the first load that makes the footer visible;
        // later reloads see it visible and skip it.
        val firstShow = bottomView.visibility != View.VISIBLE
        bottomView.visibility = View.VISIBLE
        if (firstShow && canAnalyze()) {
            presenter.checkShowGraspDifficultTip()
        }
        addSnakeClickListener(*intArrayOf(R.id.cui_jiao, R.id.filter, R.id.analyze))
    }

    private fun showGraspDifficultTip(targetView: View, msg: String) {
        // The popup's close icon dismisses it; setFocusAndOutsideEnable(true) is also set on it.
        object : BasePopup(context, R.layout.pop_popover_hint) {
            override fun onPopupWindowViewCreated(contentView: View) {
                super.onPopupWindowViewCreated(contentView)
                val hint: TextView = contentView.findViewById(R.id.tv_hint)
                hint.text = msg
                contentView.findViewById<View>(R.id.iv_close).setOnClickListener {
                    dismiss()
                }
            }
        }
                .setFocusAndOutsideEnable<BasePopup>(true)
                .createPopup<BasePopup>()
                .useMeasured()
                .showAtAnchorView(targetView, 1, 4, DensityUtil.dp2px(12F), -DensityUtil.dp2px(8F))
    }


    override fun onFirstUserVisible() {
        super.onFirstUserInvisible()
        // The first load is started here when the tab is first shown.
        excelPanel?.autoRefresh()
    }

    override fun getData(): List<Detail> {
        // Passes the panel's rows through ListUtils.safeList.
        return ListUtils.safeList(excelPanel?.data)
    }

    // Returns null after showing a toast when the fragment's host chain has no MainController.
    fun getMainController() = FragmentHelper.get<OralTaskDetailContract.MainController>(this) ?: run {
        MessageHelper.showToast("获取主界面控制器失败")
        null
    }


    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExOrReEvent) {
        // Events arriving while the activity is gone or finishing are ignored.
        if (activity != null && !activity!!.isFinishing) {
            excelPanel?.refresh(event)
            hideProgress()
        }
    }

    //排序
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TaskSortEvent) {
        // Clears the panel's sort state and stores the new sort in the presenter. It reloads only
        // if the first-visible load has already run; otherwise that first load uses the new
        // parameter.
        excelPanel?.resetSort()
        presenter?.setParam(event)
        if (isExecuteFirstVisible) {
            presenter?.getList();
        }
    }

    //EventBus To UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownloadEvent) {
        // Only redraws the current rows; it does not fetch new data.
        excelPanel?.refreshRecyclerView()
    }

    override fun onItem(position: Int) {
        val mainController = getMainController()
        // Passes the whole row list and the clicked position to the report-card page. When the
        // controller is missing, the toast from getMainController and the one below both appear.
        mainController?.goNewOralReportCard(excelPanel?.data as ArrayList<Detail>, position);
        if (mainController == null) {
            MessageHelper.showToast("控制器丢失，无法进行操作");
        }
    }

    override fun onAndoverItemClick(isAsc: Boolean) {
        // Sorts by hand-in time with the header's direction and reloads.
        presenter?.setParam(TaskSortEvent("handedInTime", isAsc))
        presenter?.getList()
    }

    override fun onContentItemClick(position: Int) {
        onItem(position)
    }


    override fun onSmartLayoutRefresh() {
        // Pull-to-refresh reloads using the presenter's current filter and sort.
        presenter?.getList()
    }

}
