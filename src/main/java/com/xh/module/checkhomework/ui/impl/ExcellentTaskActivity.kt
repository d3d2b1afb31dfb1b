/*
 * Lists the Detail entries the presenter loads for one homework and lets the user open an entry's
 * report card or cancel its excellent mark. initView hands the Intent to the presenter and either
 * closes the page on error or sets up the list after layout. Pull-to-refresh resets the adapter
 * and calls loadData, and the presenter reports back through loadSuccess, loadFinish and
 * cancelExcellentSuccess. Cancelling needs a dialog confirmation, and the row position travels
 * through the presenter back to the adapter.
 */
package com.xh.module.checkhomework.ui.impl

import android.app.Dialog
import android.content.Context
import android.content.Intent

import com.xh.library.data.bean.Detail
import com.xh.module.checkhomework.R
import com.xh.module.checkhomework.adapter.ExcellentTaskAdapter
import com.xh.module.checkhomework.contract.excellent.ExcellentTaskContract
import com.xh.module.checkhomework.presenter.excellent.ExcellentTaskPresenter
import com.xh.module_base.base.BaseTitleActivity
import com.xh.module_base.bean.HomeWork
import com.xh.module_base.helper.MessageHelper
import com.xh.module_base.util.ViewUitls
import com.xh.module_base.util.XhDialogUtils
import com.xh.module_base.widget.SimpleXHDialogListener
import kotlinx.android.synthetic.main.check_homework_activity_excellent_task.*

class ExcellentTaskActivity : BaseTitleActivity<ExcellentTaskContract.View, ExcellentTaskPresenter>(),
    ExcellentTaskContract.View, ExcellentTaskAdapter.CallBack {

    internal var adapter: ExcellentTaskAdapter? = null

    companion object {
        @JvmStatic
        fun openPage(
            context: Context,
            homework: HomeWork
        ) {
            val intent = Intent(context, ExcellentTaskActivity::class.java)
            intent.putExtra("homework", homework)
            context.startActivity(intent)
        }
    }

    override fun initPresenter(): ExcellentTaskPresenter {
        return ExcellentTaskPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.check_homework_activity_excellent_task
    }

    override fun initView() {
        super.initView()
        val errMsg = presenter.init(intent ?: Intent())
        // Any non-null message, even an empty one, closes the page before the list is set up.
        if (errMsg != null) {
            MessageHelper.showToast(errMsg)
            finish()
            return
        }
        initRcv()
    }

    private fun initRcv() {

        ViewUitls.initRv(this@ExcellentTaskActivity, rcv)
        // the adapter needs the measured list width, so it is created after layout
        rcv.post {
            adapter = ExcellentTaskAdapter(this@ExcellentTaskActivity, rcv.width)
            adapter?.bindToRecyclerView(rcv)
            adapter?.setCallBack(this@ExcellentTaskActivity)
            adapter?.setEnableNoMore(false)
            adapter?.setEmptyView(this@ExcellentTaskActivity, R.layout.check_homework_view_empty_excellent)
            srl.setEnableLoadMore(false)
            // Each refresh clears the adapter before asking the presenter for fresh data.
            // Load-more is off, so this is the only load path.
            srl.setOnRefreshListener {
                adapter?.reset()
                presenter.loadData()
            }
            // autoRefresh fires the same listener, so the first load also goes through reset and
            // loadData.
            srl.autoRefresh()
        }
    }

    override fun loadSuccess(data: List<Detail?>) {
        // Replaces the whole list. A call made before the posted setup has run finds adapter null
        // and is dropped.
        adapter?.setNewData(data)
    }

    override fun loadFinish() {
        srl.finishRefresh()
    }

    override fun cancelExcellentSuccess(position: Int) {
        MessageHelper.showToast("取消优展成功")
        // This is the position given to cancelExcellent, so the adapter updates the row the user
        // acted on.
        adapter?.cancelExcellentSuccess(position)
    }

    override fun onItem(position: Int, item: Detail) {
        presenter?.let {
            val homeWork = it.getHomeWork()
            val list = adapter?.data
            // Viewing needs the homework plus a non-empty ArrayList from the adapter. Otherwise a
            // toast reports missing parameters.
            if (homeWork != null && list is ArrayList<Detail> && !list.isNullOrEmpty()) {
                if (it.isHearExam()) {
                    // For hear exams, index and position both take the tapped position, and
                    // isExcellent marks the report card as opened from this list.
                    val data = ExamNormalReportCardActivity.AccessData()
                    data.index = position
                    data.detailList = list
                    data.position = position
                    data.bookId = homeWork.bookId
                    data.isExcellent = true
                    ExamNormalReportCardActivity.openPage(this@ExcellentTaskActivity, data)
                } else {
                    // Other homework types open the oral report card with the whole list and the
                    // tapped position.
                    OralReportCardActivity.openPagerByExcellent(this@ExcellentTaskActivity, homeWork, list, position)
                }
            } else {
                MessageHelper.showToast("缺少必要参数，无法查看")
            }
        }

    }

    override fun onCancelExcellent(position: Int, item: Detail) {
        // Nothing is cancelled until the dialog's positive action. Only then does the presenter
        // receive the item and its position.
        XhDialogUtils.showCancelExcellentDialog(this, object : SimpleXHDialogListener() {
            override fun onPositiveAction(dialog: Dialog) {
                super.onPositiveAction(dialog)
                presenter?.cancelExcellent(item, position)
            }
        })
    }


}
