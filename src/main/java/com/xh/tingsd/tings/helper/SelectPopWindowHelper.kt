/*
 * Builds two configured popups: an area picker that reports province, city and area, and a
 * single-choice list of SelectPopItem values. Each factory chains setters on a new popup, wraps
 * the caller's Kotlin lambdas in the popup's listener interface, turns on focus and outside-touch
 * handling, and returns the result of createPopup. The optional arrow view is passed through to
 * the popup, and the caller must then show the popup itself.
 */
package com.xh.tingsd.tings.helper

import android.content.Context
import android.view.View
import com.xh.tingsd.commoncore.call.Action
import com.xh.tingsd.commonui.popup.SelectPopItem
import com.xh.tingsd.resourcebasic.net.dto.ProvincesItem
import com.xh.tingsd.tings.bookshelf.data.bean.AreaTermSectionInfo
import com.xh.tingsd.tings.dialog.AreaSelectedPop
import com.xh.tingsd.tings.pop.SimpleSelectMorePop

object SelectPopWindowHelper {

    /**
     * 选择使用区域
     * */
    @JvmStatic
    fun createAreaSelectedPop(
        mContext: Context,
        arrowView: View?,
        lastSelectInfo: AreaTermSectionInfo?,
        callback: (ProvincesItem?, ProvincesItem?, ProvincesItem?) -> Unit,
        dismiss: (ProvincesItem?, ProvincesItem?, ProvincesItem?) -> Unit
    ): AreaSelectedPop {
        return AreaSelectedPop(mContext)
            .setArrowView(arrowView)
            .setLastSelectedInfo(lastSelectInfo)
            .setCallBack(object : AreaSelectedPop.OnItemSelectedListener {
                // Forwards a finished selection to callback; any of the three levels may be null,
                // for example when only a province has been chosen.
                override fun onItemSelected(
                    province: ProvincesItem?, city: ProvincesItem?,
                    area: ProvincesItem?
                ) {
                    callback.invoke(province, city, area)
                }

                // Forwards the values held at dismissal to dismiss, which lets the caller react
                // even when the user closes the popup without confirming a selection.
                override fun onPopDismiss(
                    province: ProvincesItem?, city: ProvincesItem?,
                    area: ProvincesItem?
                ) {
                    dismiss.invoke(province, city, area)
                }
            })
            .setFocusAndOutsideEnable<AreaSelectedPop>(true)
            .createPopup()
    }

    // 创建选择列表弹窗
    @JvmStatic
    fun createSeaWorldPop(
        context: Context,
        data: List<SelectPopItem>,
        arrowView: View?,
        selected: SelectPopItem?,
        block: (SelectPopItem) -> Unit
    ): SimpleSelectMorePop<SelectPopItem> {
        return SimpleSelectMorePop(context, data)
            .setArrowView(arrowView)
            .setSelect(selected?.id ?: "")
            .setCallBack(object : Action<SelectPopItem> {
                override fun apply(item: SelectPopItem?) {
                    // A null item is dropped here, so block only ever receives a non-null
                    // SelectPopItem.
                    item?.run(block)
                }
            })
            .setFocusAndOutsideEnable<SimpleSelectMorePop<SelectPopItem>>(true)
            .createPopup()
    }

}
