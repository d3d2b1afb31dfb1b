/*
 * Loads the class selection menus, both official and self-built, each with its students, and saves
 * per-class fractions for oral or non-oral mode. loadClassStu and loadSelfBuiltStu fill the
 * student lists of the menus the loaders build.
 */
package com.xh.module.assignhomework.model;

import com.xh.library.data.bean.BaseClass;
import com.xh.module.assignhomework.bean.ClassMenuItem;

import io.reactivex.Single;

import java.util.List;

public interface SelectClassModel {

    Single<List<ClassMenuItem>> loadAllClassMenu(boolean isOral);

    Single<List<ClassMenuItem>> loadClassMenu(boolean isOral);

    Single<List<ClassMenuItem>> loadSelfBuiltMenu(boolean isOral);

    Single<List<BaseClass>> saveFraction(List<BaseClass> baseClassList, boolean oral);

    Single<List<ClassMenuItem>> loadClassStu(List<ClassMenuItem> classMenuItems);

    Single<List<ClassMenuItem>> loadSelfBuiltStu(List<ClassMenuItem> items);
}
