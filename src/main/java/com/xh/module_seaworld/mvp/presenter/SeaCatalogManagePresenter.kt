/*
 * Loads a book's catalog of scenes, flattens their sub-items into a shared list and toggles their
 * open switches either one at a time or all at once. loadData stores the book id, and check passes
 * that id to every request; if no id is stored, the view is told to exit. Single-item requests go
 * through bindRequest, which counts them while they run, and canNext reads that count to refuse
 * the bulk toggle until they finish. The bulk toggle works on the sub-items collected by the last
 * successful catalog load.
 */
package com.xh.module_seaworld.mvp.presenter

import com.xh.module_seaworld.common.bean.SeaCatalogMenu
import com.xh.module_seaworld.mvp.contract.SeaCatalogManageContract
import com.xh.module_seaworld.mvp.model.SeaCatalogManageModel
import com.xh.tingsd.commoncore.base.BasePresenter
import io.reactivex.SingleTransformer
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger

class SeaCatalogManagePresenter : BasePresenter<SeaCatalogManageContract.View>(), SeaCatalogManageContract.Presenter {

    val model: SeaCatalogManageContract.Model by lazy { SeaCatalogManageModel() }
    private var bookId: String? = null
    private val requestCount = AtomicInteger()
    /**
     * Flattened sub-items from the last successful load, cleared and refilled on each load, and
     * the only source changeAllSw reads.
     */
    private val sons = ArrayList<SeaCatalogMenu>()

    override fun loadData(bookId: String?, bookName: String?) {
        // Resets the in-flight count so that requests left from an earlier book do not block
        // toggles for this one.
        requestCount.set(0)
        this.bookId = bookId
        bookName?.let { mView?.initDataSuccess(it) }
        loadCatalog()
    }

    private fun loadCatalog() {
        check {
            autoRequest(
                request = model.loadData(it),
                onSuccess = Consumer {
                    loadCatalogSuccess(it)
                }
            )
        }
    }

    private fun loadCatalogSuccess(data: ArrayList<SeaCatalogMenu>) {
        mView?.loadSuccess(data)
        sons.clear()
        data.forEach {
            sons.addAll(it.subItems ?: ArrayList())
        }
        // all() returns true on an empty list, so a catalog with no sub-items reports the switch
        // as on.
        val swStatus = sons.all { item -> item.openStatus }
        val msg = "共${data.size}个场景，${sons.size}组对话"
        mView?.loadTipSuccess(msg, swStatus)
    }

    override fun changeItemSw(item: SeaCatalogMenu, position: Int) {
        check {
            val requestSingle = model
                .update(it, arrayListOf(item))
                .compose(bindRequest())
            autoRequestNoLoading(
                request = requestSingle,
                onSuccess = Consumer {
                    mView?.changeItemSwResult(true, item, position)
                }, onError = Consumer {
                    mView?.changeItemSwResult(false, item, position)
                }
            )
        }
    }

    override fun changeAllSw(isOpen: Boolean) {
        if (!canNext()) {
            mView?.changeAllSwResult(false)
            return
        }
        check {
            val updateList = ArrayList<SeaCatalogMenu>()
            sons.forEach {
                // Only items not already in the target state are sent: with three items where one
                // already matches, two are sent.
                if (it.openStatus != isOpen) {
                    updateList.add(it)
                }
            }
            val requestSingle = model
                .update(it, updateList, isOpen)
                .doOnSubscribe { mView?.startChangeAllSw() }
            autoRequestNoLoading(
                request = requestSingle,
                onSuccess = Consumer {
                    // Local switch state changes only after the server accepts the update, so a
                    // failed request leaves the items unchanged.
                    updateList.forEach {
                        it.setEnable(isOpen)
                    }
                    mView?.changeAllSwResult(true)
                },
                onError = Consumer {
                    mView?.changeAllSwResult(false)
                }
            )
        }
    }

    override fun canNext(): Boolean {
        val loading = isLoading()
        if (loading) {
            mView?.showToast("当前正在设置开关，请等待")
        }
        return !loading
    }

    fun addRequest() {
        requestCount.getAndIncrement()
    }

    fun removeRequest() {
        requestCount.getAndDecrement()
    }

    private fun isLoading(): Boolean = requestCount.get() > 0

    // Counts in-flight switch requests so canNext can reject changes while one is pending
    fun <R> bindRequest(): SingleTransformer<R, R> {
        return SingleTransformer { upstream ->
            upstream.doOnSubscribe {
                addRequest()
            }.doFinally {
                removeRequest()
            }
        }
    }

    /**
     * Inline, so the block runs in the caller with the stored id, and nothing is requested when
     * the id is null.
     */
    private inline fun check(block: (String) -> Unit) {
        bookId?.let {
            block.invoke(it)
        } ?: mView?.exit("缺少必要参数")
    }
}
