/*
 * Maps each library Category one-to-one into a bookshelf Category, keeping input order; every
 * result gets the English subject value.
 */
package com.xh.module_bookshelf.helper

import com.xh.tingsd.tings.bookshelf.data.bean.Category
import com.xh.module_base.constants.SubjectEnum

object BookShelfConvertHelper {



    /**
     * 将数据库使用的category转换为通用的category
     */
    fun convertAppCategoryToCategory(list:List<com.xh.library.data.bean.Category>) : List<Category>{


        var categoryList = ArrayList<Category>()

        list.forEach {
            // The subject is not read from the source item; it is fixed to
            // SubjectEnum.ENGLISH.value.
            var category = Category(it.categoryId,it.categoryName,it.isArrange,it.open,it.searchType,SubjectEnum.ENGLISH.value,it.stageType)

            categoryList.add(category)
        }

        return categoryList


    }


}
