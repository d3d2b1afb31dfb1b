/*
 * Shows a tabbed pager with one page per category, with a header and a popup that sorts every
 * page. The student flag from the arguments and the category list from the callback go to the
 * presenter in onViewCreated, and the presenter calls back into hide, show or buildContentUi. The
 * callback is read at that point, so initController must run before the view is created. Choosing
 * the recent-use sort fetches a list for each category and hands entry i to child tab controller
 * i. Child tabs query getSortedRule and getRecentSortRuleParams to sort themselves the same way.
 */
package com.xh.tingsd.tings.seaworld

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.xh.tingsd.commoncore.ext.dp2px
import com.xh.tingsd.commonui.base.BaseUiFragment
import com.xh.tingsd.commonui.popup.SelectPopItem
import com.xh.tingsd.tings.R
import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.tingsd.tings.helper.SelectPopWindowHelper
import com.xh.tingsd.tings.seaworld.tab.SeaWorldTabContract
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.ui_fragment_sea_world.*

class SeaWorldFragment :
    BaseUiFragment<SeaWorldContract.View, SeaWorldPresenter>(),SeaWorldContract.View,SeaWorldContract.SeaWorldController {
    companion object {
        private const val IS_STUDENT = "IS_STUDENT"
        /**
         * The flag is kept in the arguments bundle so it survives fragment recreation;
         * getBundleData reads it back, defaulting to false.
         */
        fun newInstance(isStudent: Boolean): SeaWorldFragment {
            val fragment = SeaWorldFragment()
            val args = Bundle()
            args.putBoolean(IS_STUDENT, isStudent)
            fragment.arguments = args
            return fragment
        }
    }
    private lateinit var mContext: Context
    // Stays null until initController runs. Every use is null-safe, so without it the category
    // list is empty and the permission click does nothing.
    private var callback: SeaWorldContract.SeaWorldCallback?=null
    // Holds the pending recent-use sort so a newer request or onDestroyView can cancel it.
    private var sortDisposable: Disposable? = null

    private var isStudent: Boolean = false
    // This is the list last passed to buildContentUi, in tab order; sortByRecentUse builds its
    // category ids from it.
    private var list:List<Category> = ArrayList()

    override fun initView() {

    }

    // Must be called before onViewCreated for categories to appear, because initContentUi reads
    // the list from the callback there.
    fun initController(callback: SeaWorldContract.SeaWorldCallback){
        this.callback = callback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun layoutId(): Int {
        return R.layout.ui_fragment_sea_world
    }

    override fun initPresenter(): SeaWorldPresenter {
        return SeaWorldPresenter()
    }

    override fun getBundleData() {
        arguments?.let { isStudent = it.getBoolean(IS_STUDENT, false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.initHeaderUi(isStudent)

        // An empty or missing list makes the presenter call hideContentUi instead of
        // buildContentUi.
        presenter?.initContentUi(callback?.getCategoryList()?: ArrayList())
    }

    override fun addListener() {
        super.addListener()

        addSnakeClickListener(
            R.id.frame_back,
            R.id.tv_permission_manager,
            R.id.tv_sea_world_filter_condition
        )
    }

    override fun onViewClick(view: View, id: Int) {
        super.onViewClick(view, id)
        when (id) {
            // The back button finishes the whole hosting activity, not just this fragment.
            R.id.frame_back -> finishSelfPage()
            R.id.tv_permission_manager -> callback?.onPermissionManagerClick()
            R.id.tv_sea_world_filter_condition -> showSeaWorldFilterPop()
        }
    }

    private fun finishSelfPage() {
        this.activity?.finish()
    }

    override fun hidePermissionManager() {
        tv_permission_manager.visibility = View.GONE
    }

    override fun showPermissionManager() {
        tv_permission_manager.visibility = View.VISIBLE
    }


    override fun hideContentUi() {
        tab_layout.visibility = View.GONE
        tv_sea_world_filter_condition.visibility = View.GONE
        iv_sea_world_arrow.visibility = View.GONE
        view_pager.visibility = View.GONE
        tv_no_category.visibility = View.VISIBLE
    }

    override fun showContentUi() {
        tv_no_category.visibility = View.GONE
        tab_layout.visibility = View.VISIBLE
        tv_sea_world_filter_condition.visibility = View.VISIBLE
        iv_sea_world_arrow.visibility = View.VISIBLE
        view_pager.visibility = View.VISIBLE
    }

    override fun buildContentUi(
        list: List<Category>,
        convertArrayByCategoryList: Array<String>
    ) {
        this.list = list
        // The pager uses childFragmentManager, so its tab pages are the children that
        // getListSeaWorldTabController finds.
        view_pager.adapter = SeaWorldPagerAdapter(
            childFragmentManager,
            list
        )
        // Keeping every page alive means each tab is among the child fragments when a sort is
        // applied; for example, 5 categories keep all 5 pages.
        view_pager.offscreenPageLimit = list.size
        tab_layout.run {
            setViewPager(view_pager, convertArrayByCategoryList)

            // Selects the first tab and bolds its title; the count > 0 guard skips this when the
            // strip has no tabs.
            currentTab = 0
            val count: Int = tabCount
            when {
                count > 0 -> {
                    getTitleView(0)?.paint?.isFakeBoldText = true
                }
            }
            when {
                // An indicator and the brand select color appear only with two or more tabs. With
                // count 1, the indicator height is 0f and the plain text color is used.
                count > 1 -> {
                    tab_layout.indicatorHeight = 4.dp2px().toFloat()
                    setTextSelectColor(
                        ContextCompat.getColor(mContext, R.color.ui_color_brand1)
                    )
                }
                else -> {
                    tab_layout.indicatorHeight = 0f
                    setTextSelectColor(
                        ContextCompat.getColor(mContext, R.color.ui_color_text1)
                    )
                }
            }
        }


    }

    // Forwards to the page the adapter last marked as primary. It does nothing if no adapter is
    // set or no page is primary yet.
    fun refreshUi(bookId: String) {
        (view_pager.adapter as? SeaWorldPagerAdapter)
            ?.currentFragment
            ?.refreshUi(bookId)
    }

    // Starts at id "1", so getSortedRule returns 0 (recent use) before the popup is ever used.
    private var selectPopItem:SelectPopItem? = SelectPopItem("最近使用", "1")

    private fun showSeaWorldFilterPop() {
        val list = mutableListOf(
            SelectPopItem("最近使用", "1"),
            SelectPopItem("默认排序", "2")
        )

        val dp8 = dp2px(8)
        val dp24 = dp2px(24)
        SelectPopWindowHelper.createSeaWorldPop(
            mContext, list,
            iv_sea_world_arrow, selectPopItem
        ) { t: SelectPopItem ->
                if(t!=selectPopItem){

                    selectPopItem = t
                    when(t.id){
                        "1"->{
                            sortByRecentUse()
                            tv_sea_world_filter_condition.text = "最近使用"
                        }
                        "2"->{
                            sortWithDefault()
                            tv_sea_world_filter_condition.text = "默认排序"
                        }
                    }
                }

            }.showAtAnchorView(
            cons_category, 2,
            4, -(dp24), -dp8
        )
    }


    // Requests one list per category id in tab order and applies result i to controller i. Results
    // beyond the controller count are ignored, and controllers without a result are left alone.
    private fun sortByRecentUse() {
        val list1 = list.map {
            it.categoryId
        }
        callback?.getBookUseList(list1)?.run {
            // Cancels any earlier request so only the latest result is applied.
            sortDisposable?.dispose()
            sortDisposable = doOnSubscribe {
                showProgress()
            }.doFinally {
                hideProgress()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                getListSeaWorldTabController().forEachIndexed { index, seaWorldTabController ->
                    it.getOrNull(index)?.run {
                        seaWorldTabController.sortWithRecentUse(this)
                    }

                }
            }.subscribe({}, {})

        }

    }
    // The default sort is local to each tab and makes no request.
    private fun sortWithDefault() {
        getListSeaWorldTabController().forEach{
            it.sortWithDefault()
        }
    }

    override fun onDestroyView() {
        // Disposed before super so a late result cannot reach views that are being destroyed.
        sortDisposable?.dispose()
        sortDisposable = null
        super.onDestroyView()
    }

    override fun getSeaWorldCallback(): SeaWorldContract.SeaWorldCallback? {
        return callback
    }

    override fun getSortedRule(): Int {
        // Id "1" maps to 0; any other id, or no selection, maps to 1.
        return when(selectPopItem?.id){
            "1"->0
            else ->1
        }
    }

    override fun getRecentSortRuleParams(category: Category): Single<List<String>> {
        // Takes the first list of the per-category result, or an empty list if there is none. With
        // no callback, it emits an empty list at once.
        return callback?.getBookUseList(arrayListOf(category.categoryId))?.map {
            it.getOrNull(0)?:ArrayList()
        }?: Single.just(ArrayList())
    }

    private fun getListSeaWorldTabController(): MutableList<SeaWorldTabContract.SeaWorldTabController> {
        // Only child fragments currently held that implement the controller are included, in the
        // fragment manager's order.
        return childFragmentManager.fragments.filterIsInstance<SeaWorldTabContract.SeaWorldTabController>().toMutableList()
    }

}
