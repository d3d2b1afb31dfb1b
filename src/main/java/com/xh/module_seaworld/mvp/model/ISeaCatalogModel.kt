/*
 * Declares loading the catalog status list for a book id as a Single.
 */
package com.xh.module_seaworld.mvp.model

import com.xh.module_seaworld.common.bean.SeaCatalogStatus
import io.reactivex.Single

interface ISeaCatalogModel {
    fun loadCatalogStatus(bookId: String): Single<List<SeaCatalogStatus>>
}
