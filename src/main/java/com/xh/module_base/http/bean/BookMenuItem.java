/*
 * List entity for choosing textbook units to download, used as an expandable row whose children
 * are BookUnitSection items. It always reports item type 0 and level 0, so every instance is a
 * top-level row of one kind, and it keeps two independent flags for chosen and expanded state.
 */
package com.xh.module_base.http.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：课本目录下载选择实体类
 */
public class BookMenuItem extends AbstractExpandableItem<BookUnitSection> implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    boolean isChoose;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    /**
     * Stored by setSections and printed by toString; getSections does not read it.
     */
    private List<String> sections;
    private boolean isOpen = false;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * 获取课本单元
     */
    public List<BookUnitSection> getSections() {
        // Builds a new list of six fixed sections on each call, so edits to the returned list are
        // not kept.
        List<BookUnitSection> sections1 = new ArrayList<>();
        sections1.add(new BookUnitSection("初出茅庐"));
        sections1.add(new BookUnitSection("小有名气"));
        sections1.add(new BookUnitSection("名动一方"));
        sections1.add(new BookUnitSection("驰名江湖"));
        sections1.add(new BookUnitSection("江湖传说"));
        sections1.add(new BookUnitSection("传奇强者"));
        return sections1;
    }

    public void setSections(List<String> sections) {
        this.sections = sections;
    }

    @Override
    public String toString() {
        return "BookMenuItem{" +
                "sections=" + sections +
                ", isOpen=" + isOpen +
                '}';
    }
}
