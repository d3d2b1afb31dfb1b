/*
 * Runs the filter-condition dialog, where flag 0 means school section, 1 semester and 2 textbook
 * version. The title and content are chosen from that flag. The school-section list is built
 * locally, while the grade and version lists are requested from BookShelfModel through
 * autoRequestNoLoading. Every result is pushed to mView, and an item click produces a fresh list
 * with exactly one checked entry. After the grade list loads, the books of the checked grade are
 * passed to the view through startBuildSchoolVersionUi.
 */
package com.xh.tingsd.tings.bookshelf.ui.filtercondition

import com.xh.tingsd.commoncore.base.BasePresenter
import com.xh.tingsd.commoncore.help.MessageHelper
import com.xh.tingsd.tings.bookshelf.data.bean.AreaTermSectionInfo
import com.xh.tingsd.tings.bookshelf.data.bean.FilterConditionInfo
import com.xh.tingsd.tings.bookshelf.data.bean.TextBookOutputDTO
import com.xh.tingsd.tings.bookshelf.helper.BookSelfDataHelper
import com.xh.tingsd.tings.bookshelf.model.BookShelfModel
import io.reactivex.functions.Consumer

class FilterConditionPresenter : BasePresenter<FilterConditionContract.View>()
    , FilterConditionContract.Presenter{

    /**
     * Created lazily, on the first grade or version request.
     */
    private val bookShelfMode : BookShelfModel by lazy { BookShelfModel() }

    override fun buildTitleByFlag(flag: Int) {
        // Any flag other than 0, 1 or 2 leaves the title empty, and the empty title is still
        // reported to the view.
        var title = ""
        when (flag) {
            0 -> {
                title = "学段"
            }
            1 -> {
                title = "学期"
            }
            2 -> {
                title = "教材版本"
            }
        }
        mView?.titleBuildSuccess(title)
    }

    override fun buildContentUiByFlag(flag: Int, info: AreaTermSectionInfo?) {
        // Only flag 0 builds content here; flags 1 and 2 just hide the UI, and any other flag does
        // nothing.
        when (flag) {
            0 -> {
                mView?.showUI()
                mView?.contentBuildSuccess(buildSchoolSectionListInfo(info))
            }
            1 -> {
                mView?.hideUI()
            }
            2 -> {
                mView?.hideUI()
            }
        }
    }

    override fun onConditionItemClick(position: Int, list: MutableList<FilterConditionInfo>) {
        // Bounds guard: an out-of-range position shows a toast with the position and list size
        // instead of throwing.
        if (position >= 0 && list.size > position) {
            val info = list[position]
            if (info.isCheck) {
                //点击当前已选中数据，不做处理
                return
            }
            // The view gets the clicked item as it was before the rebuild, still unchecked,
            // together with the rebuilt list.
            mView?.refreshUi(info, rebuildListInfo(position, list))
        } else {
            MessageHelper.showToast("未知异常 position = $position size = ${list.size}")
        }
    }

    //仅选中项为选中状态，其余数据均为未选中状态
    private fun rebuildListInfo(position:Int, list: MutableList<FilterConditionInfo>) : MutableList<FilterConditionInfo>{
        // Builds a new list from copies, so neither the caller's list nor its items are changed;
        // for example, position 1 in a three-item list gives checks false, true, false.
        val newList = ArrayList<FilterConditionInfo>()
        list.forEachIndexed { index, filterConditionInfo ->
            val conditionInfo = filterConditionInfo.copy(isCheck = position == index)
            newList.add(conditionInfo)
        }
        return newList
    }

    private fun buildSchoolSectionListInfo(info: AreaTermSectionInfo?): MutableList<FilterConditionInfo> {
        // Uses the passed schoolSection id, falling back to BookSelfDataHelper's current grade; an
        // id of 2 checks 初中, and an id outside 1 to 3 checks nothing.
        var currentId = 0
        if (info == null) {
            currentId = BookSelfDataHelper.getCurrentGrade()
        }else{
            currentId = info.schoolSection?.id ?: BookSelfDataHelper.getCurrentGrade()
        }
        val list = mutableListOf<FilterConditionInfo>()
        list.add(FilterConditionInfo(id = 1
            , title = "小学"
            , isCheck = currentId == 1))
        list.add(FilterConditionInfo(id = 2
            , title = "初中"
            , isCheck = currentId == 2))
        list.add(FilterConditionInfo(id = 3
            , title = "高中"
            , isCheck = currentId == 3))
        return list
    }

    //加载年级列表
    override fun getGradeListInfo(list:List<TextBookOutputDTO>, info: AreaTermSectionInfo?) {
        // Groups the books by gradeId, with books lacking a gradeId kept under the null key;
        // gradeIds 7, 7, 8 give {7: [a, b], 8: [c]}.
        val map = mutableMapOf<Int?, MutableList<TextBookOutputDTO>>()
        list.forEach { bookOutputDTO ->
            val key = bookOutputDTO.gradeId
            map.getOrPut(key) {
                mutableListOf()
            }.add(bookOutputDTO)
        }
        autoRequestNoLoading(bookShelfMode.getGradeListInfo(map, info),
            Consumer {
                if (it.isNotEmpty()) {
                    mView?.showUI()
                    mView?.contentBuildSuccess(it)
                    //加载当前选中年级所包含的版本列表
                    val info1 = it.firstOrNull { it.isCheck }
                    if (info1 != null) {
                        // The checked item's id is used as a gradeId key; a missing key yields an
                        // empty list, which is still sent to the view.
                        val list2 = map[info1.id] ?: mutableListOf()
                        mView?.startBuildSchoolVersionUi(list2)
                    }else {
                        // The grade list exists but nothing is checked, so there is no grade whose
                        // versions could be shown.
                        mView?.startHideBookVersionUi()
                    }
                }else {
                    // No grades: both the grade UI and the version UI are hidden.
                    mView?.hideUI()
                    mView?.startHideBookVersionUi()
                }
            })
    }

    ///加载版本列表
    override fun getSchoolVersionListInfo(list: List<TextBookOutputDTO>, info: AreaTermSectionInfo?) {
        autoRequestNoLoading(bookShelfMode.getSchoolVersionListInfo(list, info),
            Consumer {
                // An empty version list hides the UI instead of showing an empty list.
                if (it.isEmpty()) {
                    mView?.hideUI()
                }else {
                    mView?.showUI()
                    mView?.contentBuildSuccess(it)
                }
            })
    }


}
