/*
 * Lets the user pick catalog entries of one book and push them as an exam or as homework. initView
 * reads a book id or a serialized Book and hands it to the presenter, which calls back
 * initView(book, lastArrangement) to host the catalog selection fragment. The fragment's callbacks
 * (checkCanSelect, onSelectChange, lookContent) feed the selection and previews through the
 * presenter. The push buttons call loadCatalogs, whose result opens the exam or homework settings
 * screen. The screen closes on RESULT_OK from exam settings or on a FinishActivityEvent.
 */
package com.xh.module.assignhomework.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.xh.book.entity.Book
import com.xh.library.data.bean.question.Catalogs
import com.xh.library.data.bean.question.Questions
import com.xh.module.assignhomework.R
import com.xh.module.assignhomework.bean.TempBookBean
import com.xh.module.assignhomework.contract.AssignmentExamHomeWorkContract
import com.xh.module.assignhomework.eventbus.FinishActivityEvent
import com.xh.module.assignhomework.presenter.AssignmentExamHomeWorkPresenter
import com.xh.module.assignhomework.ui.impl.AssignmentExamSettingActivity
import com.xh.module.assignhomework.ui.impl.HomeWorkSettingActivity
import com.xh.module_base.base.BaseTitleActivity
import com.xh.module_base.eventbus.event.RefreshEvent
import com.xh.module_bookshelf.helper.QuestionsDataHelper
import com.xh.module_base.ui.ExamTranscriptDialog
import com.xh.module_base.util.AppUtils
import com.xh.module_base.util.CustomToastUtil
import com.xh.module_base.util.IntentUtils
import com.xh.tingsd.bussiness.bookhelper.adapter.CatalogSelectAdapter
import com.xh.tingsd.bussiness.bookhelper.bean.CatalogMenu
import com.xh.tingsd.bussiness.bookhelper.contract.CatalogSelectMainContract
import com.xh.tingsd.bussiness.bookhelper.params.CatalogSelectPageParam
import com.xh.tingsd.bussiness.bookhelper.ui.CatalogSelectMainFragment
import com.xh.tingsd.commoncore.help.DataPorterHelper
import com.xh.tingsd.commoncore.help.MessageHelper
import com.xh.tingsd.commonui.help.ViewHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AssignmentExamHomeWorkAct : BaseTitleActivity<AssignmentExamHomeWorkContract.View, AssignmentExamHomeWorkPresenter>(),
        AssignmentExamHomeWorkContract.View,
        CatalogSelectMainContract.CallBack {

    /**
     * Kept true because this screen subscribes to FinishActivityEvent below.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun initPresenter(): AssignmentExamHomeWorkPresenter {
        return AssignmentExamHomeWorkPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.assign_homework_exam_home_work
    }

    override fun initView() {
        super.initView()
        // With no intent the presenter is never initialised and the screen stays empty.
        val intent = intent ?: return


        var bookId: String? = intent.getStringExtra(BOOK_ID)

        // A Book extra wins over BOOK_ID: if both are sent, book.bookId is used. The safe cast
        // yields null for any non-Book extra, leaving the plain id.
        val book = intent.getSerializableExtra(BOOK) as? Book
        if (book != null) {
            bookId = book.bookId
        }

        // A missing or empty id ends the screen at once, before the presenter sees it.
        if (bookId.isNullOrEmpty()) {
            MessageHelper.showToast("缺少必要参数")
            finish()
            return
        }
        // bookId is non-null here, but book may still be null when only BOOK_ID was passed.
        presenter?.init(bookId, book)
    }

    /**
     * Called back by the presenter. replace rather than add keeps a single catalog fragment in
     * R.id.content if this runs again.
     */
    override fun initView(book: Book, lastArrangement: String?) {
        findViewById<TextView>(R.id.tv_book_name).text = book.bookName
        val fragment = CatalogSelectMainFragment.newInstance(CatalogSelectPageParam.Builder()
                .setBookId(book.bookId)
                .setLastArrangement(lastArrangement)
                .build())
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
        // Hooks the two push buttons so their clicks arrive in onViewClick.
        addSnakeClickListener(findViewById(R.id.pushExamTv), findViewById(R.id.pushHomeworkTv))
    }

    override fun onViewClick(v: View, viewId: Int) {
        super.onViewClick(v, viewId)
        when (viewId) {
            R.id.pushExamTv -> presenter?.loadCatalogs(TYPE_EXAM)
            R.id.pushHomeworkTv -> presenter?.loadCatalogs(TYPE_HOMEWORK)
        }
    }

    /**
     * An empty list leaves the user on this screen with a toast. Otherwise the type passed to
     * loadCatalogs picks the target, and any value other than TYPE_EXAM goes to homework.
     */
    override fun loadCatalogsResult(type: Int, book: Book, data: ArrayList<Catalogs>) {
        if (data.isEmpty()) {
            CustomToastUtil.showInfoToast("您还没选择作业章节呢")
            return
        }
        val bean = TempBookBean()
        bean.bookUnitSectionArrayList = data
        if (TYPE_EXAM == type) {
            goExamSetting(book, bean)
        } else {
            goHomeWork(book, bean)
        }
    }

    /**
     * Started for result under REQUEST_CODE_EXAM_PUSH so onActivityResult can close this screen.
     */
    private fun goExamSetting(book: Book, tempBookBean: TempBookBean?) {
        AssignmentExamSettingActivity.openPageForResult(this, book.bookId, tempBookBean, REQUEST_CODE_EXAM_PUSH)
    }

    /**
     * Not started for result, so no result comes back on this path. The screen only closes on a
     * FinishActivityEvent.
     */
    private fun goHomeWork(book: Book, tempBookBean: TempBookBean?) {
        val bundle = Bundle()
        DataPorterHelper.saveToBundle("USER_CHOOSE_BOOK_UNIT_SECTION_LIST", tempBookBean, bundle)
        bundle.putString("BOOK_ID", book.bookId)
        IntentUtils.skipActivity(HomeWorkSettingActivity::class.java, bundle)
    }

    /**
     * RefreshEvent is posted before finishing so other visible pages refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FinishActivityEvent) {
            //发布，让其他可见页面刷新
            EventBus.getDefault().post(RefreshEvent())
            finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful exam push closes the screen; a cancelled one keeps the current
        // selection.
        if (requestCode == REQUEST_CODE_EXAM_PUSH && resultCode == RESULT_OK) {
            finish()
        }
    }


    private var examDialog: ExamTranscriptDialog? = null
    private var convertDisposable: Disposable? = null
    override fun showCatalogContent(questions: List<Questions>) {
        // A newer preview request cancels the previous conversion, so a stale result cannot open a
        // dialog.
        convertDisposable?.dispose()
        convertDisposable = QuestionsDataHelper.questionsConvertToQuestionsWrapper(questions, presenter?.bookId ?: "")
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { wrappers ->
                // only one transcript dialog is shown at a time
                if (examDialog?.isShowing != true) {
                    // A fresh dialog is built only when none is showing. Wrappers that arrive
                    // while one is open are dropped.
                    examDialog = ExamTranscriptDialog(this)
                    examDialog?.initQuestionsWrapper(wrappers)
                    examDialog?.show()
                }
            }
            .subscribe({ }, { e -> e.printStackTrace() })
    }

    override fun onDestroy() {
        // Disposed before super so a pending conversion cannot open a dialog on a destroyed
        // activity.
        convertDisposable?.dispose()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause to the open dialog, if any.
        examDialog?.onViewPaused()
    }

    /**
     * The exam button becomes visible only when the presenter calls this.
     */
    override fun showExam() {
        findViewById<TextView>(R.id.pushExamTv).visibility = View.VISIBLE
    }

    override fun checkCanSelect(bookId: String, catalogMenu: CatalogMenu): Boolean {
        // An entry is selectable only if the presenter holds at least one question for its
        // catalog. A null presenter or null list gives false.
        return (presenter?.getQuestions(catalogMenu.catalog)?.isNotEmpty()) ?: false
    }

    override fun initAdapterSuccess(adapter: CatalogSelectAdapter) {
        // Adds a footer built by ViewHelper once the catalog adapter exists.
        adapter.addFooterView(ViewHelper.createFooterView(this, 100))
    }

    override fun onItem(catalogMenu: CatalogMenu) {
    }

    override fun onItemSelectView(catalogMenu: CatalogMenu): Boolean {
        return false
    }

    /**
     * Only selectable entries open a preview, through the presenter's lookCatalog. The method
     * always returns false.
     */
    override fun lookContent(catalogMenu: CatalogMenu): Boolean {
        if (catalogMenu.canSelect) {
            presenter?.lookCatalog(catalogMenu.catalog)
        }
        return false
    }

    /**
     * Upper bound of selected entries for which the push buttons stay enabled.
     */
    val SELECT_MAX = 12

    /**
     * Count above which the softer hint toast appears.
     */
    val SELECT_HINT = 8

    val TYPE_SELECT_MAX = 1

    val TYPE_SELECT_HINT = 0

    /**
     * Remembers which toast was shown last; -1 means none yet.
     */
    var showSelectHintType = -1

    override fun onSelectChange(select: Set<CatalogMenu>) {
        presenter?.select = select


        // Number of selected catalog entries, used as the count shown as 题.
        val width = select.size
        findViewById<TextView>(R.id.questionCountTv)?.let { textView ->
            textView.text = "已选${width}题"
            textView.setTextColor(textView.resources.getColor(if (select.isEmpty()) R.color.ui_color_text3 else R.color.ui_color_text1))
        }

        // With 0 selected both buttons are disabled, with 12 they are enabled, and with 13 they
        // are disabled again.
        val enable = width in 1..SELECT_MAX
        findViewById<TextView>(R.id.pushExamTv).isEnabled = enable
        findViewById<TextView>(R.id.pushHomeworkTv).isEnabled = enable

        // Trace: 9 selected shows the hint and sets TYPE_SELECT_HINT, so 10 shows nothing. 13
        // shows the max toast and sets TYPE_SELECT_MAX, so going back to 10 shows the hint again.
        // The type is not reset at 8 or fewer, so 9, then 5, then 9 gives no second hint.
        if (width > SELECT_MAX) {
            showSelectHintType = TYPE_SELECT_MAX
            val msg = String.format(getString(R.string.assign_homework_assign_count_max), SELECT_MAX)
            MessageHelper.showToast(msg)
        } else if (width > SELECT_HINT && showSelectHintType != TYPE_SELECT_HINT) {
            // the hint toast is not repeated while it was the last one shown
            showSelectHintType = TYPE_SELECT_HINT
            val msg = String.format(getString(R.string.assign_homework_assign_count_hint), SELECT_HINT)
            MessageHelper.showToast(msg)
        }
    }

    companion object {
        @JvmStatic
        fun openPage(context: Context, bookId: String) {
            // Opens the screen with only an id; the presenter gets a null Book.
            val intent = AppUtils.createNavigateIntent(context, AssignmentExamHomeWorkAct::class.java)
            intent.putExtra(BOOK_ID, bookId)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openPage(context: Context, book: Book) {
            // Opens the screen with a whole Book, whose bookId is used.
            val intent = AppUtils.createNavigateIntent(context, AssignmentExamHomeWorkAct::class.java)
            intent.putExtra(BOOK, book)
            context.startActivity(intent)
        }

        val BOOK_ID = "book_id"
        val BOOK = "book"
        /**
         * Matched in onActivityResult to recognise the exam settings result.
         */
        const val REQUEST_CODE_EXAM_PUSH = 0x1000
    }

    /**
     * Passed to loadCatalogs and handed back with the same value in loadCatalogsResult to pick
     * exam or homework.
     */
    val TYPE_EXAM: Int = 0
    val TYPE_HOMEWORK = 1

}
