/*
 * Shows oral report items as swipeable tabs, where each page is a RecyclerView with its own
 * NewOralReportAdapter. initView must run first: it builds the tab list, binds the pager adapter
 * and links the SlidingTabLayout to the ViewPager. setData then splits items by itemType and gives
 * each group to the tab of the same type. The player helper, reset and refresh calls fan out to
 * every tab's adapter, and before initView they find no tabs and do nothing.
 */
package com.xh.module.checkhomework.view.report.oral

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.xh.library.media.player.MediaPlayerWarpHelper
import com.xh.module.checkhomework.R
import com.xh.module.checkhomework.bean.OralReportCardItemBean
import com.xh.module.checkhomework.bean.OralReportCardStuBean
import com.xh.module.checkhomework.view.report.oral.adapter.NewOralReportAdapter
import com.xh.tingsd.commoncore.base.BaseViewPagerAdapter
import com.xh.tingsd.commonui.help.ViewHelper

class OralReportCardContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val slidingTabLayout: SlidingTabLayout
    val vp: ViewPager

    private val tabList = arrayListOf<Tab>()
    /**
     * Pages are the tabs' own RecyclerViews rather than inflated views; a null item yields a blank
     * View, and a missing title becomes an empty string.
     */
    private val adapter: BaseViewPagerAdapter<Tab> by lazy {
        object : BaseViewPagerAdapter<Tab>() {
            override fun newView(
                item: Tab?,
                position: Int,
                container: ViewGroup,
                layoutInflater: LayoutInflater
            ): View {
                item ?: return View(context)
                return item.tabView
            }

            override fun getPageTitle(position: Int): CharSequence {
                return getItem(position)?.name ?: ""
            }
        }
    }

    /**
     * This is an index into tabList order, not an itemType: with excellentModel true the only tab
     * is type 1, at index 0.
     */
    val currentIndex get() = vp.currentItem

    init {
        LayoutInflater.from(context).inflate(R.layout.check_homework_view_oral_report_content, this)
        slidingTabLayout = findViewById(R.id.sliding_tab_layout)
        vp = findViewById(R.id.vp)
    }

    fun initView(excellentModel: Boolean) {
        creatTab(excellentModel)
        adapter.setNewData(tabList)
        vp.adapter = adapter
        slidingTabLayout.setViewPager(vp)
    }

    fun setMediaPlayerHelper(mm: MediaPlayerWarpHelper?) {
        tabList.forEach {
            it.adapter.setMediaPlayerHelper(mm)
        }
    }

    fun setData(cardStuBean: OralReportCardStuBean) {
        handel(cardStuBean.itemBeanList)
    }

    fun reset() {
        tabList.forEach {
            // Clears every tab's list and asks ViewHelper to scroll it back to position 0.
            it.adapter.setNewData(arrayListOf())
            ViewHelper.RcvScrollToPosition(it.tabView, 0)
        }
    }

    fun notifyDataSetChanged() {
        tabList.forEach {
            it.adapter.notifyDataSetChanged()
        }
    }

    private fun handel(itemBeanList: List<OralReportCardItemBean>) {
        // For example, types 0,1,0 group to {0:[first,third], 1:[second]}; a tab with no matching
        // group receives null, and types without a tab are dropped.
        itemBeanList.groupBy {
            it.itemType
        }.apply {
            tabList.forEach {
                it.adapter.setNewData(get(it.itemType)?.toMutableList())
            }
        }
    }

    private fun creatTab(excellentModel: Boolean) {
        tabList.run {
            // Excellent mode omits the type-0 tab, so only the type-1 tab is added.
            if (!excellentModel) {
                add(createTab(context, 0, "跟读练"))
            }
            add(createTab(context, 1, "测试"))
        }
    }

    data class Tab(
        val itemType: Int,
        val name: String,
        val tabView: RecyclerView,
        val adapter: NewOralReportAdapter,
    )


    private fun createTab(context: Context, itemType: Int, name: String): Tab {
        val mAdapter = NewOralReportAdapter(context)
        /**
         * Match-parent params let the list fill the pager page, and LinearLayoutManager defaults
         * to a vertical list.
         */
        val rv = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return Tab(itemType, name, rv, mAdapter)
    }

}
