/*
 * Declares the three roles of the filter-condition screen. The view shows a title and options, and
 * the presenter builds them from a numeric flag and handles item taps. A listener lets the hosting
 * screen learn of selection changes. A tap goes to the presenter's onConditionItemClick, and the
 * result returns through the view's refreshUi.
 */
package com.xh.tingsd.tings.bookshelf.ui.filtercondition

import com.xh.tingsd.tings.bookshelf.data.bean.AreaTermSectionInfo
import com.xh.tingsd.tings.bookshelf.data.bean.FilterConditionInfo
import com.xh.tingsd.tings.bookshelf.data.bean.TextBookOutputDTO
import com.xh.xhcore.common.base.IBasePresenter
import com.xh.xhcore.common.base.IBaseView

class FilterConditionContract {

    interface View : IBaseView {
        fun titleBuildSuccess(title: String)
        fun contentBuildSuccess(list: List<FilterConditionInfo>)
        fun refreshUi(
            info: FilterConditionInfo,
            list: MutableList<FilterConditionInfo>
        )

        /**
         * In the fragment these two calls pass straight on to the listener methods of the same
         * names.
         */
        fun startBuildSchoolVersionUi(list: List<TextBookOutputDTO>)
        fun startHideBookVersionUi()

        fun hideUI()
        fun showUI()

    }

    interface Presenter : IBasePresenter {
        fun buildTitleByFlag(flag: Int)
        fun buildContentUiByFlag(flag: Int, info: AreaTermSectionInfo?)
        fun onConditionItemClick(
            position: Int,
            list: MutableList<FilterConditionInfo>
        )

        fun getGradeListInfo(
            list: List<TextBookOutputDTO>,
            info: AreaTermSectionInfo?
        )

        fun getSchoolVersionListInfo(
            list: List<TextBookOutputDTO>,
            info: AreaTermSectionInfo?
        )
    }

    /**
     * Implemented by the host. onCheckedChange carries the fragment's flag, so a listener shared
     * by fragments with different flags can tell them apart.
     */
    interface OnCheckedChangeListener {
        fun onCheckedChange(info: FilterConditionInfo, flag: Int)
        fun startBuildSchoolVersionUi(list: List<TextBookOutputDTO>)
        fun startHideBookVersionUi()
    }

}
