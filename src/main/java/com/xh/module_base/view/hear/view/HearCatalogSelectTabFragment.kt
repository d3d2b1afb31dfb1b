/*
 * Shows one tab's catalog list in a RecyclerView. bindData must run before initView, which fills
 * the adapter, hands it to the host through onAdapterInit so the host can install its click
 * callbacks, and then expands the openIndex item. setAssignCountData pushes a count map into the
 * adapter and redraws every row.
 */
package com.xh.module_base.view.hear.view

import androidx.recyclerview.widget.RecyclerView

import com.xh.library.data.bean.question.Catalogs
import com.xh.module_base.R
import com.xh.module_base.view.hear.adapter.HearCatalogAdapter
import com.xh.module_base.view.hear.contract.HearCatalogSelectTabContract
import com.xh.module_base.view.hear.params.HearCatalogSelectParam
import com.xh.module_base.view.hear.presenter.HearCatalogSelectTabPresenter
import com.xh.tingsd.bussiness.bookhelper.help.FragmentHelper
import com.xh.tingsd.commonui.base.BaseUiFragment
import com.xh.tingsd.commonui.help.ViewHelper

/**
 * 口语选题
 */
class HearCatalogSelectTabFragment : BaseUiFragment<HearCatalogSelectTabContract.View, HearCatalogSelectTabPresenter>(),
    HearCatalogSelectTabContract.View, HearCatalogSelectTabContract.Controller {


    override fun initPresenter() = HearCatalogSelectTabPresenter()
    override fun layoutId(): Int = R.layout.business_bookhelper_fragment_hear_catalog_select_tab
    /**
     * Nullable cast, so when FragmentHelper finds no host callback, the adapter is never handed
     * over.
     */
    private val mainCallBack by lazy { FragmentHelper.get(this) as HearCatalogSelectTabContract.CallBack? }
    private var data: List<Catalogs>? = null
    private var position = 0 //第几课
    private var param: HearCatalogSelectParam? = null
    private var openIndex: Int = 0


    /**
     * Created lazily, so setAssignCountData before initView still has an adapter to store counts
     * in.
     */
    private val hearAdapter by lazy { HearCatalogAdapter() }

    override fun initView() {
        mRootView.findViewById<RecyclerView>(R.id.rcv)?.let {
            ViewHelper.initRv(it.context, it)
            hearAdapter.setNewData(data)
            hearAdapter.lastArrangement = param?.lastArrangement
            it.adapter = hearAdapter
            // Called after the adapter is attached, so the callbacks the host installs apply to
            // the live list.
            mainCallBack?.onAdapterInit(hearAdapter)
            // Any exception from expanding openIndex is swallowed, and the list then shows without
            // that item expanded.
            try {
                hearAdapter.expand(openIndex, false)
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * Only stores the values; they are applied in initView, so this must run before the view is
     * created.
     */
    override fun bindData(param: HearCatalogSelectParam, data: List<Catalogs>, position: Int, openIndex: Int) {
        this.param = param
        this.data = data
        this.position = position
        this.openIndex = openIndex
    }

    override fun setAssignCountData(data: Map<String, Int>?) {
        hearAdapter.arrangementCountData = data
        // A full refresh, because the count map can affect any row.
        hearAdapter.notifyDataSetChanged()
    }
}
