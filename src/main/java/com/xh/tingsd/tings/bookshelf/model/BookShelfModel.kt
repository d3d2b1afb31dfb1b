/*
 * Builds the bookshelf's data streams on top of BookShelfAPI: textbook lists, area and stage
 * textbook groups, and grade and version filter options. Textbook lists can be limited to
 * student-usable books before going through BookSaveTransformer. Filter options are made by
 * matching ids from already loaded TextBookOutputDTO data against a fetched dictionary, which
 * supplies the names. An option is checked when its id matches the one held in the given
 * AreaTermSectionInfo, and a lone option is always checked. The class keeps no state between
 * calls.
 */
package com.xh.tingsd.tings.bookshelf.model

import com.xh.book.entity.Book
import com.xh.book.rx.transformers.BookSaveTransformer
import com.xh.tingsd.tings.bookshelf.data.bean.AreaTermSectionInfo
import com.xh.tingsd.tings.bookshelf.data.bean.DictionaryDTO
import com.xh.tingsd.tings.bookshelf.data.bean.FilterConditionInfo
import com.xh.tingsd.tings.bookshelf.data.bean.TextBookOutputDTO
import com.xh.tingsd.tings.bookshelf.net.BookShelfAPI
import io.reactivex.Single

class BookShelfModel {

    /**
     * 获取教材书籍列表
     */
    fun getBookListInfo(
        categoryId: Int?,
        stageType: Int?,
        gradeId: Int?,
        textBookVersion: Int?,
        isStudent: Boolean,
    ): Single<List<Book>> {
        // The student filter runs in map before compose, so BookSaveTransformer only receives the
        // books that survive it; non-students get the full list unchanged.
        return BookShelfAPI.getBookListInfo(categoryId, stageType, gradeId, textBookVersion)
            .map {
                return@map it.filter { book ->
                    if (isStudent) {
                        // Only books whose stuUsable() returns true are kept for a student.
                        book.stuUsable()
                    } else {
                        true
                    }
                }
            }
            .compose(
                BookSaveTransformer(
                    categoryId,
                    true,
                    false
                )
            )
    }

    /**
     * 根据地区id 和 学段 获取教材tab
     */
    fun getBookSectionTermByArea(
        provinceId: String?,
        cityId: String?,
        districtId: String?,
        stageType: Int
    ): Single<List<TextBookOutputDTO>> {
        // BookShelfAPI takes non-null strings, so each missing area id is sent as "-1"; for
        // example, a known province with no city or district sends cityId and districtId as "-1".
        return BookShelfAPI.getBookSectionTermByArea(
            provinceId ?: "-1",
            cityId ?: "-1",
            districtId ?: "-1",
            stageType
        )
    }

    /**
     * 获取年级的筛选条件
     */
    fun getGradeListInfo(
        map: Map<Int?, List<TextBookOutputDTO>>,
        info: AreaTermSectionInfo?
    ): Single<List<FilterConditionInfo>> {
        // The map's keys decide which grades are offered; the grade dictionary from the server
        // only supplies their names.
        return BookShelfAPI.getGradeList()
            .map { textBookOutputDTOConvertToFilterCondition(map, it, info) }
    }

    /**
     * 获取学校版本的筛选条件
     */
    fun getSchoolVersionListInfo(
        list: List<TextBookOutputDTO>,
        info: AreaTermSectionInfo?
    ): Single<List<FilterConditionInfo>> {
        // Only versions that occur in list are offered; the version dictionary supplies their
        // names.
        return BookShelfAPI.getTextBookVersionList()
            .map { dictionaryDTOConvertToFilterCondition(list, it, info) }
    }

    /**
     * Goes through the map keys in map order and skips any key with no dictionary entry of the
     * same id, so the result can be shorter than the map or empty. The checked flag compares the
     * key with info.schoolTerm.id, and it is false when info is null.
     */
    private fun textBookOutputDTOConvertToFilterCondition(
        map: Map<Int?, List<TextBookOutputDTO>>,
        list: List<DictionaryDTO>,
        info: AreaTermSectionInfo?
    ): List<FilterConditionInfo> {
        val filterCondition = arrayListOf<FilterConditionInfo>()
        map.keys.forEach { key ->
            list.find { obj -> obj.id == key }?.let {
                filterCondition.add(
                    FilterConditionInfo(
                        key ?: -1, it.name ?: "",
                        info?.schoolTerm?.id == key
                    )
                )
            }
        }

        // 只有一个默认选中
        if (filterCondition.size == 1) {
            // For example, with keys {3, 7} and only 3 in the dictionary, the single option for 3
            // is checked even if info is null; copy puts a new object in its slot.
            filterCondition[0] = filterCondition[0].copy(isCheck = true)
        }
        return filterCondition
    }

    private fun dictionaryDTOConvertToFilterCondition(
        list: List<TextBookOutputDTO>,
        listResult: List<DictionaryDTO>,
        info: AreaTermSectionInfo?
    ): List<FilterConditionInfo> {
        // Keeps the first entry for each textBookVersion, so versions [2, 5, 2] give options in
        // the order 2, 5.
        val distinctBy = list.distinctBy { it.textBookVersion }
        val filterCondition = arrayListOf<FilterConditionInfo>()
        distinctBy.forEach { out ->
            listResult.find { out.textBookVersion == it.id }?.let {
                // A null dictionary id becomes -1, and that -1 is what gets compared with
                // info.schoolBookVersion.id.
                val id = it.id ?: -1
                filterCondition.add(
                    FilterConditionInfo(
                        id,
                        it.name ?: "",
                        info?.schoolBookVersion?.id == id
                    )
                )
            }
        }
        // 只有一个默认选中
        if (filterCondition.size == 1) {
            // A lone version option is checked even when it differs from the saved version.
            filterCondition[0] = filterCondition[0].copy(isCheck = true)
        }
        return filterCondition
    }

}
