/*
 * Resolves a saved list of class references into live class objects for a homework release, and
 * passes submissions to the homework service. Official and self-built classes are loaded together
 * and merged, then initialised for oral or non-oral mode. A class is kept only when it appears in
 * the saved list and has at least one student.
 */
package com.xh.module.assignhomework.model.impl;

import com.xh.library.data.bean.BaseClass;
import com.xh.module.assignhomework.bean.HomeWorkSettingSaveBean;
import com.xh.module.assignhomework.bean.TaskReleaseInputDTO;
import com.xh.module.assignhomework.data_model.ClassModel;
import com.xh.module.assignhomework.model.IHomeWorkSettingModel;
import com.xh.module.assignhomework.model.service.AssignHomeworkService;
import com.xh.module_base.http.BaseRequestCallBack;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class HomeWorkSettingModel implements IHomeWorkSettingModel {

    private static final String TAG = "HomeWorkSettingModel";

    @Override
    public void submitHomework(TaskReleaseInputDTO submitDate, BaseRequestCallBack<String> callBack) {
        AssignHomeworkService.submitHomework(submitDate, callBack);
    }

    @Override
    public Single<List<BaseClass>> loadClass(List<HomeWorkSettingSaveBean.SaveClass> classs, boolean isOral) {
        // A class survives only if its temp id matches a saved id and its student count is
        // positive, so an empty saved list yields an empty result.
        return load()
                .map(ClassModel.initBaseClass(isOral))
                .filter(baseClass -> have(baseClass, classs))
                .filter(baseClass -> baseClass.getStNumber() > 0)
                .toList();
    }

    /**
     * Waits for both class sources, official first and then self-built, and re-emits the merged
     * list one class at a time.
     */
    private Observable<BaseClass> load() {
        return Single.zip(ClassModel.loadClassInfo(), ClassModel.loadSelfBuiltClass(),
                (list, list1) -> {
                    List<BaseClass> baseClasses = new ArrayList<>();
                    baseClasses.addAll(list);
                    baseClasses.addAll(list1);
                    return baseClasses;
                }).toObservable().flatMap(Observable::fromIterable);
    }

    public boolean have(BaseClass bc, List<HomeWorkSettingSaveBean.SaveClass> list) {
        for (HomeWorkSettingSaveBean.SaveClass saveClass : list) {
            if (saveClass.getId() == bc.getTempId()) {
                return true;
            }
        }
        return false;
    }
}
