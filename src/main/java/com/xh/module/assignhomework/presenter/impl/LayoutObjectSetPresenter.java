/*
 * Loads the teacher's class menu and saves per-class fraction values through SelectClassModelImpl,
 * passing each success on to the attached view. Errors are left to autoRequest's default handling.
 */
package com.xh.module.assignhomework.presenter.impl;

import com.xh.library.data.bean.BaseClass;
import com.xh.module.assignhomework.bean.ClassMenuItem;
import com.xh.module.assignhomework.model.SelectClassModel;
import com.xh.module.assignhomework.model.impl.SelectClassModelImpl;
import com.xh.module.assignhomework.presenter.ILayoutObjectSetPresenter;
import com.xh.module.assignhomework.ui.ILayoutObjectSetView;
import com.xh.module_base.base.BasePresenter;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LayoutObjectSetPresenter extends BasePresenter<ILayoutObjectSetView> implements ILayoutObjectSetPresenter {
    private SelectClassModel calssModel;
    public LayoutObjectSetPresenter() {
        calssModel = new SelectClassModelImpl();
    }


    /**
     * forceUpdate is passed straight to the model's menu load.
     */
    @Override
    public void loadTecClassInfo(boolean forceUpdate) {
        loadAllClass(forceUpdate);
    }

    /**
     * On success the view receives the same value list that was passed in, not the list the model
     * returned.
     */
    @Override
    public void saveFraction(ArrayList<BaseClass> value, boolean loadSuccess) {
        Single<List<BaseClass>> single = calssModel.saveFraction(value, loadSuccess);
        autoRequest(single, new Consumer<List<BaseClass>>() {
            @Override
            public void accept(List<BaseClass> list) throws Exception {
                if (mView != null) {
                    mView.saveSuccess(value);
                }
            }
        });
    }

    /**
     * The menu reaches the view only if one is still attached when the request completes.
     */
    private void loadAllClass(boolean forceUpdate) {
        Single<List<ClassMenuItem>> source = calssModel.loadAllClassMenu(forceUpdate);

        autoRequest(source, new Consumer<List<ClassMenuItem>>() {
            @Override
            public void accept(List<ClassMenuItem> classInfoList) throws Exception {
                ILayoutObjectSetView iView = mView;
                if (iView != null) {
                    iView.loadMenuSuccess(classInfoList);
                }
            }
        });
    }




}
