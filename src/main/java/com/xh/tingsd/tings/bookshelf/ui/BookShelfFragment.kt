/*
 * Shows the bookshelf screen: a tab strip over a pager with one page per category, or an empty
 * layout, plus a filter dialog for area, term and section. The category list comes from a
 * controller that the host must pass to initController before the view is created. onViewCreated
 * hands that list and the selected categoryId to the presenter to build the tabs. The area info
 * and code start from BookSelfDataHelper in initView and are replaced when the dialog is
 * confirmed. The new choice is then saved and broadcast as a BookSelfTabEvent load action.
 */
package com.xh.tingsd.tings.bookshelf.ui

import android.os.Bundle
import com.xh.tingsd.commoncore.base.BaseFragment
import com.xh.tingsd.commoncore.ext.hide
import com.xh.tingsd.commoncore.ext.show
import com.xh.tingsd.commoncore.help.EventBusHelper
import com.xh.tingsd.resourcebasic.help.ProvincesHelper
import com.xh.tingsd.tings.R
import com.xh.tingsd.tings.bookshelf.data.bean.AreaTermSectionInfo
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.tingsd.tings.bookshelf.data.bean.TextBookOutputDTO
import com.xh.tingsd.tings.bookshelf.data.event.BookSelfTabEvent
import com.xh.tingsd.tings.bookshelf.helper.BookSelfDataHelper
import com.xh.tingsd.tings.bookshelf.ui.tab.BookShelfTabContract
import com.xh.tingsd.tings.dialog.BookFilterConditionDialog
import kotlinx.android.synthetic.main.ui_fragment_book_shelf.*

