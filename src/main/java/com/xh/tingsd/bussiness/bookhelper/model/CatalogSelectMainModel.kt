/*
 * Builds the selectable catalog tree for one book and fetches per-catalog assign counts. loadData
 * does its work on subscription on the io scheduler. It opens a content worker for the book and
 * loads catalogs from the root parent through a callback. That callback creates a CatalogMenu per
 * catalog, links each child into its parent menu, and marks leaves selectable according to
 * checkCanSelectModel. The worker is then released and the list is emitted. loadAssignCountData
 * flattens the API response into a catalogId-to-count map.
 */
package com.xh.tingsd.bussiness.bookhelper.model

import com.xh.tingsd.bussiness.bookhelper.bean.CatalogMenu
import com.xh.tingsd.bussiness.bookhelper.contract.CatalogSelectMainContract
import com.xh.tingsd.bussiness.bookhelper.net.API
import com.xh.tingsd.bussiness.bookhelper.params.CatalogSelectPageParam
import com.xh.tingsd.commoncore.rx.RxFunctions
import com.xh.tingsd.resource.bookcontent.BookContentManager
import com.xh.tingsd.resource.bookcontent.call.CatalogCustomLoadCallBack
import com.xh.tingsd.resource.bookcontent.entity.Catalog
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class CatalogSelectMainModel : CatalogSelectMainContract.Model {

    override fun loadData(param: CatalogSelectPageParam, callBack: CatalogSelectMainContract.CallBack): Single<ArrayList<CatalogMenu>> {
        return Single
                .fromCallable {
                    val worker = BookContentManager.get().of(param.bookId)

                    val catalogService = worker.catalogService
                    val questionPropretyService = worker.questionPropretyService

                    // Parent "0" starts from the root; 0 and 3 are passed through to the catalog
                    // service as given.
                    val menu = catalogService.loadCustomCatalogByParentId(
                            "0",
                            object : CatalogCustomLoadCallBack<CatalogMenu> {
                                // The index the service passes becomes menuIndex, which feeds
                                // getLevel and getItemType.
                                override fun create(catalog: Catalog, index: Int): CatalogMenu {
                                    return CatalogMenu(catalog, index)
                                }

                                override fun createSonAfter(son: CatalogMenu, parent: CatalogMenu) {
                                    // Adding the son makes the parent non-lowest, so the parent's
                                    // item type becomes 0; son.parent keeps the parent's Catalog,
                                    // not its menu.
                                    parent.addSubItem(son)
                                    son.parent = parent.catalog
                                }

                                override fun lowest(current: CatalogMenu, parent: CatalogMenu?) {
                                    // A leaf without a parent menu keeps canSelect false in every
                                    // mode.
                                    if (parent != null) {
                                        when (param.checkCanSelectModel) {
                                            1 -> {
                                                //是否可选有习题
                                                val questionPropertyList = questionPropretyService.loadAll(current.catalogId)
                                                // Example: a leaf whose loadAll returns an empty
                                                // list stays unselectable, while one with two
                                                // properties becomes selectable and keeps both in
                                                // questionPropertyList.
                                                current.canSelect = questionPropertyList.isNotEmpty()
                                                current.questionPropertyList = questionPropertyList
                                            }
                                            // Mode 2 hands the decision to the host through
                                            // CallBack.checkCanSelect; any other mode makes every
                                            // parented leaf selectable.
                                            2 -> {
                                                //重新校验
                                                current.canSelect = callBack.checkCanSelect(param.bookId, current)
                                            }
                                            else -> {
                                                current.canSelect = true
                                            }
                                        }
                                    }
                                }
                            },
                            0,
                            3
                    )
                    worker.release()
                    return@fromCallable menu
                }
                .subscribeOn(Schedulers.io())
    }

    override fun loadAssignCountData(isTeacher: Boolean, bookId: String): Single<Map<String, Int>> {
        // doOnNext fills this map as a side effect; the list from toList is discarded and this map
        // is emitted instead. A repeated catalogId keeps the last count seen.
        val map = HashMap<String, Int>()
        return RxFunctions
                .listToItem(API.getAssignCount(isTeacher, bookId).map { t -> t.data })
                .filter { t -> t.catalogId.isNotEmpty() }
                .doOnNext { t -> map[t.catalogId] = t.count }
                .toList()
                .flatMap { l -> Single.just(map) }
    }
}
