/*
 * Holds one catalog tab's page parameters, its CatalogMenu entry and its tab position. It passes
 * them straight back to the view as soon as init is called.
 */
package com.xh.tingsd.bussiness.bookhelper.presenter

import com.xh.tingsd.bussiness.bookhelper.bean.CatalogMenu
import com.xh.tingsd.bussiness.bookhelper.contract.CatalogSelectTabContract
import com.xh.tingsd.bussiness.bookhelper.model.CatalogSelectTabModel
import com.xh.tingsd.bussiness.bookhelper.params.CatalogSelectPageParam
import com.xh.tingsd.commoncore.base.BasePresenter

class CatalogSelectTabPresenter:BasePresenter<CatalogSelectTabContract.View>(),CatalogSelectTabContract.Presenter{

    var param:CatalogSelectPageParam?=null
    var data:CatalogMenu?=null
    var position:Int=0

    val model:CatalogSelectTabContract.Model by lazy { CatalogSelectTabModel() }

    override fun init(param: CatalogSelectPageParam, data: CatalogMenu,position:Int) {
        this.param=param
        this.data=data
        this.position=position
        // If no view is attached yet, init only stores the values and the view is not notified.
        mView?.initSuccess(param,data,position)
    }

}
