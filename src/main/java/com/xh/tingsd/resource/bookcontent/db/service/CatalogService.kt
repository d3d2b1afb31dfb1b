/*
 * Reads Catalog rows through a greenDAO CatalogDao and builds them into a tree of nodes whose type
 * the caller chooses. Each query filters by id or parent id, and also by deleteType unless that is
 * null. The tree loaders walk downward recursively. For each catalog, callBack.create makes a node
 * at its menu depth and createSonAfter links it to its parent node. lowest is called on a node
 * that ends up with no children, either because none are stored or because its depth already
 * passed menuMaxIndex. The Warp methods run the same walk with a CatalogWarpLoadCallBack.
 */
package com.xh.tingsd.resource.bookcontent.db.service

import android.util.Log

import com.xh.tingsd.resource.bookcontent.bean.CatalogWarp
import com.xh.tingsd.resource.bookcontent.call.CatalogCustomLoadCallBack
import com.xh.tingsd.resource.bookcontent.call.CatalogWarpLoadCallBack
import com.xh.tingsd.resource.bookcontent.db.BaseService
import com.xh.tingsd.resource.bookcontent.entity.Catalog
import com.xh.tingsd.resource.bookcontent.gen.CatalogDao

class CatalogService(var mDao: CatalogDao) : BaseService<Catalog, Void>(mDao) {
    /**
     * Log tag for the query traces written by the tree loaders.
     */
    val TAG = "CatalogService"

    /**
     * Returns the single catalog with this id, or null when none matches; greenDAO's unique()
     * throws instead if several rows match.
     */
    @JvmOverloads
    fun loadCatalog(id: String, deleteType: Int? = 2): Catalog? {
        val queryBuilder = mDao.queryBuilder()
                .where(CatalogDao.Properties.Id.eq(id))
        //当此时的deleteType不定时，设置deleteType为null，则不以此作为查询参数
        if (null != deleteType) queryBuilder.where(CatalogDao.Properties.DeleteType.eq(deleteType))
        return queryBuilder.unique()
    }

    /**
     * Lists the direct children of parentId with no explicit ordering, dropping null entries so
     * callers get a non-null list; an empty list means no children.
     */
    @JvmOverloads
    fun loadCatalogByParentId(parentId: String = "0", deleteType: Int? = 2): List<Catalog> {
        val queryBuilder = mDao.queryBuilder()
                .where(CatalogDao.Properties.ParentId.eq(parentId))
        if (null != deleteType) queryBuilder.where(CatalogDao.Properties.DeleteType.eq(deleteType))
        return queryBuilder.list().filterNotNull()
    }

    /**
     * Builds one CatalogWarp subtree for each catalog under parentId.
     */
    @JvmOverloads
    fun loadAllCatalogWarp(
            parentId: String = "0",
            menuCurrentIndex: Int = 0,
            menuMaxIndex: Int = Int.MAX_VALUE,
            deleteType: Int? = 2
    ): ArrayList<CatalogWarp> {
        return loadCustomCatalogByParentId(
                parentId,
                CatalogWarpLoadCallBack(),
                menuCurrentIndex,
                menuMaxIndex,
                deleteType
        )
    }

    /**
     * Builds the CatalogWarp subtree rooted at id, or returns null when that catalog is not found.
     */
    @JvmOverloads
    fun loadCatalogWarp(
            id: String,
            menuCurrentIndex: Int = 0,
            menuMaxIndex: Int = Int.MAX_VALUE,
            deleteType: Int? = 2
    ): CatalogWarp? {
        return loadCustomCatalogById(
                id,
                CatalogWarpLoadCallBack(),
                menuCurrentIndex,
                menuMaxIndex,
                deleteType
        )
    }

    /**
     * Loads the children of an existing node, placed by default one level below its menuIndex.
     */
    @JvmOverloads
    fun loadCatalogWarpSon(
            parent: CatalogWarp,
            menuCurrentIndex: Int = parent.menuIndex + 1,
            menuMaxIndex: Int = Int.MAX_VALUE,
            deleteType: Int? = 2
    ): ArrayList<CatalogWarp> {
        val catalogWarpLoadCallBack = CatalogWarpLoadCallBack()
        return loadCustomCatalogSon(
                parent,
                parent.catalog,
                catalogWarpLoadCallBack,
                menuCurrentIndex,
                menuMaxIndex,
                deleteType
        ).also {
            // The son walk marks only the children as lowest, so a parent that turns out childless
            // is marked here, with null as its parent.
            if (it.isEmpty()) catalogWarpLoadCallBack.lowest(parent, null)
        }
    }

