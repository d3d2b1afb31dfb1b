/*
 * Shows one category's books as a two-column grid in a page of SeaWorldActivity. The category
 * arrives serialized in the arguments from newInstance and is read in onCreate. It then feeds the
 * lazily built adapter, so arguments must be handled before the view is set up. Once the view
 * exists, the host's header add button is bound, the grid is configured and the footer and empty
 * views are attached. Cover taps open the catalog after a question check, and add or update taps
 * route to the book store.
 */
package com.xh.module_seaworld.mvp.ui.impl

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.xh.library.data.SubjectDBUtil
import com.xh.library.data.bean.Category
import com.xh.library.gen.QuestionDao
import com.xh.module_seaworld.R
import com.xh.module_seaworld.common.adapter.SeaWorldAdapter
import com.xh.module_seaworld.common.util.RoutManager
import com.xh.module_seaworld.common.vo.SeaWorldCategoryVo
import com.xh.module_seaworld.common.widget.RecyclerItemDecoration

import io.reactivex.Observable

import com.xh.module_base.helper.MessageHelper

class SeaWorldPagerFragment : Fragment(), BaseQuickAdapter.OnItemChildClickListener {

    private var appCategory: SeaWorldCategoryVo? = null
    /**
     * Stays -1 when no arguments were set, and is also -1 when the resolved category has no id.
     */
    private var categoryId = -1
    private lateinit var mContext: Context

    private var tvAddBook: TextView? = null

    /**
     * Built on the first getAdapter() call from appCategory, using an empty Category and a null
     * list if appCategory is still null; once built it does not follow later changes to
     * appCategory.
     */
    private val adapter by lazy {
        val category = appCategory?.category ?: Category()
        val list = appCategory?.bookWithExtraVos
        SeaWorldAdapter(category, list).apply {
            onItemChildClickListener = this@SeaWorldPagerFragment
        }
    }

    companion object {
        fun newInstance(appCategory: SeaWorldCategoryVo?) = SeaWorldPagerFragment().apply {
            arguments = Bundle().apply {
                putSerializable("appCategory", appCategory)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleArgument()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sea_world, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeaderView()
        initRecyclerView()
        getLocalDownBook()
    }

    private fun handleArgument() {
        arguments?.apply {
            val category = getSerializable("appCategory") as? SeaWorldCategoryVo
            // A missing or wrongly typed argument becomes an empty category with no books, so
            // appCategory is non-null whenever arguments exist.
            appCategory = category ?: SeaWorldCategoryVo(Category(), arrayListOf())
            categoryId = appCategory?.category?.categoryId ?: -1
        }
    }


    private fun initHeaderView() {
        (mContext as? SeaWorldActivity)?.apply {
            tvAddBook = findViewById(R.id.tv_add_book)
            tvAddBook?.setOnClickListener { addBookItemClick() }
        }
    }


    private fun initRecyclerView() {
        val topSpace = mContext.resources.getDimensionPixelSize(R.dimen.dp_8)
        val bottomSpace = mContext.resources.getDimensionPixelSize(R.dimen.dp_24)
        val itemDecoration = RecyclerItemDecoration(topSpace, bottomSpace)
        // The fragment's view exists here because this runs from onViewCreated.
        view!!.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = GridLayoutManager(mContext, 2)
            addItemDecoration(itemDecoration)
            adapter = this@SeaWorldPagerFragment.getAdapter()
        }
    }

    private fun getLocalDownBook() {
        getAdapter().apply {
            addFooterView(getFooterView())
            setEmptyView(getEmptyView())
        }
        // The empty view carries its own add button, so the header one is hidden while the list is empty
        tvAddBook?.visibility = if (getAdapter().data.size == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }


    private fun getFooterView() =
        LayoutInflater.from(mContext).inflate(R.layout.item_sea_world_footer, null)


    private fun getEmptyView() =
        LayoutInflater.from(mContext).inflate(R.layout.item_sea_world_empty, null).apply {
            findViewById<TextView>(R.id.tv_empty_book_shift).setOnClickListener { addBookItemClick() }
        }


    private fun addBookItemClick() {
        // Uses the page's category id, which is -1 when none was resolved.
        RoutManager.toBookStore(categoryId)
    }


    override fun onItemChildClick(qadapter: BaseQuickAdapter<*, *>?, v: View?, pos: Int) {
        val seaWorldAdapter = getAdapter()
        val category = seaWorldAdapter.category
        // A position with no item ends the handler without action.
        val extraVo = seaWorldAdapter.getItem(pos) ?: return
        val book = extraVo.book
        when (v?.id) {
            // The question query runs on the calling thread when the Observable is built. For a
            // book with no top-level questions, all emits true, so that book also opens the
            // catalog. A question of any type other than 18 or 19 shows the toast instead.
            R.id.sw_iv_book_cover -> {
                // The catalog only opens when every top-level question has a supported system type
                Observable.fromIterable(
                    SubjectDBUtil.getQuestionService(book.bookId).queryBuilder()
                        .where(QuestionDao.Properties.ParentQuestionId.eq(0)).list()
                ).all { queVo ->
                    queVo.questionSystemType == 19
                            || queVo.questionSystemType == 18
                }.subscribe { appPass, _ ->
                    if (appPass) {
                        RoutManager.toCatalog(book, category)

                    } else {
                        MessageHelper.showLongToast("题型有误")
                    }
                }
            }
            R.id.sw_rl_book_update_container, R.id.sw_tv_update -> {
                // Routes by the book's own category id, not the page's categoryId that the add
                // buttons use.
                RoutManager.toBookStore(book.categoryId)
            }
        }
    }


    /**
     * Every adapter access goes through here, so the first caller, initRecyclerView, decides when
     * the adapter is built.
     */
    @JvmName("lazyAdapter") private fun getAdapter() = adapter
}
