/*
 * Event wrapping one Catalogs object, set only in the constructor and read through a getter with
 * no setter.
 */
package com.xh.module_base.eventbus.event;

import com.xh.library.data.bean.question.Catalogs;

/**
 * description：选择的课本目录章节
 */
public class SelectBookMenuSectionEvent {

    private Catalogs bookUnitSection;

    public SelectBookMenuSectionEvent(Catalogs bookUnitSection) {
        this.bookUnitSection = bookUnitSection;
    }

    public Catalogs getBookUnitSection() {
        return bookUnitSection;
    }
}
