/*
 * Deprecated view contract that receives a list of multi-type adapter items and is told when an
 * update succeeded.
 */
package com.xh.module_seaworld.mvp.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

@Deprecated
public interface ISeaCatalogManageView extends IBaseView {

    void updateUI(List<MultiItemEntity> data);

    void updateSuccess();

}
