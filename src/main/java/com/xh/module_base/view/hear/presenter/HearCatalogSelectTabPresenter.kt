/*
 * Presenter for the catalog selection tab; it adds no members of its own to BasePresenter.
 */
package com.xh.module_base.view.hear.presenter

import com.xh.module_base.view.hear.contract.HearCatalogSelectTabContract
import com.xh.tingsd.commoncore.base.BasePresenter

class HearCatalogSelectTabPresenter : BasePresenter<HearCatalogSelectTabContract.View>(),
    HearCatalogSelectTabContract.Presenter
