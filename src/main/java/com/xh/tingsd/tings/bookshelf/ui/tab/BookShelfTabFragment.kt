/*
 * Shows one bookshelf tab's books in a four-column grid with pull-to-refresh. It sends loading and
 * availability checks to its presenter, and book actions to controllers reached through the parent
 * fragment. The category and student flag travel in the arguments and are read back by
 * getBundleData. The first time the tab becomes visible it updates the parent's filter condition
 * and starts a load, and results return through bookListLoadSuccess. Every item click first goes
 * through checkBookCanUse, and an EventBus event can either reload the list or close the refresh
 * header.
 */
package com.xh.tingsd.tings.bookshelf.ui.tab

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.book.entity.Book
import com.xh.tingsd.commoncore.base.BaseFragment
import com.xh.tingsd.commoncore.ext.dp2px
import com.xh.tingsd.commoncore.ext.longToast
import com.xh.tingsd.commonui.smartrefresh.RefreshHeaderView
import com.xh.tingsd.tings.R
import com.xh.tingsd.tings.bookshelf.data.bean.AreaTermSectionInfo
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.tingsd.tings.bookshelf.data.event.BookSelfTabEvent
import com.xh.tingsd.tings.bookshelf.helper.BookHelper
import com.xh.tingsd.tings.bookshelf.ui.BookShelfContract
import com.xh.tingsd.tings.bookshelf.ui.widget.GridItemDecoration
import com.xh.tingsd.tings.helper.EmptyViewHelper
import org.greenrobot.eventbus.Subscribe

