/*
 * Hosts a pager of catalog tabs for picking oral questions, one tab fragment per top-level
 * catalog, and keeps the running list of selected catalogs capped at SELECT_MAX. setData must run
 * before initView, which builds the tabs and passes the param to the presenter. Each tab hands
 * over its adapter through onAdapterInit, and its look and select clicks ask the presenter to load
 * questions. onLoadQuestionSuccess then either marks the whole catalog selected or opens a preview
 * dialog, whose per-question changes come back through onSmallQuestionSelectChange. Every real
 * change to the selected list is reported to the parent callback through onSelectChange.
 */
package com.xh.module_base.view.hear.view

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.xh.library.data.bean.question.Catalogs
import com.xh.library.data.bean.question.Questions
import com.xh.module_base.R
import com.xh.module_base.helper.MessageHelper
import com.xh.module_base.view.hear.adapter.HearCatalogAdapter
import com.xh.module_base.view.hear.contract.HearCatalogSelectMainContract
import com.xh.module_base.view.hear.contract.HearCatalogSelectTabContract
import com.xh.module_base.view.hear.dialog.OralQuestionLookDialog
import com.xh.module_base.view.hear.params.HearCatalogSelectMainParam
import com.xh.module_base.view.hear.params.HearCatalogSelectParam
import com.xh.module_base.view.hear.presenter.HearCatalogSelectMainPresenter
import com.xh.tingsd.commoncore.base.BaseFragmentPagerAdapter
import com.xh.tingsd.bussiness.bookhelper.help.FragmentHelper
import com.xh.tingsd.commonui.base.BaseUiFragment

/**
 * 口语选题
 */
