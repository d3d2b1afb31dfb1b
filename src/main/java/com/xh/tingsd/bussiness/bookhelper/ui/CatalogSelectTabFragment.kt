/*
 * Shows one catalog tab as a RecyclerView list of a CatalogMenu's subItems. initView unpacks the
 * parameters that newInstance stored and passes them to CatalogSelectTabPresenter. The presenter
 * replies with initSuccess, which builds the adapter, hands it to the callback and expands the
 * requested row. The parent later calls setAssignCountData to push counts into the adapter and
 * redraw.
 */
package com.xh.tingsd.bussiness.bookhelper.ui

import android.os.Bundle
import com.xh.tingsd.bussiness.bookhelper.R
import com.xh.tingsd.bussiness.bookhelper.adapter.CatalogSelectAdapter
import com.xh.tingsd.bussiness.bookhelper.bean.CatalogMenu
import com.xh.tingsd.bussiness.bookhelper.contract.CatalogSelectTabContract
import com.xh.tingsd.bussiness.bookhelper.help.FragmentHelper
import com.xh.tingsd.bussiness.bookhelper.params.CatalogSelectPageParam
import com.xh.tingsd.bussiness.bookhelper.presenter.CatalogSelectTabPresenter
import com.xh.tingsd.commonui.base.BaseUiFragment
import com.xh.tingsd.commonui.help.ViewHelper
import kotlinx.android.synthetic.main.business_bookhelper_fragment_catalog_select_tab.view.*

class CatalogSelectTabFragment : BaseUiFragment<CatalogSelectTabContract.View, CatalogSelectTabPresenter>(),
    CatalogSelectTabContract.View,
    CatalogSelectTabContract.Controller {


    // A null callback means initSuccess builds no adapter, and setAssignCountData then does
    // nothing.
    private val tabCallBack: CatalogSelectTabContract.CallBack? by lazy {
        FragmentHelper.get(this) as CatalogSelectTabContract.CallBack?
    }
    var adapter: CatalogSelectAdapter? = null

    override fun initPresenter(): CatalogSelectTabPresenter? {
        return CatalogSelectTabPresenter()
    }

    override fun layoutId(): Int {
        return R.layout.business_bookhelper_fragment_catalog_select_tab
    }

    override fun getBundleData() {
    }

    // This must be read from the arguments before presenter.init, because initSuccess uses it.
    var openPosition: Int = 0
    override fun initView() {
        // The list is set up before the arguments are checked, so it exists even when
        // initialisation stops early.
        ViewHelper.initRv(context, mRootView.rcv)
        arguments?.let {
            val param: CatalogSelectPageParam? = it.getParcelable(PARAM)
            val data: CatalogMenu? = it.getSerializable(DATA) as? CatalogMenu
            // -1 marks a missing position. If the param, the menu or the position is missing, the
            // method returns before presenter.init, and initSuccess never runs.
            val position: Int = it.getInt(POSITION, -1)
            openPosition = it.getInt(OPEN_POSITION, openPosition)
            if (param == null || data == null || position ==-1) return
            presenter?.init(param, data, position)
        }
    }

    override fun initSuccess(param: CatalogSelectPageParam, data: CatalogMenu, position: Int) {
        tabCallBack?.let { callback ->
            CatalogSelectAdapter(callback,param).apply {
                adapter = this
            }.also { adapter ->
                mRootView.rcv.adapter = adapter
                adapter.lastArrangement = param.lastArrangement
                adapter.setNewData(data.subItems)
                // The callback receives the adapter only after its data is set.
                callback.initAdapterSuccess(adapter)
                // An open position outside the list is ignored
                try {
                    // Expansion runs last because the position indexes into the data just set.
                    adapter.expand(openPosition)
                }catch (e:Exception){

                }
            }
        }
    }

    // Counts that arrive before initSuccess are dropped, not stored for later.
    override fun setAssignCountData(data: Map<String, Int>) {
        adapter?.let {
            it.assignCountMap = data
            it.notifyDataSetChanged()
        }
    }

    companion object {
        const val PARAM = "param"
        const val DATA = "data"
        const val POSITION = "position"
        const val OPEN_POSITION = "open_position"

        @JvmStatic
        @JvmOverloads
        fun newInstance(param: CatalogSelectPageParam, data: CatalogMenu, position: Int, openIndex: Int = 0) =
            CatalogSelectTabFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PARAM, param)
                    putSerializable(DATA, data)
                    putInt(POSITION, position)
                    putInt(OPEN_POSITION, openIndex)
                }
            }
    }


}
