package com.xh.module.assignhomework.presenter;

import com.xh.library.data.bean.BaseClass;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.ArrayList;

/**
 * @description: 设置作业布置对象
 */
public interface ILayoutObjectSetPresenter extends IBasePresenter {

    /**
     * 获取班级tree数据
     */
    void loadTecClassInfo(boolean openNewExerciseSub);

    /**
     * 跳转下一个界面
     */
    void saveFraction(ArrayList<BaseClass> classInfos, boolean openNewExerciseSub);
}
