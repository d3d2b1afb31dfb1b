/*
 * Drives the list for one time menu: a header view for the menu, one swipeable row per time entry
 * with an on/off switch, and a footer for adding a time. updateTime decides what is shown. While
 * time.isOpen() is true, the rows and the add footer appear; otherwise both are removed and only
 * the header stays. currentMenu records which row's delete menu is open, so that touching another
 * row or rebinding closes it. Row switches, row deletes and the footer click are all passed on to
 * CallBack.
 */
package com.xh.module_seaworld.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xh.module_base.call.OnShakeClickListener
import com.xh.module_base.util.AppUtils
import com.xh.module_base.widget.SlidingButtonView
import com.xh.module_seaworld.R
import com.xh.module_seaworld.common.bean.AMCatalogMenu
import com.xh.module_seaworld.common.bean.AMTimeChildMenu
import com.xh.module_seaworld.common.bean.AMTimeMenu
import com.xh.module_seaworld.common.widget.AMTimeHeaderView
import com.xh.tingsd.commonui.widget.switch_.LoadingSwitchButton
import com.xh.view.util.DisplayUtil

class AMControllerTimeAdapter(val context: Context
                              , val time: AMTimeMenu
                              , val callBack: CallBack
) : BaseQuickAdapter<AMTimeChildMenu, BaseViewHolder>(R.layout.sw_menu_am_time_child)
    , SlidingButtonView.IonSlidingButtonListener {

    /**
     * True while onMenuIsOpen has recorded a row whose delete menu is open and closeMenu has not
     * yet cleared it.
     */
    private fun menuIsOpen() = null != currentMenu

    /**
     * Read once when the adapter is built; every row's main content is sized to this width.
     */
    private val screenWidth: Int = DisplayUtil.getScreenSize(AppUtils.getContext()).x

    private val headerView: AMTimeHeaderView by lazy { initHeaderView() }
    private val addView: View by lazy { initAddView() }

    /**
     * The header is added here, so it is present in both branches of updateTime, which only
     * changes the rows and the footer.
     */
    init {
        addHeaderView(headerView)
        updateTime()
    }

    /**关闭所有菜单*/
    private fun closeMenu() {
        currentMenu?.closeMenu()
        currentMenu = null
    }

    /**
     * Set by onMenuIsOpen and cleared by closeMenu; null means no delete menu is open.
     */
    private var currentMenu: SlidingButtonView? = null

    override fun onMenuIsOpen(view: View) {
        currentMenu = (view as SlidingButtonView)
    }

    /**
     * A touch on a different row closes the open menu, while touching the row whose menu is open
     * leaves it open.
     */
    override fun onDownOrMove(slidingButtonView: SlidingButtonView) {
        if (menuIsOpen()) {
            if (currentMenu !== slidingButtonView)
                closeMenu()
        }
    }

    private fun initHeaderView(): AMTimeHeaderView {
        return AMTimeHeaderView(time, callBack, 0, context)
    }

    private fun initAddView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.sw_menu_am_time_add, null)
        view.findViewById<View>(R.id.add_time_tv).setOnClickListener(object : OnShakeClickListener() {
            override fun onShakeClick(v: View) {
                callBack.onAddTime()
            }
        })
        return view
    }

    /**
     * Call this after the menu's entries or its open state change; the header is refreshed in both
     * cases.
     */
    fun updateTime() {
        headerView.update()
        if (time.isOpen()) {
            setNewData(time.data)

            // addView is inflated only once because it is lazy, so this check keeps repeated calls
            // from adding that same view as a footer a second time.
            if (footerLayoutCount < 1)
                addFooterView(addView)
        } else {
            // Null empties the rows, and the add footer is removed along with any other footers.
            setNewData(null)
            removeAllFooterView()
        }
    }

    fun updateCatalog() {
        headerView.updateCatalog()
    }


    override fun convert(helper: BaseViewHolder, item: AMTimeChildMenu) {
        initTimeChild(helper, item)
    }

    private fun initTimeChild(helper: BaseViewHolder, item: AMTimeChildMenu) {
        initDeleteView(helper, item)

        val lsb = helper.getView<LoadingSwitchButton>(R.id.lsb)
        lsb.setValue(item.value)
        // The listener is replaced on every bind, so it always refers to this row's item and
        // holder. In loading, value keeps the switch's current value and nextValue holds the
        // requested state. The position is read at that moment rather than at bind time.
        lsb.onCheckedChangeListener = object : LoadingSwitchButton.OnCheckedChangeAdapterListener() {
            override fun loading(switchButton: LoadingSwitchButton, oldChecked: Boolean, checked: Boolean) {
                item.value = switchButton.getValue()
                item.nextValue = checked
                callBack.updateTime(item, helper.adapterPosition)
            }

            override fun onCheckedChanged(switchButton: LoadingSwitchButton, isChecked: Boolean) {}
        }


        helper.setText(R.id.time_tv, item.getTimeShow())
                .setText(R.id.week_tv, item.getWeekShow())

    }

    private fun initDeleteView(helper: BaseViewHolder, item: AMTimeChildMenu) {
        val mainView = helper.getView<View>(R.id.main_ll)
        val layoutParams = mainView.layoutParams
        // Layout params are reassigned only when the width differs, because assigning them
        // requests a new layout on every bind.
        if (layoutParams.width != screenWidth) {
            layoutParams.width = screenWidth
            mainView.layoutParams = layoutParams
        }

        val sbv = helper.getView<SlidingButtonView>(R.id.sbv)
        sbv.setSlidingButtonListener(this)
        sbv.canLeft = true
        sbv.openTranslationX = false

        // Any bind, for example after scrolling or a data change, closes a delete menu that is
        // still open.
        if (menuIsOpen())
            closeMenu()

        // The menu is closed before deleteTime, so currentMenu does not keep pointing at the row
        // being removed.
        helper.getView<View>(R.id.layout_right).setOnClickListener(object : OnShakeClickListener() {
            override fun onShakeClick(v: View) {
                closeMenu()
                callBack.deleteTime(item, time)
            }
        })
    }

    /**
     * The header view receives this callback too; within this adapter only deleteTime, updateTime
     * and onAddTime are invoked.
     */
    interface CallBack {
        fun deleteTime(timeChildMenu: AMTimeChildMenu, timeMenu: AMTimeMenu)

        fun enableTime(timeMenu: AMTimeMenu, position: Int)

        fun enableCatalogMenu(menu: AMCatalogMenu, position: Int)

        fun updateTime(timeChildMenu: AMTimeChildMenu, position: Int)

        fun onAddTime()
    }
}