class BookShelfTabFragment : BaseFragment<BookShelfTabContract.View, BookShelfTabPresenter>(),
    BookShelfTabContract.View, BookShelfTabAdapter.OnViewItemClickListener {

    companion object {

        private const val CATEGORY = "CATEGORY"
        private const val IS_STUDENT = "IS_STUDENT"

        fun newInstance(category: Category?, isStudent: Boolean) =
            BookShelfTabFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CATEGORY, category)
                    putBoolean(IS_STUDENT, isStudent)
                }
            }

        private const val SPAN_COUNT = 4
    }

    private var category: Category? = null

    private var isStudent = false

    override fun useEventBus(): Boolean {
        // Returns false only when a category exists and its searchType is 2, so a tab with a null
        // category still subscribes to BookSelfTabEvent.
        return category == null || category?.searchType != 2
    }

    private lateinit var mContext: Context

    /**
     * Built on first access, which happens in initRecyclerView after onAttach has set mContext.
     * The empty view is attached but switched off, so no placeholder flashes before the first
     * result arrives.
     */
    private val adapter: BookShelfTabAdapter by lazy {
        BookShelfTabAdapter(mContext, isStudent, this).apply {
            setEmptyView(emptyView)
            isUseEmpty(false)
        }
    }

    /**
     * Reached through tabController, so both are null when the parent fragment does not implement
     * BookShelfTabController. Then item actions and filter calls do nothing.
     */
    private val controller: BookShelfContract.BookShelfController? by lazy {
        tabController?.getParentController()
    }

    private val tabController: BookShelfTabContract.BookShelfTabController? by lazy {
        parentFragment as? BookShelfTabContract.BookShelfTabController
    }

    /**
     * Lazily created with mContext, so it must not be touched before onAttach.
     */
    private val emptyView: View by lazy {
        EmptyViewHelper.createEmptyView(
            mContext,
            R.mipmap.ui_empty_book,
            ""
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun layoutId(): Int = R.layout.ui_fragment_tab_book_shelf

    override fun getBundleData() {
        arguments?.let {
            category = it.getParcelable(CATEGORY)
            isStudent = it.getBoolean(IS_STUDENT, false)
        }
    }


    override fun initPresenter(): BookShelfTabPresenter {
        return BookShelfTabPresenter()
    }

    override fun initView() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).apply {
            initSmartRefreshLayout(this)
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).apply {
            initRecyclerView(this)
        }
    }

    /**
     * Only the first visibility loads data. Later visibility refreshes the filter condition alone,
     * so further reloads come from pull-to-refresh, the event or refreshUi.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        handleFilterCondition()
        startLoadBookList()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        handleFilterCondition()
    }

    private fun initSmartRefreshLayout(refreshLayout: SmartRefreshLayout) {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(false)
        // Content is disabled during refresh and load so items cannot be clicked while the list is
        // being replaced.
        refreshLayout.setDisableContentWhenRefresh(true)
        refreshLayout.setDisableContentWhenLoading(true)
        // Load-more is off, so the list is always loaded whole by a refresh.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        // 设置自定义头
        refreshLayout.setRefreshHeader(RefreshHeaderView(mContext))
        refreshLayout.setOnRefreshListener {
            startLoadBookList()
        }
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        // Converts 40 dp to pixels for the grid spacing.
        val itemDecoration = 40.dp2px()
        recyclerView.layoutManager = GridLayoutManager(mContext, SPAN_COUNT)
        recyclerView.addItemDecoration(GridItemDecoration(itemDecoration))
        recyclerView.adapter = adapter
    }

    private fun startLoadBookList() {
        presenter?.loadBookListInfo(category, isStudent)
    }

    /**
     * Stops the refresh header first. Then it turns the empty view on, so from now on an empty
     * result shows the placeholder.
     */
    override fun bookListLoadSuccess(list: List<Book>) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        adapter.isUseEmpty(true)
        adapter.setNewData(list)
    }

    override fun refreshItem(position: Int) {
        adapter.notifyItemChanged(position)
    }

    override fun showFilterConditionDialog(info: AreaTermSectionInfo?, areaCode: String) {
        tabController?.showFilterConditionDialog(info, areaCode)
    }

    override fun initTitle(title: String) {
        tabController?.initFilterCondition(title)
    }

    override fun onDownLoadItemClick(info: Book, position: Int) {
        checkBookCanUse(info, position) {
            controller?.downLoadBook(info, category)
        }
    }

    override fun onUpdateItemClick(info: Book, position: Int) {
        checkBookCanUse(info, position) {
            controller?.updateBook(info, category)
        }
    }

    override fun onStudentPracticeItemClick(info: Book, position: Int) {
        checkBookCanUse(info, position) {
            controller?.startArrangeOrPractice(info, category)
        }
    }

    override fun onTeacherArrangeItemClick(info: Book, position: Int) {
        checkBookCanUse(info, position) {
            controller?.startArrangeOrPractice(info, category)
        }
    }

    override fun onCoverItemClick(info: Book, position: Int) {
        checkBookCanUse(info, position) {
            controller?.onCoverItemClick(info, category)
        }
    }

    /**
     * When isLoad is true it reloads, which also ends the header when bookListLoadSuccess runs.
     * Otherwise it just closes the header or footer, so a pending refresh ends without new data.
     * requireView throws if the view no longer exists.
     */
    @Subscribe
    fun onBookShelfTabRefreshEvent(event: BookSelfTabEvent) {
        if (event.isLoad()) {
            startLoadBookList()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).closeHeaderOrFooter()
        }
    }

    private fun handleFilterCondition() {
        tabController?.handleFilterCondition(category?.isOutOfSchool() ?: false)
    }

    /**
     * The presenter compares the given book id against the adapter's current data and the category
     * to decide whether a reload is needed.
     */
    fun refreshUi(booId: String) {
        presenter?.checkedNeedReloadData(booId, false, adapter.data, category)
    }


    /**
     * The presenter reports availability through the lambda. If the book is usable, the requested
     * action runs. If not, a long toast says the book has been taken off the shelf and cannot be
     * used, the row at the clicked position is removed, and the book is deleted locally by its id.
     */
    private fun checkBookCanUse(book: Book, position: Int, callback: () -> Unit) {
        presenter?.checkBookCanUse(book) {
            if (it) {
                callback()
            } else {
                "书本已下架，不可使用".longToast()
                adapter.remove(position)
                BookHelper.deleteBook(book.bookId)
            }
        }
    }
}
