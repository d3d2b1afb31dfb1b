/*
 * Presenter for catalog selection. bindData must run first to store the param. loadQuestion then
 * either hands an already loaded Catalogs straight to the view, or runs the model's appendQuestion
 * through autoRequest. Either way, onLoadQuestionSuccess receives the caller's select flag,
 * adapter and position.
 */
package com.xh.module_base.view.hear.presenter

import com.xh.library.data.bean.question.Catalogs
import com.xh.module_base.view.hear.adapter.HearCatalogAdapter
import com.xh.module_base.view.hear.contract.HearCatalogSelectMainContract
import com.xh.module_base.view.hear.model.HearCatalogSelectMainModel
import com.xh.module_base.view.hear.params.HearCatalogSelectMainParam
import com.xh.tingsd.commoncore.base.BasePresenter
import io.reactivex.functions.Consumer

/**
 * Description 目录选择
 */
class HearCatalogSelectMainPresenter : BasePresenter<HearCatalogSelectMainContract.View>(),
    HearCatalogSelectMainContract.Presenter {
    val model: HearCatalogSelectMainContract.Model by lazy { HearCatalogSelectMainModel() }

    var param: HearCatalogSelectMainParam? = null

    override fun bindData(param: HearCatalogSelectMainParam) {
        this.param = param
    }

    override fun loadQuestion(
        catalogs: Catalogs,
        needSelect: Boolean,
        adapter: HearCatalogAdapter,
        position: Int
    ) {
        // The model clears isNeedLoadQuestion after a load, so a second request for the same
        // catalog skips the model.
        if (catalogs.isNeedLoadQuestion) {
            checkParam {
                autoRequest(model.appendQuestion(it.book, catalogs),
                    Consumer { result -> mView?.onLoadQuestionSuccess(result, needSelect, adapter, position) })
            }
        } else {
            mView?.onLoadQuestionSuccess(catalogs, needSelect, adapter, position)
        }
    }

    override fun getBookId() = param?.book?.bookId

    /**
     * Runs block only when param is set; otherwise it shows a toast, and the view never gets
     * onLoadQuestionSuccess.
     */
    private fun checkParam(block: (HearCatalogSelectMainParam) -> Unit) {
        param?.let(block)

        if (param == null) {
            mView?.showToast("缺少必要参数")
        }
    }
}
