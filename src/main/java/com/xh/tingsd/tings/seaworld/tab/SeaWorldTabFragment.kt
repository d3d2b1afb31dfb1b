/*
 * Shows one category's books in a pull-to-refresh list. The list loads through the presenter the
 * first time the page becomes visible and again on each pull. Loaded books are reordered by the
 * parent's recent-use rule when one applies. Books named in the rule come first in rule order, and
 * the rest follow in load order. An item click first asks the presenter whether the book is still
 * usable. A usable book goes to the parent's callback with the category, and an unusable one is
 * removed from the list and from the shelf.
 */
package com.xh.tingsd.tings.seaworld.tab

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.xh.book.entity.Book
import com.xh.tingsd.commoncore.base.BaseFragment
import com.xh.tingsd.commoncore.ext.longToast
import com.xh.tingsd.commonui.smartrefresh.RefreshHeaderView
import com.xh.tingsd.tings.R
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.tingsd.tings.bookshelf.helper.BookHelper
import com.xh.tingsd.tings.helper.EmptyViewHelper
import com.xh.tingsd.tings.seaworld.SeaWorldContract
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 *  page:书城
 */

class SeaWorldTabFragment : BaseFragment<SeaWorldTabContract.View, SeaWorldTabPresenter>(),
    SeaWorldTabContract.View, SeaWorldTabAdapter.OnViewItemClickListener, SeaWorldTabContract.SeaWorldTabController {

    /**
     * This is resolved once, on first use. If the parent fragment is not a SeaWorldController it
     * stays null, and the download, update, read and detail clicks then do nothing.
     */
    private val callback by lazy {
        parentController?.getSeaWorldCallback()
    }
    private val parentController by lazy {
        parentFragment as? SeaWorldContract.SeaWorldController
    }

    private val adapter by lazy {
        SeaWorldTabAdapter(this).apply {
            emptyView = this@SeaWorldTabFragment.emptyView
            // The empty view stays off until the first load returns, so it does not show while
            // data is still on its way.
            isUseEmpty(false)
        }

    }

    private val emptyView by lazy {
        EmptyViewHelper.createEmptyView(
            mContext,
            R.mipmap.ui_empty_book,
            ""
        )
    }

    private var category: Category? = null

    /**
     * This is set in onAttach. The empty view and the layout manager read it, so neither may be
     * created before the fragment is attached.
     */
    private lateinit var mContext: Context
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun layoutId() = R.layout.ui_fragemnt_sea_world_tab

    override fun getBundleData() {
        arguments?.let {
            category = it.getParcelable(SEA_WORLD_CATEGORY)
        }
    }

    override fun initView() {
    }

    override fun initPresenter() = SeaWorldTabPresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).run {
            setEnableRefresh(true)
            // Load-more is off because one request returns the whole category list.
            setEnableLoadMore(false)
            setDisableContentWhenRefresh(true)//刷新中去除内容图层操作事件
            setDisableContentWhenLoading(true)//去除加载中
            setEnableLoadMoreWhenContentNotFull(false)//没有满屏后是否启用加载更多
            this.setRefreshHeader(
                RefreshHeaderView(
                    mContext
                )
            )
            setOnRefreshListener {//刷新接口
                startLoadSeaWorldBookList()
            }
        }

        view.findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(mContext)
            adapter = this@SeaWorldTabFragment.adapter
        }

    }


    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        startLoadSeaWorldBookList()
    }

    /**书城数据获取成功**/
    override fun seaWorldBookLoadSuccess(list: List<Book>) {
        // This also runs when loading failed, because the presenter then passes an empty list. The
        // refresh header is therefore always closed.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).finishRefresh()
        // From the first result on, an empty list shows the empty view.
        adapter.isUseEmpty(true)
        // The rule may come from the parent asynchronously. It is observed on the main thread
        // because the adapter is changed in the callback. An empty rule keeps the loaded order.
        getSortRuler().observeOn(AndroidSchedulers.mainThread()).doOnSuccess { sortRules ->
            if (sortRules.isEmpty()) {
                adapter.setNewData(list)
            } else {
                sortedInner(list, sortRules)
            }
        }.subscribe()
    }

    /*** 刷新指定位置的条目*/
    override fun refreshItem(position: Int) {
        adapter.notifyItemChanged(position)
    }

    private fun startLoadSeaWorldBookList() {
        presenter?.loadSeaWorldBookListInfo(this.category)
    }

    /*** 下载*/
    override fun onDownLoadItemClick(info: Book, position: Int) {
        checkBookCanUse(info, position, this.category) { category ->
            callback?.downLoadBook(info, category)
        }
    }

    /*** 更新*/
    override fun onUpdateItemClick(info: Book, position: Int) {
        checkBookCanUse(info, position, this.category) { category ->
            callback?.updateBook(info, category)
        }
    }

    /*** 读*/
    override fun onViewItemClick(info: Book, position: Int) {
        checkBookCanUse(info, position, this.category) { category ->
            callback?.onViewBookItemClick(info, category)
        }
    }

    /*** 详情*/
    override fun onCoverItemClick(info: Book, position: Int) {
        checkBookCanUse(info, position, this.category) { category ->
            callback?.onCoverItemClick(info, category)
        }
    }

    // 检查该书籍是否还可使用（异步操作），不可使用时从列表和书架中删除
    private fun checkBookCanUse(book: Book, position: Int, category: Category?, function: (category: Category) -> Unit) {
        // Without a category there is nothing to hand to the callback, so the user is told and no
        // check is made.
        if (category == null) {
            longToast("栏目为空，不可使用")
        } else {
            presenter?.checkBookCanUse(book) {//书本还可继续使用
                if (it) {
                    function(category)
                } else {
                    longToast("书本已下架，不可使用")
                    // The position was captured at click time, before the asynchronous check
                    // returned.
                    adapter.remove(position)//从列表中删除
                    //从书架中删除
                    BookHelper.deleteBook(book.bookId)
                }
            }
        }
    }

    /**
     * 检查是否更新了最新版本
     */
    fun refreshUi(bookId: String) {
        // The presenter looks the id up in the currently shown list and refreshes only that row.
        presenter?.checkedNeedReloadData(bookId, adapter.data)
    }

    override fun sortWithDefault() {
        // Default order is restored by loading the list again, not by reordering the rows already
        // shown.
        startLoadSeaWorldBookList()
    }

    override fun sortWithRecentUse(list: List<String>) {
        // This reorders the rows already shown, without a new request.
        val books = adapter.data
        sortedInner(books, list)
    }

    private fun sortedInner(
        list: List<Book>,
        sortedRules: List<String>
    ) {
        // Example: with rules [b, a] and books [a, c, b], the map is {1: a, 0: b} and the
        // unmatched list is [c], giving [b, a, c]. If two books share an id, the later one
        // replaces the earlier in the map.
        val sortedMap = hashMapOf<Int, Book>()
        val independentBookList = arrayListOf<Book>()
        list.forEach { book ->
            val index = sortedRules.indexOf(book.bookId)
            if (index < 0) {
                independentBookList.add(book)
            } else {
                sortedMap[index] = book
            }
        }
        val resultList = arrayListOf<Book>()
        sortedMap.keys.sorted().forEach { index ->
            if (sortedMap.containsKey(index)) {
                sortedMap[index]?.apply {
                    resultList.add(this)
                }
            }
        }
        resultList.addAll(independentBookList)
        adapter.setNewData(resultList)
    }

    override fun getSortRuler(): Single<List<String>> {
        val controller = parentController
        val category = this.category

        // An empty rule, meaning load order, is returned when there is no parent controller, no
        // category, or the parent's sorted-rule value is 1.
        if (controller != null
            && controller.getSortedRule() != 1
            && category != null
        ) {
            return controller.getRecentSortRuleParams(category)
        }
        return Single.just(arrayListOf())
    }


    companion object {

        private const val SEA_WORLD_CATEGORY = "SEA_WORLD_CATEGORY"

        /**
         * The category is kept in the arguments so it survives recreation of the fragment. It is
         * read back in getBundleData.
         */
        fun newInstance(category: Category?) =
            SeaWorldTabFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(SEA_WORLD_CATEGORY, category)
                }
            }
    }
}
