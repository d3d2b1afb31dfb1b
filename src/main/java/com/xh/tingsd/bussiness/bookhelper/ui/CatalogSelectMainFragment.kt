/*
 * Builds a catalog picker with one tab page per top-level CatalogMenu, holding a sliding tab strip
 * over the ViewPager vp. initView hands the page parameter and a host callback to
 * CatalogSelectMainPresenter, then asks it to load. The presenter answers with loadSuccess, which
 * builds the pages, and with loadAssignCountSuccess, which pushes counts into each page. Events
 * from the child pages arrive through CatalogSelectTabContract.CallBack and are forwarded to
 * mainCallBack. Where the host declines an event, a toast is shown instead.
 */
package com.xh.tingsd.bussiness.bookhelper.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.flyco.tablayout.SlidingTabLayout
import com.xh.tingsd.bussiness.bookhelper.R
import com.xh.tingsd.commoncore.base.BaseFragmentPagerAdapter
import com.xh.tingsd.bussiness.bookhelper.adapter.CatalogSelectAdapter
import com.xh.tingsd.bussiness.bookhelper.bean.CatalogMenu
import com.xh.tingsd.bussiness.bookhelper.contract.CatalogSelectMainContract
import com.xh.tingsd.bussiness.bookhelper.contract.CatalogSelectTabContract
import com.xh.tingsd.bussiness.bookhelper.help.FragmentHelper
import com.xh.tingsd.bussiness.bookhelper.params.CatalogSelectPageParam
import com.xh.tingsd.bussiness.bookhelper.presenter.CatalogSelectMainPresenter
import com.xh.tingsd.commonui.base.BaseUiFragment
import kotlinx.android.synthetic.main.business_bookhelper_fragment_catalog_select_main.*
import java.util.HashSet

class CatalogSelectMainFragment : BaseUiFragment<CatalogSelectMainContract.View, CatalogSelectMainPresenter>(),
    CatalogSelectMainContract.View, CatalogSelectTabContract.CallBack {

    /**
     * Resolved on first use through FragmentHelper. A null result leaves every forward below a
     * no-op, but a non-null object of another type fails the cast.
     */
    private val mainCallBack: CatalogSelectMainContract.CallBack? by lazy {
        FragmentHelper.get(this) as CatalogSelectMainContract.CallBack?
    }
    var adaptet: BaseFragmentPagerAdapter<Fragment>? = null
    var slidingTabLayout: SlidingTabLayout? = null
    override fun initPresenter(): CatalogSelectMainPresenter? {
        return CatalogSelectMainPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.business_bookhelper_fragment_catalog_select_main
    }

    override fun getBundleData() {

    }

    override fun initView() {
        slidingTabLayout = findViewById(R.id.sliding_tab_layout)
        // The presenter is initialised only when both the argument and the callback exist, yet
        // loadData runs either way.
        arguments?.getParcelable<CatalogSelectPageParam>(PARAM)?.let {
            mainCallBack?.let { callback ->
                presenter?.init(it, callback)
            }
        }
        presenter?.loadData()
    }

    override fun initController(controller: CatalogSelectTabContract.Controller) {

    }


    override fun loadSuccess(
        catalogMenuList: ArrayList<CatalogMenu>,
        param: CatalogSelectPageParam,
        tabIndex: Int,
        tabContentIndex: Int
    ) {
        // Only the page at tabIndex opens at tabContentIndex, for example tabIndex 1 and
        // tabContentIndex 3 with three menus gives open indices 0, 3, 0.
        val listFragment: MutableList<Fragment> = ArrayList()
        val listTitle: MutableList<String> = ArrayList()
        catalogMenuList.forEachIndexed { index, catalogMenu ->
            listFragment.add(
                CatalogSelectTabFragment.newInstance(
                    param,
                    catalogMenu,
                    index,
                    openIndex = (if (tabIndex == index) tabContentIndex else 0)
                )
            )
            listTitle.add(catalogMenu.catalogName)
        }
        adaptet = BaseFragmentPagerAdapter(childFragmentManager, listFragment, listTitle)
        // Every page counts as offscreen, so all pages are created and kept, not just those the
        // user visits.
        vp.offscreenPageLimit = listFragment.size
        vp.adapter = adaptet
        // The tab strip is bound after the adapter is set, since it takes its titles from that
        // adapter.
        slidingTabLayout?.setViewPager(vp)
        // Page 0 is already shown by default, so only a positive index moves the pager; negative
        // values are ignored.
        if (tabIndex > 0) {
            vp.currentItem = tabIndex
        }
    }



    override fun onChangeSelect(data: HashSet<CatalogMenu>) {
       mainCallBack?.onSelectChange(data)
    }

    override fun initAdapterSuccess(adapter: CatalogSelectAdapter) {
        mainCallBack?.initAdapterSuccess(adapter)
    }

    override fun onItem(catalogMenu: CatalogMenu) {
        mainCallBack?.onItem(catalogMenu)
    }

    /**
     * The toast appears only when the host does not handle the item and the item itself cannot be
     * selected.
     */
    override fun onItemContent(catalogMenu: CatalogMenu) {
        mainCallBack?.let {
            if (!it.lookContent(catalogMenu)) {
                if (!catalogMenu.canSelect) {
                    showToast("暂无内容")
                }
            }
        }
    }

    /**
     * A lowest-level item is checked for its own canSelect, while any other item is checked for an
     * empty canSelectChild.
     */
    override fun onItemSelectView(catalogMenu: CatalogMenu) {
        mainCallBack?.let {
            if (!it.onItemSelectView(catalogMenu)) {
                if (catalogMenu.isLowest) {
                    if (!catalogMenu.canSelect) {
                        showToast("暂无内容")
                    }
                } else {
                    if (catalogMenu.canSelectChild.isEmpty()) {
                        showToast("目录下内容全部为空")
                    }
                }
            }
        }
    }


    /**
     * The selection reported by the host goes back into the presenter.
     */
    override fun onSelectChange(select: MutableList<CatalogMenu>) {
        presenter?.updateSelect(select)
    }

    /**
     * The counts reach only pages that implement the tab Controller, and nothing happens if
     * loadSuccess has not yet built the adapter.
     */
    override fun loadAssignCountSuccess(data: Map<String, Int>) {
        adaptet?.let { adapter ->
            adapter.data?.let {
                it.forEach {
                    (it as? CatalogSelectTabContract.Controller)?.let {
                        it.setAssignCountData(data)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key for the CatalogSelectPageParam that initView reads.
         */
        private const val PARAM = "param"
        @JvmStatic
        fun newInstance(param: CatalogSelectPageParam)=
            CatalogSelectMainFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PARAM, param)
                }
            }
    }


}
