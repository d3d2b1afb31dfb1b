/*
 * Loads a book's catalog tree for the selection screen and reports it to the view along with where
 * the last arrangement sits. It then loads the assignment counts and keeps the set of chosen leaf
 * entries. init must be called before loadData, or loadData only shows a missing-parameters toast.
 */
package com.xh.tingsd.bussiness.bookhelper.presenter

import com.xh.tingsd.bussiness.bookhelper.bean.CatalogMenu
import com.xh.tingsd.bussiness.bookhelper.contract.CatalogSelectMainContract
import com.xh.tingsd.bussiness.bookhelper.model.CatalogSelectMainModel
import com.xh.tingsd.bussiness.bookhelper.params.CatalogSelectPageParam
import com.xh.tingsd.commoncore.base.BasePresenter
import io.reactivex.functions.Consumer

/**
 * @desc 教材列表
 */
class CatalogSelectMainPresenter : BasePresenter<CatalogSelectMainContract.View>(),
    CatalogSelectMainContract.Presenter {
    var param: CatalogSelectPageParam? = null
    var callBack: CatalogSelectMainContract.CallBack? = null

    private val model: CatalogSelectMainContract.Model by lazy { CatalogSelectMainModel() }

    /**
     * Declared as HashSet but backed by a LinkedHashSet, so selections keep the order in which
     * they were first added.
     */
    val selectData: HashSet<CatalogMenu> = LinkedHashSet<CatalogMenu>()

    override fun init(param: CatalogSelectPageParam, callBack: CatalogSelectMainContract.CallBack) {
        this.param = param
        this.callBack = callBack
    }


    override fun loadData() {
        if (param == null || callBack == null) {
            mView?.showToast("缺少必要参数")
            return
        }
        // The tree is handed to the view first, and the count request starts only after the
        // catalog has loaded.
        autoRequest(model.loadData(param!!, callBack!!), Consumer { it ->
            handleLastArrangement(it, param!!)
            loadAssignCountData(param!!)
        })
    }

    private fun handleLastArrangement(
        catalogMenuList: ArrayList<CatalogMenu>,
        param: CatalogSelectPageParam
    ) {
        val lastArrangement = param.lastArrangement
        // Both stay -1 when lastArrangement is empty or no leaf matches.
        var parentPosition = -1;
        var childrenPosition = -1;
        //第一步：查找到到父节点的节点位置
        if (lastArrangement.isNotEmpty()) {
            // The loop never stops early, so if several top-level entries match, the last one
            // wins.
            catalogMenuList.forEachIndexed { index, catalogMenu ->
                searchLastArrangement(catalogMenu.subItems, lastArrangement)?.let {
                    parentPosition = index
                    childrenPosition = it
                }
            }
        }
        mView?.loadSuccess(catalogMenuList, param, parentPosition, childrenPosition)

    }

    /**
     * 查找上次编排的目录所在的位置
     */
    private fun searchLastArrangement(catalogMenuList: List<CatalogMenu>?, lastArrangement: String): Int? {
        // Returns the index at this level of the entry whose subtree holds the match, not the
        // leaf's own index. For example, a leaf at subItems[2].subItems[0] yields 2. Only entries
        // marked isLowest can match.
        if (catalogMenuList != null) {
            catalogMenuList.forEachIndexed { index, catalogMenu ->
                if (catalogMenu.isLowest && catalogMenu.catalogId == lastArrangement)
                    return index
                val subIndex = searchLastArrangement(catalogMenu.subItems, lastArrangement)
                if (subIndex != null) {
                    return index
                }
            }
        }
        return null
    }

    /**
     * 更新选中的节点
     */
    override fun updateSelect(data: List<CatalogMenu>) {
        //更新选中的结果，并做去重处理
        data.forEach{
            // Only selected leaf entries stay in the set. Deselected ones, and any non-leaf entry,
            // are removed, so repeated updates do not duplicate entries.
            if(it.select&&it.isLowest){
                selectData.add(it)
            }else{
                selectData.remove(it)
            }
        }

        mView?.onChangeSelect(selectData)
    }

    private fun loadAssignCountData(param: CatalogSelectPageParam) {
        //在加载听说数量
        safeHandle(model.loadAssignCountData(param.isTeacher,param.bookId), Consumer {
            mView?.loadAssignCountSuccess(it)
        })
    }

}
