/*
 * Runs the listening-and-speaking homework assignment screen. It reads a book id or a serialized
 * Book from the launching intent and hands them to AssignmentHearHomeWorkPresenter. The other
 * overrides are view callbacks: they show the book name, mount the catalog selection fragment,
 * pass assign counts to it and open the next homework page. The fragment reports selection changes
 * through onSelectChange, which forwards the list to the presenter, updates the count label and
 * enables the push button; tapping that button asks the presenter to assign. A FinishActivityEvent
 * posts a RefreshEvent and closes the screen.
 */
package com.xh.module.assignhomework.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.xh.book.entity.Book
import com.xh.library.data.bean.question.Catalogs
import com.xh.module.assignhomework.R
import com.xh.module.assignhomework.contract.AssignmentOralHomeWorkSelectContract
import com.xh.module.assignhomework.eventbus.FinishActivityEvent
import com.xh.module.assignhomework.param.OralAssignmentHomeWorkPageParam
import com.xh.module.assignhomework.presenter.AssignmentHearHomeWorkPresenter
import com.xh.module.assignhomework.ui.impl.AssignmentOralHomeWorkActivity
import com.xh.module_base.base.BaseTitleActivity
import com.xh.module_base.eventbus.event.RefreshEvent
import com.xh.module_base.util.AppUtils
import com.xh.module_base.view.hear.adapter.HearCatalogAdapter
import com.xh.module_base.view.hear.contract.HearCatalogSelectMainContract
import com.xh.module_base.view.hear.params.HearCatalogSelectMainParam
import com.xh.module_base.view.hear.view.HearCatalogSelectMainFragment
import com.xh.tingsd.commoncore.help.MessageHelper
import com.xh.tingsd.commonui.help.ViewHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 听说+布置作业
 */
class AssignmentHearHomeWorkAct : BaseTitleActivity<AssignmentOralHomeWorkSelectContract.View, AssignmentHearHomeWorkPresenter>(),
        AssignmentOralHomeWorkSelectContract.View, HearCatalogSelectMainContract.CallBack {

    /**
     * Holds the fragment created in initHearView; until then it is null, so assign counts that
     * arrive earlier are dropped by the safe call.
     */
    var selectMainController: HearCatalogSelectMainContract.Controller? = null

    override fun initPresenter() = AssignmentHearHomeWorkPresenter()

    override fun getLayoutResId(): Int = R.layout.assign_homework_hear_home_work

    override fun initView() {
        super.initView()
        intent?.let {
            // A Book extra takes precedence: when present, its bookId overrides the BOOK_ID extra,
            // so either openPage overload yields an id.
            var bookId = it.getStringExtra(BOOK_ID)
            val book = it.getSerializableExtra(BOOK) as? Book
            book?.let {
                bookId = it.bookId
            }
            // With no id the screen cannot load, so it toasts and finishes before the presenter is
            // ever initialised.
            if (bookId.isNullOrEmpty()) {
                MessageHelper.showToast("缺少必要参数")
                finish()
                return
            }
            presenter?.init(bookId, book)
        }
    }

    /**
     * This overload is separate from the lifecycle initView above and only fills the book name
     * label.
     */
    override fun initView(book: Book) {
        findViewById<TextView>(R.id.tv_book_name).text = book.bookName
    }

    override fun initHearView(param: HearCatalogSelectMainParam) {
        HearCatalogSelectMainFragment().let {
            it.setData(param)
            // Replace rather than add, so a repeated call swaps the fragment instead of stacking
            // it, and the controller always points at the newest one.
            supportFragmentManager.beginTransaction().replace(R.id.content, it).commit()
            selectMainController = it
        }
        // Both buttons are registered only once the fragment is mounted; onViewClick below acts
        // only on pushHomeworkTv.
        addSnakeClickListener(findViewById<TextView>(R.id.pushExamTv),findViewById<TextView>(R.id.pushHomeworkTv))
    }

    override fun loadAssignCountDataSuccess(data: Map<String, Int>?) {
        selectMainController?.setAssignCountData(data)
    }

    override fun goHomeWork(param: OralAssignmentHomeWorkPageParam) {
        AssignmentOralHomeWorkActivity.openActivity(this, param)
    }

    override fun killSelf(error: String?) {
        // A null error closes the screen without a toast.
        error?.let {
            MessageHelper.showToast(it)
        }
        finish()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FinishActivityEvent) {
        // Posting RefreshEvent before finishing lets other subscribers reload once the assignment
        // flow has completed.
        EventBus.getDefault().post(RefreshEvent())
        finish()
    }


    /**
     * Title changes requested by the fragment are ignored here.
     */
    override fun changeTitle(title: CharSequence) {

    }


    /**
     * Returning true opts this activity into event bus use, which the FinishActivityEvent
     * subscriber relies on.
     */
    override fun useEventBus() = true


    override fun onViewClick(v: View, viewId: Int) {
        super.onViewClick(v, viewId)
        when (viewId) {
            R.id.pushHomeworkTv -> presenter?.onAssignment()
        }
    }

    /**
     * For example, three selected catalogs give the label "已选3题" and an enabled button; an empty
     * list disables the button, so assignment cannot start with nothing selected.
     */
    override fun onSelectChange(select: List<Catalogs>) {
        presenter?.setSelect(select)
        val size = select.size
        findViewById<TextView>(R.id.questionCountTv).text = "已选${size}题"
        findViewById<TextView>(R.id.pushHomeworkTv).isEnabled = select.isNotEmpty()
    }

    override fun onAdapterInit(adapter: HearCatalogAdapter) {
        // Appends a footer built by ViewHelper with size 80 under the catalog list.
        adapter.addFooterView(ViewHelper.createFooterView(this, 80))
    }

    companion object {
        val BOOK_ID = "book_id"
        val BOOK = "book"
        @JvmStatic
        fun openPage(context: Context, bookId: String) {
            val intent = AppUtils.createNavigateIntent(context, AssignmentHearHomeWorkAct::class.java)
            intent.putExtra(BOOK_ID, bookId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openPage(context: Context, book: Book) {
            val intent = AppUtils.createNavigateIntent(context, AssignmentHearHomeWorkAct::class.java)
            intent.putExtra(BOOK, book)
            context.startActivity(intent)
        }
    }

}
