/*
 * Implements ISeaCatalogModel by passing the book id straight to SeaWorldApi.getCatalogStatus and
 * returning its Single of status entries unchanged.
 */
package com.xh.module_seaworld.mvp.model.impl

import com.xh.module_seaworld.common.bean.SeaCatalogStatus
import com.xh.module_seaworld.mvp.model.ISeaCatalogModel
import com.xh.module_seaworld.net.SeaWorldApi

import io.reactivex.Single

class SeaCatalogModel : ISeaCatalogModel {
    override fun loadCatalogStatus(bookId: String): Single<List<SeaCatalogStatus>> {
        return SeaWorldApi.getCatalogStatus(bookId)
    }

}
