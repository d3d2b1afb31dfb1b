/*
 * Builds CatalogWarp trees: create wraps a catalog with its menu index, and each child is then
 * named and appended to its parent.
 */
package com.xh.tingsd.resource.bookcontent.call

import com.xh.tingsd.resource.bookcontent.bean.CatalogWarp
import com.xh.tingsd.resource.bookcontent.entity.Catalog

class CatalogWarpLoadCallBack : CatalogCustomLoadCallBack<CatalogWarp> {

    /**
     * 创建
     */
    override fun create(catalog: Catalog, menuIndex: Int): CatalogWarp {
        return CatalogWarp(catalog, menuIndex)
    }

    /**
     * 子类创建之后
     */
    override fun createSonAfter(son: CatalogWarp, parent: CatalogWarp) {

        // Only the parent's catalog name is used, not its warpName, so just one level is prefixed:
        // "Unit 1" and "Lesson 2" give "Unit 1 Lesson 2".
        son.warpName = "${parent.catalog.name} ${son.catalog.name}"

        parent.sonCatalogs.add(son)
    }

    /**
     * 最深层级时
     */
    override fun lowest(current: CatalogWarp, parent: CatalogWarp?) {
        super.lowest(current, parent)
    }

}