    @JvmOverloads
    fun <T> loadCustomCatalogByParentId(
            parentId: String = "0",
            callBack: CatalogCustomLoadCallBack<T>,
            menuCurrentIndex: Int = 0,
            menuMaxIndex: Int = Int.MAX_VALUE,
            deleteType: Int? = 2
    ): ArrayList<T> {
        val loadCatalogByParentId = loadCatalogByParentId(parentId, deleteType)
        Log.d(TAG, "loadCustomCatalogByParentId --> parentId=${parentId}  deleteType=${deleteType} ")
        Log.d(TAG, "loadCustomCatalogByParentId --> result:${loadCatalogByParentId.size}")
        // Each matching row becomes its own subtree, added in query order, with every top node at
        // menuCurrentIndex.
        return ArrayList<T>(loadCatalogByParentId.size).apply {
            loadCatalogByParentId.forEach {
                add(
                        loadCustomCatalogByCatalog(
                                catalog = it,
                                callBack = callBack,
                                menuCurrentIndex = menuCurrentIndex,
                                menuMaxIndex = menuMaxIndex,
                                deleteType = deleteType
                        )
                )
            }
        }
    }

    @JvmOverloads
    fun <T> loadCustomCatalogById(
            id: String,
            callBack: CatalogCustomLoadCallBack<T>,
            menuCurrentIndex: Int = 0,
            menuMaxIndex: Int = Int.MAX_VALUE,
            deleteType: Int? = 2
    ): T? {
        val catalog = loadCatalog(id, deleteType)
        if (null == catalog) return null
        return loadCustomCatalogByCatalog(
                catalog = catalog,
                callBack = callBack,
                menuCurrentIndex = menuCurrentIndex,
                menuMaxIndex = menuMaxIndex,
                deleteType = deleteType
        )
    }

    @JvmOverloads
    fun <T> loadCustomCatalogByCatalog(
            catalog: Catalog,
            callBack: CatalogCustomLoadCallBack<T>,
            menuCurrentIndex: Int = 0,
            menuMaxIndex: Int = Int.MAX_VALUE,
            deleteType: Int? = 2
    ): T {
        val currentCatalog = callBack.create(catalog, menuCurrentIndex)
        // A node is lowest when its depth already exceeds menuMaxIndex, so no children are
        // queried, or when the query finds none. For example, with menuMaxIndex 0 a root at 0
        // still gets children created at 1, and those are marked lowest without going deeper.
        if (menuCurrentIndex > menuMaxIndex ||
                loadCustomCatalogSon(
                        parent = currentCatalog,
                        catalog = catalog,
                        callBack = callBack,
                        menuCurrentIndex = menuCurrentIndex + 1,
                        menuMaxIndex = menuMaxIndex,
                        deleteType = deleteType

                ).isEmpty()
        ) callBack.lowest(currentCatalog, null)
        return currentCatalog
    }

    /**
     * Recursively creates a node for every stored child of catalog at menuCurrentIndex. The
     * returned list holds only the direct children; deeper nodes are handed only to
     * createSonAfter.
     */
    @JvmOverloads
    fun <T> loadCustomCatalogSon(
            parent: T,
            catalog: Catalog,
            callBack: CatalogCustomLoadCallBack<T>,
            menuCurrentIndex: Int,
            menuMaxIndex: Int = Int.MAX_VALUE,
            deleteType: Int? = 2
    ): ArrayList<T> {
        val sonList = loadCatalogByParentId(catalog.id, deleteType)
        Log.d(TAG, "loadCustomCatalogSon --> parentId=${catalog.id}  deleteType=${deleteType} ")
        Log.d(TAG, "loadCustomCatalogSon --> result:${sonList.size}")
        return ArrayList<T>(sonList.size).apply {
            sonList.forEach {
                callBack.create(it, menuCurrentIndex).apply {
                    // Linking happens before the recursion, so a node is passed to createSonAfter
                    // before any of its own children are.
                    callBack.createSonAfter(this, parent)
                    // Leaves found here get their parent node, while top nodes from
                    // loadCustomCatalogByCatalog get null.
                    if (menuCurrentIndex > menuMaxIndex ||
                            loadCustomCatalogSon(
                                    parent = this,
                                    catalog = it,
                                    callBack = callBack,
                                    menuCurrentIndex = menuCurrentIndex + 1,
                                    menuMaxIndex = menuMaxIndex,
                                    deleteType = deleteType

                            ).isEmpty()
                    ) callBack.lowest(this, parent)
                    add(this)
                }
            }
        }
    }
}
