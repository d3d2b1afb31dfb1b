/*
 * Top-level expandable list item holding XHSectionEntity children, fixed at level 0 with item type
 * CHATER_TOP (1); child storage and expansion come from AbstractExpandableItem.
 */
package com.xh.module_seaworld.common.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.module_seaworld.common.annotation.ItemType;

public class XHChaterEntity extends AbstractExpandableItem<XHSectionEntity> implements MultiItemEntity {
    @Override
    public int getItemType() {
        return ItemType.CHATER_TOP;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
