/*
 * View contract for choosing target classes: receives the class menu to show, then the selected
 * classes after saving.
 */
package com.xh.module.assignhomework.ui;

import com.xh.library.data.bean.BaseClass;
import com.xh.module.assignhomework.bean.ClassMenuItem;
import com.xh.xhcore.common.base.IBaseView;

import java.util.ArrayList;
import java.util.List;

public interface ILayoutObjectSetView extends IBaseView {
    void loadMenuSuccess(List<ClassMenuItem> data);

    void saveSuccess(ArrayList<BaseClass> selectClasses);
}
