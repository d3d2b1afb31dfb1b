/*
 * Callbacks that turn catalogs into a tree of T: create a node, link a child to its parent, and
 * handle the deepest nodes.
 */
package com.xh.tingsd.resource.bookcontent.call

import com.xh.tingsd.resource.bookcontent.entity.Catalog

interface CatalogCustomLoadCallBack<T> {

    /**
     * 创建
     */
    fun create(catalog: Catalog, menuIndex: Int): T

    /**
     * 子类创建之后
     */
    fun createSonAfter(son: T, parent: T)

    /**
     * 最深层级时
     */
    fun lowest(current: T, parent: T?){

    }
}
