/*
 * Wraps a catalog with its menu index and child wraps, forming a tree; haveSon is true once
 * children exist.
 */
package com.xh.tingsd.resource.bookcontent.bean

import com.xh.tingsd.resource.bookcontent.entity.Catalog

open class CatalogWarp(val catalog: Catalog, val menuIndex: Int) {

    var sonCatalogs: ArrayList<CatalogWarp> = arrayListOf()

    var warpName = ""

    /**
     * 有子目录
     */
    val haveSon: Boolean
        get() = !sonCatalogs.isEmpty()
}
