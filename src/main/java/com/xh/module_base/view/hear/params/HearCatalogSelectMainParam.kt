/*
 * Holds what catalog selection needs: the book, its catalogs, the last catalog id, and the current
 * and expanded item positions.
 */
package com.xh.module_base.view.hear.params

import com.xh.book.entity.Book
import com.xh.library.data.bean.question.Catalogs

class HearCatalogSelectMainParam(
    // 当前书籍
    val book: Book,
    // 目录
    val catalogs: List<Catalogs>,
    // 上次的目录id
    val lastCatalogId: String?,
    // 当前条目位置
    val currentPosition: Int,
    // 展开条目位置
    val openPosition: Int
)
