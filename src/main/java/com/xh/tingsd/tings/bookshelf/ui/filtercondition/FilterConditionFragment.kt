/*
 * Shows one filter group, a title above a wrapping list of selectable options, whose kind is set
 * by an integer flag passed in the arguments with optional area, term and section info. Once the
 * view exists it asks the presenter for the title, sets up the list and then asks for the options.
 * Taps go from the adapter to this fragment to the presenter, and the presenter's refreshUi result
 * is redrawn and reported to the host's listener with the flag. The host also calls in directly to
 * read the checked item and to feed textbook lists for term and version options. Methods using
 * requireView need the view to exist.
 */
package com.xh.tingsd.tings.bookshelf.ui.filtercondition

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.xh.tingsd.commoncore.base.BaseFragment
import com.xh.tingsd.commoncore.help.DataPorterHelper
import com.xh.tingsd.tings.R
import com.xh.tingsd.tings.bookshelf.data.bean.AreaTermSectionInfo
import com.xh.tingsd.tings.bookshelf.data.bean.FilterConditionInfo
import com.xh.tingsd.tings.bookshelf.data.bean.TextBookOutputDTO

class FilterConditionFragment :
    BaseFragment<FilterConditionContract.View, FilterConditionPresenter>(),
    FilterConditionContract.View,
    FilterConditionAdapter.OnViewItemClickListener {

    companion object {

        private const val FLAG = "FLAG"
        private const val AREA_TERM_SECTION_KEY = "AREA_TERM_SECTION_KEY"

        /**
         * info is optional; when it is null nothing is stored under its key, and getBundleData
         * leaves info null.
         */
        fun newInstance(flag: Int, info: AreaTermSectionInfo?) =
            FilterConditionFragment().apply {
                arguments = Bundle().apply {
                    putInt(FLAG, flag)
                    info?.let {
                        DataPorterHelper.saveToBundle(
                            AREA_TERM_SECTION_KEY,
                            it,
                            this
                        )
                    }
                }
            }
    }

    // 筛选条件类型
    private var flag = 0

    /**
     * Set by the host. While it is null, selection changes and version requests are dropped.
     */
    var listener: FilterConditionContract.OnCheckedChangeListener? = null
    /**
     * Filled only by initTextBookOutputDTO and read only by buildSchoolVersionUiByTerm.
     */
    private var list: List<TextBookOutputDTO>? = null

    /**
     * Captured in onAttach and used to build the layout manager, so initRecyclerView needs the
     * fragment to be attached.
     */
    private lateinit var mContext: Context

    private val adapter by lazy {
        FilterConditionAdapter(this)
    }

    private var info: AreaTermSectionInfo? = null


    override
    fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /**
     * Without arguments, flag stays 0 and info stays null. A stored value of another type also
     * leaves info null because of the safe cast.
     */
    override fun getBundleData() {
        arguments?.let {
            flag = it.getInt(FLAG, 0)
            info = DataPorterHelper.getFromBundle(AREA_TERM_SECTION_KEY, it) as? AreaTermSectionInfo
        }
    }

    override fun initView() {
    }

    override fun layoutId(): Int {
        return R.layout.ui_fragment_filter_condition
    }

    override fun initPresenter(): FilterConditionPresenter {
        return FilterConditionPresenter()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title is requested first, and the RecyclerView gets its layout manager and adapter
        // before the options are requested.
        presenter?.buildTitleByFlag(flag)
        initRecyclerView(requireView().findViewById(R.id.recycler_view))
        presenter?.buildContentUiByFlag(flag,info)
    }

    override
    fun titleBuildSuccess(title: String) {
        requireView().findViewById<TextView>(R.id.tv_filter_title).text = title
    }

    override fun contentBuildSuccess(list: List<FilterConditionInfo>) {
        adapter.setNewData(list)
    }

    override fun refreshUi(
        info: FilterConditionInfo,
        list: MutableList<FilterConditionInfo>
    ) {
        // The list is redrawn before the listener is told, so a host that reads getCheckItem in
        // the callback sees the new state.
        adapter.refreshUi(list)
        listener?.onCheckedChange(info, flag)
    }

    /**
     * Hiding the list also makes shouldCheckItem report false for this group.
     */
    override fun hideUI() {
        requireView().findViewById<TextView>(R.id.tv_filter_title).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
    }

    override fun showUI() {
        requireView().findViewById<TextView>(R.id.tv_filter_title).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
    }

    override fun startBuildSchoolVersionUi(list: List<TextBookOutputDTO>) {
        listener?.startBuildSchoolVersionUi(list)
    }

    override fun startHideBookVersionUi() {
        listener?.startHideBookVersionUi()
    }

    private fun initRecyclerView(recyclerView: RecyclerView) {
        // ROW with WRAP lays the options out left to right and starts a new line when a row is
        // full.
        val manager = FlexboxLayoutManager(mContext)
        // 方向 -主轴为水平方向，起点在左端。
        manager.flexDirection = FlexDirection.ROW
        // 是否换行 -按正常方向换行
        manager.flexWrap = FlexWrap.WRAP
        // 对齐方式 - 主轴方向上靠左对齐
        manager.justifyContent = JustifyContent.FLEX_START
        recyclerView.layoutManager = manager

        recyclerView.adapter = adapter
    }

    override fun onViewItemClick(
        position: Int,
        list: MutableList<FilterConditionInfo>
    ) {
        presenter?.onConditionItemClick(position, list)
    }

    /**
     * Returns the adapter's own backing list, the same one the adapter draws from.
     */
    fun getAllItem(): MutableList<FilterConditionInfo> {
        return adapter.data
    }

    /**
     * False when there are no options; otherwise true only while the list is visible.
     */
    fun shouldCheckItem(): Boolean {
        return if (getAllItem().isEmpty()) {
            false
        } else {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility == View.VISIBLE
        }
    }

    /**
     * Returns the first checked option in list order, or null when none is checked.
     */
    fun getCheckItem(): FilterConditionInfo? {
        var item: FilterConditionInfo? = null
        for (itemChild in getAllItem()) {
            if (itemChild.isCheck) {
                item = itemChild
                break
            }
        }
        return item
    }

    fun initTextBookOutputDTO(list: List<TextBookOutputDTO>) {
        this.list = list
    }

    /**
     * Both builders pass the info read from the arguments to the presenter along with the list.
     */
    fun buildSchoolTermUi(list: List<TextBookOutputDTO>) {
        presenter?.getGradeListInfo(list,info)
    }

    fun buildSchoolVersionUi(list: List<TextBookOutputDTO>) {
        presenter?.getSchoolVersionListInfo(list,info)
    }

    /**
     * Groups the stored list by gradeId and builds versions only for the requested grade. For
     * example, items with grades [1, 2, 1] and gradeId 1 give the two grade-1 items. An unknown
     * grade gives an empty list, and nothing happens if initTextBookOutputDTO was never called.
     */
    fun buildSchoolVersionUiByTerm(gradeId: Int) {
        val data = hashMapOf<Int?, MutableList<TextBookOutputDTO>>()
        list?.let {
            for (item in it) {
                data.getOrPut(item.gradeId, { mutableListOf() }).add(item)
            }

            buildSchoolVersionUi(data[gradeId] ?: mutableListOf())
        }
    }

}
