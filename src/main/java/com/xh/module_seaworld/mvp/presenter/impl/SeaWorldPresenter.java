/*
 * Holds the presenter state for the sea world view: a SeaWorldModel and the category list read
 * from GsonUtils when the presenter is built.
 */
package com.xh.module_seaworld.mvp.presenter.impl;

import com.xh.library.data.bean.Category;
import com.xh.library.data.utils.ListUtils;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.util.GsonUtils;
import com.xh.module_seaworld.mvp.model.impl.SeaWorldModel;
import com.xh.module_seaworld.mvp.presenter.ISeaWorldPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaWorldView;

import java.util.List;

public class SeaWorldPresenter extends BasePresenter<ISeaWorldView> implements ISeaWorldPresenter {

    private SeaWorldModel mModel = new SeaWorldModel();

    /**
     * Evaluated once at construction and passed through ListUtils.safeNoNullList.
     */
    private List<Category> categories = ListUtils.safeNoNullList(GsonUtils.getInstance().getCategoryNotArrangeList());

}
