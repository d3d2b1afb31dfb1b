/*
 * Placeholder bottom row for the expandable list. It reports item type CHATER_BOTTOM at level 0,
 * never has children and always stays collapsed.
 */
package com.xh.module_seaworld.common.bean;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.module_seaworld.common.annotation.ItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟的底部
 */
public class XHFakeBottomEntity implements MultiItemEntity, IExpandable<XHFakeBottomEntity> {
    @Override
    public List<XHFakeBottomEntity> getSubItems() {
        return new ArrayList<>();
    }

    @Override
    public int getItemType() {
        return ItemType.CHATER_BOTTOM;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    /**
     * Expansion requests are ignored, so isExpanded keeps returning false.
     */
    @Override
    public void setExpanded(boolean expanded) {

    }
}
