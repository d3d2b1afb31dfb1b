/*
 * Wraps one Catalog as a node in an expandable, multi-type list tree, and menuIndex serves as both
 * its level and the input to its item type. Selection uses two flags. canSelect decides which
 * direct children canSelectChild returns, and select is the state that updateChildSelect writes to
 * them and isParentSelect reads back. Equality and hashing go by the wrapped catalog alone.
 */
package com.xh.tingsd.bussiness.bookhelper.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.tingsd.resource.bookcontent.entity.Catalog
import com.xh.tingsd.resource.bookcontent.entity.QuestionProperty
import java.io.Serializable

class CatalogMenu(var catalog: Catalog, var menuIndex: Int) : AbstractExpandableItem<CatalogMenu>(), MultiItemEntity, Serializable {

    var parent: Catalog? = null

    var questionPropertyList: List<QuestionProperty>? = null

    var select = false

    var canSelect = false

    override fun getLevel(): Int {
        return menuIndex
    }

    // 0: has children, 1: lowest item, 2: lowest item on the first level
    override fun getItemType(): Int {
        // A node with sub items is type 0 at any level; a leaf at menuIndex 1 is type 2, and a
        // leaf at menuIndex 2 is type 1.
        return if (isLowest) {
            if (menuIndex == 1) {
                2
            } else {
                1
            }
        } else {
            0
        }
    }

    val isLowest: Boolean
        get() = !hasSubItem()

    val isParentSelect: Boolean
        get() {
            val children = canSelectChild
            // With no selectable children the parent never counts as selected, though the loop
            // below would pass on an empty list.
            if (children.isEmpty()) {
                return false
            }
            for (child in children) {
                if (!child.select) {
                    return false
                }
            }
            return true
        }

    val catalogId: String
        get() = catalog.id ?: ""

    val catalogName: String
        get() = catalog.name ?: ""

    /**
     * Only direct children with canSelect set change; deeper levels and this node keep their
     * state.
     */
    fun updateChildSelect(select: Boolean): List<CatalogMenu> {
        val children = canSelectChild
        for (child in children) {
            child.select = select
        }
        return children
    }

    val canSelectChild: MutableList<CatalogMenu>
        get() {
            // Builds a new list on each call, so changing it leaves the tree as it is; a null
            // subItems gives an empty list.
            val items = subItems
            if (items != null) {
                val children: MutableList<CatalogMenu> = ArrayList()
                run {
                    items.forEach loop@{ child: CatalogMenu? ->
                        if (!child!!.canSelect) {
                            return@loop
                        }
                        children.add(child)
                    }
                }
                return children
            }
            return ArrayList()
        }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that: CatalogMenu = o as CatalogMenu

        return catalog == that.catalog
    }

    override fun hashCode(): Int {
        return catalog.hashCode()
    }
}