class BookShelfFragment : BaseFragment<BookShelfContract.View, BookShelfPresenter>(),
    BookShelfContract.View,
    BookShelfTabContract.BookShelfTabController, BookFilterConditionDialog.OnDialogItemClickListener {

    /**
     * 当前tab选项
     */
    private var categoryId = 0

    /**
     * 是否是学生身份
     */
    private var isStudent = false

    // Area code handed to the filter dialog. It starts from BookSelfDataHelper and becomes
    // info.area.code, or empty, after a confirmed choice.
    private var areaCode = ""
    // Selection the dialog opens with. It is replaced by the arguments of
    // showFilterConditionDialog and by each confirmed choice.
    private var info: AreaTermSectionInfo? = null
    // Set only through initController. While it is null the pager gets an empty category list and
    // getParentController returns null.
    private var controller: BookShelfContract.BookShelfController? = null
    // Last dialog created, kept so that term results can be pushed into it.
    private var dialog: BookFilterConditionDialog? = null

    // Must be called before onViewCreated, since that is the only place the category list is read.
    fun initController(controller: BookShelfContract.BookShelfController) {
        this.controller = controller
    }

    companion object {
        //入参
        private const val CATEGORY_ID = "CATEGORY_ID"
        private const val IS_STUDENT = "IS_STUDENT"

        /**
         * Saving the grade is a side effect of building the fragment. With the default argument,
         * the grade already stored is written back unchanged.
         */
        fun newInstance(categoryId: Int, isStudent: Boolean, grade: Int = BookSelfDataHelper.getCurrentGrade()): BookShelfFragment {
            val bookShelfFragment = BookShelfFragment()
            BookSelfDataHelper.saveCurrentGrade(grade)
            val bundle = Bundle()
            bundle.putInt(CATEGORY_ID, categoryId)
            // This literal equals IS_STUDENT, so getBundleData reads it back.
            bundle.putBoolean("IS_STUDENT", isStudent)
            bookShelfFragment.arguments = bundle
            return bookShelfFragment
        }
    }

    override fun layoutId(): Int {
        return R.layout.ui_fragment_book_shelf
    }

    override fun getBundleData() {
        val arguments = arguments
        if (null != arguments) {
            // Missing arguments leave categoryId at 0 and isStudent false.
            categoryId = arguments.getInt(CATEGORY_ID, 0)
            isStudent = arguments.getBoolean(IS_STUDENT, false)
        }
    }

    override fun initView() {
        loadAreaInfo()
        // These defaults are what the filter button opens the dialog with until a choice is
        // confirmed.
        info = BookSelfDataHelper.getDefAreaTermSectionInfo()
        areaCode = BookSelfDataHelper.getAreaCode()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to an empty list if no controller was set.
        val categoryList = controller?.getCategoryList() ?: ArrayList()
        presenter?.buildUiWithListCategory(categoryList,categoryId)
    }

    override fun addListener() {
        addSnakeClickListener(
            *intArrayOf(
                R.id.iv_back,
                R.id.ll_filter_condition,
            )
        )
    }

    override fun initPresenter(): BookShelfPresenter = BookShelfPresenter()

    override fun onViewClick(view: android.view.View, viewId: Int) {
        super.onViewClick(view, viewId)
        when (viewId) {
            R.id.iv_back -> {
                finishSelfPage()
            }
            R.id.ll_filter_condition -> {
                showBookFilterConditionDialog()
            }
            else -> {}
        }
    }

    override fun showEmptyUi() {
        view_pager.visibility = android.view.View.GONE
        ll_empty_ui.visibility = android.view.View.VISIBLE
    }

    override fun showContentUi(list: List<Category>, currentPosition: Int, array: Array<String?>) {
        ll_empty_ui.visibility = android.view.View.GONE
        view_pager.visibility = android.view.View.VISIBLE
        // Each new adapter passes the current isStudent flag to every tab page.
        view_pager.adapter = BookShelfPagerAdapter(childFragmentManager, list, isStudent)
        // A limit equal to the page count keeps every category page alive once it is created, so
        // switching tabs does not rebuild them.
        view_pager.offscreenPageLimit = list.size
        tab_layout.setViewPager(view_pager, array)
        tab_layout.currentTab = currentPosition
        // Keeps the bold styling within existing tabs; for example, with 3 tabs a currentPosition
        // of 3 is skipped.
        if (tab_layout.tabCount > currentPosition) {
            tab_layout.getTitleView(currentPosition)?.paint?.isFakeBoldText = true
        }

    }

    override fun bookSectionTermLoadSuccess(list: List<TextBookOutputDTO>) {
        // Nothing happens if no dialog has been shown yet.
        dialog?.buildTermUi(list)
    }

    // Lets tab pages reach the host controller; this is null before initController is called.
    override fun getParentController(): BookShelfContract.BookShelfController? {
        return controller
    }

    override fun initFilterCondition(title: String) {
        iv_shelf_filter_condition.text = title
    }

    override fun showFilterConditionDialog(info: AreaTermSectionInfo?, areaCode: String) {
        this.info = info
        this.areaCode = areaCode
        // Each call builds and shows a new dialog and replaces the stored reference.
        dialog = BookFilterConditionDialog.newInstance(info, areaCode)
        dialog?.listener = this
        dialog?.show(childFragmentManager)
    }

    // Hides the filter entry for the out-of-school case and shows it otherwise.
    override fun handleFilterCondition(isOutOfSchool: Boolean) {
        if (isOutOfSchool) {
            ll_filter_condition.hide()
        } else {
            ll_filter_condition.show()
        }
    }

    private fun finishSelfPage() {
        activity?.finish()
    }

    private fun showBookFilterConditionDialog() {
        showFilterConditionDialog(info, areaCode)
    }

    override fun onDialogOkItemClick(info: AreaTermSectionInfo) {
        this.info = info
        // A missing area stores an empty code, which the next dialog is opened with.
        areaCode = info.area?.code ?: ""
        // Saved before the event is posted, so anything that handles the load action and reads
        // BookSelfDataHelper sees the new selection.
        BookSelfDataHelper.saveAreaTermSectionInfo(info)
        EventBusHelper.post(BookSelfTabEvent(BookSelfTabEvent.ACTION_LOAD))
    }

    override fun onAreaChanged(provinceId: String?, cityId: String?, districtId: String?, stageType: Int) {
        // The term list for the new area is shown once it reaches bookSectionTermLoadSuccess,
        // which forwards it to the dialog.
        presenter?.getBookSectionTermByArea(provinceId, cityId, districtId, stageType)
    }

    override fun onCancel() {
        // Posts a tab event with action value 0 instead of ACTION_LOAD, and leaves the stored
        // selection unchanged.
        EventBusHelper.post(BookSelfTabEvent(0))
    }

    // 预加载省市区数据，结果不在此处使用
    private fun loadAreaInfo() {
        ProvincesHelper
            .load()
            .doOnSuccess {

            }
            .doOnError {
            }
            .subscribe({ }, { })
    }

    // Forwards the book id to whichever tab page the pager last made primary. Nothing happens
    // before a page is set, or if the adapter is of another type.
    fun refreshUi(bookId: String) {
        val adapter = view_pager.adapter
        if (adapter is BookShelfPagerAdapter) {
            adapter.getCurrentFragment()?.refreshUi(bookId)
        }
    }
}
