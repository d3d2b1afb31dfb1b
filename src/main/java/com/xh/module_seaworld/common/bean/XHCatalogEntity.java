/*
 * Wraps a Catalog as a node of an expandable multi-type list. The constructor copies the catalog
 * fields, deepth sets both the level and the item type, and an optional child list holds nested
 * nodes. The child helpers create that list on first add and treat a null list as empty, so a node
 * is a leaf until addSubItem or setSubItems is called. Expansion state and a status flag are kept
 * per node; they default to collapsed and to UserInfoUtil.getSeaCatalogDef() respectively.
 */
package com.xh.module_seaworld.common.bean;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.library.data.entity.question.Catalog;
import com.xh.module_base.util.UserInfoUtil;
import com.xh.module_seaworld.common.annotation.ItemType;

import java.util.ArrayList;
import java.util.List;

public class XHCatalogEntity extends Catalog implements MultiItemEntity, IExpandable<XHCatalogEntity> {
    protected List<XHCatalogEntity> mSubItems;
    protected boolean mExpandable = false;
    private int deepth=0;
    /**
     * Read once per instance at construction, so later changes to that setting do not reach
     * existing nodes.
     */
    private boolean status= UserInfoUtil.getSeaCatalogDef();
    /**
     * Copies nine fields one by one; any Catalog field not listed here keeps its default in the
     * copy.
     */
    public XHCatalogEntity(Catalog catalog) {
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
    public int getDeepth() {
        return deepth;
    }

    public void setDeepth(int deepth) {
        this.deepth = deepth;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public XHCatalogEntity(Catalog catalog, int deepth) {
        this(catalog);
        this.deepth = deepth;
    }

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.mExpandable = expanded;
    }

    @Override
    public List<XHCatalogEntity> getSubItems() {
        // Returns a fresh empty list when none is set, so items added to that result are not kept;
        // use addSubItem instead.
        if (mSubItems == null) return new ArrayList<>();
        return mSubItems;
    }

    public boolean hasSubItem() {
        return (mSubItems != null && mSubItems.size() > 0);
    }

    public void setSubItems(List<XHCatalogEntity> list) {
        mSubItems = list;
    }

    /**
     * Gets child item by index. If the index over children's size, null will be returned.
     */
    public XHCatalogEntity getSubItem(int index) {
        if (hasSubItem()) {
            if(index < mSubItems.size()) {
                return mSubItems.get(index);
            }
        }
        return null;
    }

    public int getSubItemPosition(XHCatalogEntity subItem){
        return mSubItems!=null?mSubItems.indexOf(subItem):-1;
    }

    public void addSubItem(XHCatalogEntity subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    /**
     * @see #addSubItem(XHCatalogEntity)
     */
    public void addSubItem(int position, XHCatalogEntity subItem) {
        // Out-of-range positions, including -1 and size(), append at the end instead of throwing;
        // e.g. position 5 on a 3-item list appends the item at index 3.
        if (mSubItems == null || position < 0 || position >= mSubItems.size()) {
           addSubItem(subItem);
           return;
        }
        mSubItems.add(position, subItem);
    }

    public boolean contains(XHCatalogEntity subItem){
        return mSubItems!=null&& mSubItems.contains(subItem);
    }
    public boolean removeSubItem(XHCatalogEntity subItem){
        return mSubItems!=null&&mSubItems.remove(subItem);
    }

    public boolean removeSubItem(int position){
        if (mSubItems != null && position >= 0 && position < mSubItems.size()) {
            mSubItems.remove(position);
            return  true;
        }
       return false;
    }

    @Override
    public int getLevel() {
        return deepth;
    }

    @Override
    public int getItemType() {
        // Depth 0 maps to CHATER_TOP, depth 1 to SECTION, and any other depth, such as 2, to NONE
        // (-1).
        switch (deepth){
            case 0:
                return ItemType.CHATER_TOP;
            case 1:
                return ItemType.SECTION;
            default:
                return ItemType.NONE;
        }
    }
}
