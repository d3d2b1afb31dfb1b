/*
 * Loads a book's catalog tree together with its open status and writes status changes back to the
 * server. Loading builds the local catalog on the io scheduler, requests the remote status
 * alongside it, and marks the matching child entries open. Both update methods turn menus into
 * SeaCatalogStatus records, using 2 for open and 1 for closed. When there is nothing to send they
 * skip the request, and otherwise they post an event once the server accepts the list.
 */
package com.xh.module_seaworld.mvp.model

import com.xh.module_seaworld.common.bean.SeaCatalogMenu
import com.xh.module_seaworld.common.bean.SeaCatalogStatus
import com.xh.module_seaworld.common.event.SeaCatalogStatusEvent
import com.xh.module_seaworld.mvp.contract.SeaCatalogManageContract
import com.xh.module_seaworld.net.SeaWorldApi
import com.xh.tingsd.commoncore.help.EventBusHelper
import com.xh.tingsd.resource.bookcontent.BookContentManager
import com.xh.tingsd.resource.bookcontent.call.CatalogCustomLoadCallBack
import com.xh.tingsd.resource.bookcontent.entity.Catalog
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class SeaCatalogManageModel : SeaCatalogManageContract.Model {

  override fun loadData(bookId: String): Single<ArrayList<SeaCatalogMenu>> {
    // zip waits for both sources, and a failure in either one fails the whole load. The result is
    // t1, the top-level list, whose child items are the same objects flagged below.
    return Single.zip(
      loadCatalog(bookId),
      getCatalogStatus(bookId), BiFunction { t1, t2 ->
        val allMenuList = arrayListOf<SeaCatalogMenu>()
        //发送状态更新
        EventBusHelper.post(SeaCatalogStatusEvent(t2, false))
        //收集一级目录下的子目录,不含一级目录本身
        t1.forEach {
          allMenuList.addAll(it.subItems ?: ArrayList())
        }
        t2.forEach { status ->
          if (status.status == 2) {
            // Only status 2 opens an entry, and find changes only the first match. Top-level
            // entries are not in allMenuList, so a status for one of them has no effect.
            allMenuList.find { it.catalog.id == status.catalogId }?.openStatus = true
          }
        }
        return@BiFunction t1
      })
  }

  override fun update(bookId: String, menu: ArrayList<SeaCatalogMenu>): Single<String> {
    val list = arrayListOf<SeaCatalogStatus>()
    menu.forEach {
      // A null getChangeEnable() counts as unchanged and is left out; for example, three menus
      // with one change produce a single record.
      if (it.getChangeEnable() != null) {
        val entity = SeaCatalogStatus()
        entity.bookId = bookId
        entity.catalogId = it.catalog.id
        entity.parentId = it.catalog.parentId
        entity.status = if (it.getChangeEnable()!!) 2 else 1
        list.add(entity)
      }
    }
    if (list.isEmpty()) {
      return Single.just("")
    }

    return SeaWorldApi.updateCatalogStatus(bookId, list).doOnSuccess {
      EventBusHelper.post(SeaCatalogStatusEvent(list, true))
    }
  }

  /**
   * Every given menu is sent whatever its change state, so an empty menu list is the only case
   * that skips the request.
   */
  override fun update(bookId: String, menu: ArrayList<SeaCatalogMenu>, isOpen: Boolean): Single<String> {
    val list = arrayListOf<SeaCatalogStatus>()
    menu.forEach {
      val entity = SeaCatalogStatus()
      entity.bookId = bookId
      entity.catalogId = it.catalog.id
      entity.parentId = it.catalog.parentId
      entity.status = if (isOpen) 2 else 1
      list.add(entity)
    }

    if (list.isEmpty()) {
      return Single.just("")
    }

    return SeaWorldApi.updateCatalogStatus(bookId, list).doOnSuccess {
      EventBusHelper.post(SeaCatalogStatusEvent(list, true))
    }
  }

  private fun getCatalogStatus(bookId: String): Single<List<SeaCatalogStatus>> {
    return SeaWorldApi.getCatalogStatus(bookId)
  }

  /**
   * menuMaxIndex limits the depth passed to the catalog service; loadData relies on the default of
   * 2.
   */
  private fun loadCatalog(bookId: String, menuMaxIndex: Int = 2): Single<ArrayList<SeaCatalogMenu>> {
    return Single.fromCallable {
      val worker = BookContentManager.get().of(bookId)
      val callBack = object : CatalogCustomLoadCallBack<SeaCatalogMenu> {
        override fun lowest(current: SeaCatalogMenu, menu: SeaCatalogMenu?) {
          super.lowest(current, menu)
        }

        override fun create(catalog: Catalog, menuIndex: Int): SeaCatalogMenu {
          return SeaCatalogMenu(catalog, menuIndex)
        }

        // Attaching each created child to its parent is what fills subItems for the merge in
        // loadData.
        override fun createSonAfter(son: SeaCatalogMenu, parent: SeaCatalogMenu) {
          parent.addSubItem(son)
        }
      }
      val catalogs = worker.catalogService.loadCustomCatalogByParentId(callBack = callBack, menuMaxIndex = menuMaxIndex)
      worker.release()
      return@fromCallable catalogs
    }
      .subscribeOn(Schedulers.io())
  }
}