class HearCatalogSelectMainFragment : BaseUiFragment<HearCatalogSelectMainContract.View, HearCatalogSelectMainPresenter>(),
    HearCatalogSelectMainContract.View, HearCatalogSelectMainContract.Controller,
    HearCatalogSelectTabContract.CallBack {

    override fun initPresenter() = HearCatalogSelectMainPresenter()
    override fun layoutId(): Int = R.layout.business_bookhelper_fragment_hear_catalog_select_main
    var slidingTabLayout: SlidingTabLayout? = null
    var vp: ViewPager? = null
    private var param: HearCatalogSelectMainParam? = null
    /**
     * The cap is checked in onSelect and onSmallQuestionSelectChange; updateCatalogSelect itself
     * does not enforce it.
     */
    val SELECT_MAX = 6 //最多可以选中6道题目

    /**
     * Selected catalogs in the order they were picked; the same list instance is passed to the
     * parent callback on every change.
     */
    private val selectCatalogs = arrayListOf<Catalogs>()

    /**
     * Resolved lazily through FragmentHelper with a nullable cast, so when no host callback is
     * found, notifications are simply skipped.
     */
    private val mainCallBack by lazy { FragmentHelper.get(this) as HearCatalogSelectMainContract.CallBack? }

    override fun initView() {
        slidingTabLayout = findViewById(R.id.sliding_tab_layout)
        vp = findViewById(R.id.vp)
        // If setData has not run yet, no tabs are built and the presenter receives no data.
        param?.let {
            bindView(it)
            presenter?.bindData(it)
        }
    }


    override fun setData(param: HearCatalogSelectMainParam) {
        this.param = param
    }


    override fun setAssignCountData(data: Map<String, Int>?) {
        tabController { setAssignCountData(data) }
    }


    override fun updateCatalogSelectUpdate(catalogs: Catalogs, adapter: HearCatalogAdapter, position: Int) {
        updateCatalogSelect(catalogs)
        adapter.notifyItemChanged(position)
    }

    private fun bindView(param: HearCatalogSelectMainParam) {
        val tabs = arrayListOf<HearCatalogSelectTabFragment>()
        val names = arrayListOf<String>()
        param.catalogs.withIndex().forEach {
            val catalogs = it.value
            val fragment = HearCatalogSelectTabFragment()
            val fragParam = HearCatalogSelectParam(param.lastCatalogId)
            // Only the tab at currentPosition expands openPosition; the others expand item 0. For
            // example, with currentPosition 2 and openPosition 3, tab 2 opens item 3 while tabs 0
            // and 1 open item 0.
            fragment.bindData(fragParam, catalogs.sons, it.index, if (it.index == param.currentPosition) {
                param.openPosition
            } else {
                0
            })
            tabs.add(fragment)
            names.add(catalogs.catalog?.name ?: "")
        }
        adaptet = BaseFragmentPagerAdapter(childFragmentManager, tabs, names)
        vp?.apply {
            // Keeps every tab page alive, so switching tabs does not destroy a tab's view and its
            // expanded state.
            offscreenPageLimit = tabs.size
            adapter = adaptet
            slidingTabLayout?.setViewPager(this)
            // Set after the adapter and tab layout are attached, so the highlighted tab matches
            // the shown page.
            currentItem = param.currentPosition
        }
    }


    /**
     * Brings the list in line with catalogs.isSelected, so callers must set the flag first. The
     * contains check prevents duplicates, and the parent is notified only when the list actually
     * changed.
     */
    private fun updateCatalogSelect(catalogs: Catalogs) {
        var changed = false
        if (catalogs.isSelected) { //目录被选中
            if (!selectCatalogs.contains(catalogs)) {
                selectCatalogs.add(catalogs)
                changed = true
            }
        } else { //取消选中
            changed = selectCatalogs.remove(catalogs)
        }
        if (changed) {
            mainCallBack?.onSelectChange(selectCatalogs)
        }
    }

    /**
     * Applies the block to each pager fragment that implements the tab Controller; before bindView
     * sets adaptet, it does nothing.
     */
    private fun tabController(block: HearCatalogSelectTabContract.Controller.() -> Unit) {
        adaptet?.data?.forEach {
            (it as? HearCatalogSelectTabContract.Controller)?.let(block)
        }
    }

    //===========================Tab Fragment ======================
    var adaptet: BaseFragmentPagerAdapter<Fragment>? = null

    override fun onAdapterInit(adapter: HearCatalogAdapter) {
        mainCallBack?.onAdapterInit(adapter)
        adapter.callBack = object : HearCatalogAdapter.CallBack {
            override fun onLook(item: Catalogs, position: Int) {
                presenter?.loadQuestion(item, false, adapter, position)
            }

            override fun onSelect(item: Catalogs, position: Int) {
                // With 6 already selected, a further select only shows a toast, and no questions
                // are loaded.
                if (selectCatalogs.count() >= SELECT_MAX) {
                    MessageHelper.showToast("最多只能选择${SELECT_MAX}个题目")
                } else {
                    presenter?.loadQuestion(item, true, adapter, position)
                }
            }

            // Unselecting needs no load: it clears the flags on the catalog, its questions and
            // their sons, then removes the catalog from the list.
            override fun onUnSelect(item: Catalogs, position: Int) {
                changeCatalogsSelect(item, false)
                updateCatalogSelect(item)
            }
        }
    }


    override fun onLoadQuestionSuccess(catalogs: Catalogs, needSelect: Boolean, adapter: HearCatalogAdapter, position: Int) {
        // When the catalog has no questions, a toast is shown and neither selection nor the dialog
        // happens.
        if (checkQuestionList(catalogs)) {
            if (needSelect) {
                changeCatalogsSelect(catalogs, true)
                // The cap is not rechecked here because onSelect checked it before the load.
                updateCatalogSelectUpdate(catalogs, adapter, position)
            } else {
                val dialog = OralQuestionLookDialog.with(presenter?.getBookId(), catalogs)
                dialog.callBack = object : OralQuestionLookDialog.CallBack {
                    override fun onSelectUpdate(sCatalogs: Catalogs, q: Questions) {
                        onSmallQuestionSelectChange(sCatalogs, q, adapter, position)
                    }
                }
                dialog.show(childFragmentManager)
            }
        }
    }

    private fun checkQuestionList(catalogs: Catalogs): Boolean {
        return if (catalogs.questionList.isEmpty()) {
            showToast("目录暂无题目")
            false
        } else {
            true
        }
    }


    private fun changeCatalogsSelect(item: Catalogs, isSelect: Boolean) {
        item.isSelected = isSelect
        item.questionList.forEach {
            changeQuestionSelect(it, isSelect)
        }
    }

    private fun changeQuestionSelect(questions: Questions, isSelect: Boolean) {
        questions.isSelect = isSelect
        questions.sons.forEach {
            it.isSelect = isSelect
        }
    }

    /**
     * The catalog counts as selected when any son of this one question is selected; other
     * questions in the catalog are not inspected. For example, sons [false, true] give true. If
     * the catalog was unselected and 6 are already chosen, a toast is shown and no flags change.
     */
    private fun onSmallQuestionSelectChange(catalogs: Catalogs, questions: Questions, adapter: HearCatalogAdapter, position: Int) {
        var canSelectedCatalogs = false
        questions.sons.forEach {
            if (it.isSelect) {
                canSelectedCatalogs = true
                // return@forEach only moves on to the next son; the loop keeps running, but the
                // result stays true.
                return@forEach
            }
        }
        // Nothing happens when the catalog flag already matches the computed state.
        if (catalogs.isSelected != canSelectedCatalogs) {
            if (canSelectedCatalogs && !selectCatalogs.contains(catalogs) && selectCatalogs.count() >= SELECT_MAX) {
                MessageHelper.showToast("最多只能选择${SELECT_MAX}个题目")
                return
            }
            catalogs.isSelected = canSelectedCatalogs
            questions.isSelect = canSelectedCatalogs
            adapter.notifyItemChanged(position)
            updateCatalogSelect(catalogs)
        }
    }
}
