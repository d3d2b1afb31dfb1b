/*
 * Header view with two loading switches, one for the AMTimeMenu's control state and one for its
 * catalogMenu. Each switch first shows the stored value. When a toggle starts loading, its handler
 * writes the switch's current value and the requested next state back into the shared model and
 * reports it with the row position through the callback. The constructor looks up every view
 * before calling update and updateCatalog.
 */
package com.xh.module_seaworld.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.xh.module_base.base.CommonPopupWindow
import com.xh.module_seaworld.R
import com.xh.module_seaworld.common.adapter.AMControllerTimeAdapter
import com.xh.module_seaworld.common.bean.AMTimeMenu
import com.xh.tingsd.commoncore.ext.show
import com.xh.tingsd.commonui.widget.switch_.LoadingSwitchButton
import com.xh.xhcore.common.util.DensityUtil

class AMTimeHeaderView : FrameLayout {

    private var hintTv :TextView? = null
    private var subTv :TextView? = null
    private var lsb : com.xh.tingsd.commonui.widget.switch_.LoadingSwitchButton? = null
    private var catalogSubTv :TextView? = null
    private var catalogLsb : com.xh.tingsd.commonui.widget.switch_.LoadingSwitchButton? = null
    val callBack:AMControllerTimeAdapter.CallBack
    /**
     * Model shared with the caller, which the switch handlers change in place before each
     * callback.
     */
    val time: AMTimeMenu
    /**
     * Row index passed back with each callback so the receiver knows which entry changed.
     */
    val position: Int

    @JvmOverloads
    constructor(time: AMTimeMenu,
                callBack: AMControllerTimeAdapter.CallBack,
                position :Int,
                context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        this.time = time
        this.callBack = callBack
        this.position = position
        LayoutInflater.from(context).inflate(R.layout.sw_menu_am_one, this)
        // The extra hint view stays as the layout defines it, and is shown with text only when
        // getHint is non-blank.
        findViewById<TextView>(R.id.sw_hint_tv)?.let { tv ->
            if (!time.getHint().isNullOrBlank()){
                tv.show()
                tv.text = time.getHint()
            }
        }
        hintTv = findViewById(R.id.hint_tv)
        subTv = findViewById(R.id.menu_sub_tv)
        lsb = findViewById(R.id.lsb)
        // Each switch gets its own progress view from the layout through bindLoadingView.
        lsb?.bindLoadingView(findViewById(R.id.progress1))
        catalogSubTv = findViewById(R.id.catalog_def_sub_tv)
        findViewById<View>(R.id.catalog_def_hint_iv).setOnClickListener(this::showCatalogHint)
        catalogLsb = findViewById(R.id.catalog_def_lsb)
        catalogLsb?.bindLoadingView(findViewById(R.id.catalog_def_progress))
        // These calls must come after the lookups, because both use the fields null-safely and
        // would otherwise change nothing.
        update()
        updateCatalog()
    }

    fun update(){
        // A value of 2 means control is enabled, so the hint shows and the text says enabled; any
        // other value hides the hint.
        hintTv?.visibility = if (time.value == 2) View.VISIBLE else GONE
        subTv?.text = if (time.value == 2) "管控已启用" else "管控未启用"
        lsb?.setValue(time.value)
        // Each call replaces the previous listener, so calling update again does not stack
        // handlers.
        lsb?.onCheckedChangeListener = object : com.xh.tingsd.commonui.widget.switch_.LoadingSwitchButton.OnCheckedChangeAdapterListener(){
            override fun onCheckedChanged(view: com.xh.tingsd.commonui.widget.switch_.LoadingSwitchButton, checked: Boolean) {
            }

            // Only loading reacts; the model takes the switch's value at this moment and
            // nextChecked as the requested state, then enableTime receives the changed model and
            // position.
            override fun loading(view: com.xh.tingsd.commonui.widget.switch_.LoadingSwitchButton,
                                 fromChecked: Boolean,
                                 nextChecked: Boolean) {
                time.value = view.getValue()
                time.nextValue = nextChecked
                callBack.enableTime(time,position)
            }

        }

    }

    fun updateCatalog(){
        val catalogMenu = time.catalogMenu
        // Same rule as update: 2 reads as viewable, and any other value reads as not viewable.
        catalogSubTv?.text = if (catalogMenu.value == 2) "可以查看" else "不可查看"
        catalogLsb?.setValue(catalogMenu.value)
        catalogLsb?.onCheckedChangeListener = object : com.xh.tingsd.commonui.widget.switch_.LoadingSwitchButton.OnCheckedChangeAdapterListener(){
            override fun onCheckedChanged(view: com.xh.tingsd.commonui.widget.switch_.LoadingSwitchButton, checked: Boolean) {
            }

            // Changes go into catalogMenu and are reported through enableCatalogMenu instead of
            // enableTime.
            override fun loading(view: com.xh.tingsd.commonui.widget.switch_.LoadingSwitchButton,
                                 fromChecked: Boolean,
                                 nextChecked: Boolean) {
                catalogMenu.value = view.getValue()
                catalogMenu.nextValue = nextChecked
                callBack.enableCatalogMenu(catalogMenu,position)
            }

        }

    }

    /**
     * Builds a popup from view_pop_hint, fills its text with the catalog control tip, and makes it
     * outside-touchable.
     */
    private fun showCatalogHint(view:View){
        val customView =
            CommonPopupWindow.Builder(view.context)
                .setView(R.layout.view_pop_hint)
                .setViewInitListener(object : CommonPopupWindow.ViewInterface{
                    override fun getChildView(window: PopupWindow?, contentView: View) {
                        contentView.findViewById<TextView>(R.id.hint_tv).text = view.context.resources.getText(R.string.sw_catalog_controller_tip)
                    }
                })
                .setOutsideTouchable(true)
                .create()

        // Anchored under the clicked icon, with 10 dp converted to pixels as the vertical offset.
        customView.showAsDropDown(view,0,DensityUtil.dp2px(10f))
    }


}
