/*
 * Copies category objects between the app's Category type and the bookshelf package's Category
 * type, field by field, in both directions. Both directions set the subject to
 * SubjectEnum.ENGLISH.value whatever the source holds, so the subject is not kept through a round
 * trip.
 */
package com.xh.module_base.helper

import com.xh.library.data.bean.Category
import com.xh.module_base.constants.SubjectEnum

object BookShelfConvertHelper {
    /**
     * 封装copy
     * app类型的value数据转换为书架报的类型
     *
     */
    fun convertAppCategoryToCategory(list: List<Category>): List<com.xh.tingsd.tings.bookshelf.data.bean.Category> {
        // Returns a new list in input order; an empty input gives an empty list.
        val list1 = ArrayList<com.xh.tingsd.tings.bookshelf.data.bean.Category>()
        list.forEach {
            list1.add(com.xh.tingsd.tings.bookshelf.data.bean.Category(it.categoryId,
                    it.categoryName, it.isArrange, it.open, it.searchType,
                    SubjectEnum.ENGLISH.value, it.stageType))
        }
        return list1
    }

    /**
     *
     * 书架类型的 to app类型的
     */
    fun convertToAppCategory(category: com.xh.tingsd.tings.bookshelf.data.bean.Category): Category {
        val category1 = Category()
        category1.categoryId = category.categoryId
        category1.categoryName = category.categoryName
        category1.setIsArrange(category.isArrange)
        category1.setOpen(category.open)
        category1.searchType = category.searchType
        // Overwrites the subject with English rather than reading it from the source, matching the
        // forward conversion.
        category1.subjectId = SubjectEnum.ENGLISH.value
        category1.stageType = category.stageType
        return category1
    }

}
