/*
 * Section-level list item built from a Catalog. Its item type is always SECTION, and its open
 * state is derived from an int lock status.
 */
package com.xh.module_seaworld.common.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.library.data.entity.question.Catalog;
import com.xh.module_seaworld.common.annotation.ItemType;

public class XHSectionEntity extends Catalog implements MultiItemEntity {
 /**
  * Defaults to 0, which getIsOpened reads as not opened; only the value 1 counts as opened.
  */
 int lockStatus=0;

    public XHSectionEntity() {
    }

    /**
     * Copies the same nine Catalog fields as XHCatalogEntity; the no-arg constructor leaves them
     * unset.
     */
    public XHSectionEntity(Catalog catalog) {
        setId(catalog.getId());
        setBookId(catalog.getBookId());
        setIndex(catalog.getIndex());
        setName(catalog.getName());
        setCount(catalog.getCount());
        setDeleteType(catalog.getDeleteType());
        setParentId(catalog.getParentId());
        setCodes(catalog.getCodes());
        setTotal(catalog.getTotal());
    }


    public int getLockStatus() {
        return lockStatus;
    }

    public boolean getIsOpened() {
        return lockStatus==1;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    @Override
    public int getItemType() {
        return ItemType.SECTION;
    }

}
