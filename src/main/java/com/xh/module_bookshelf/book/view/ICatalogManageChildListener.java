/*
 * Callbacks for a select-all toggle and for saving an on/off state.
 */
package com.xh.module_bookshelf.book.view;

/**
 * 子列表的事件监听
 */
public interface ICatalogManageChildListener {

    void selectAll(boolean isSelectAll);

    void saveSelectStatus(boolean isOn);
}
