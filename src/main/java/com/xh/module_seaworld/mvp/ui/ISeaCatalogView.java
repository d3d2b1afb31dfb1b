/*
 * View contract that either takes a fresh list of multi-type adapter items or is asked to redraw
 * what it already holds.
 */
package com.xh.module_seaworld.mvp.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface ISeaCatalogView extends IBaseView {

    void refreshUI();

    void updateUI(List<MultiItemEntity> data);

}
