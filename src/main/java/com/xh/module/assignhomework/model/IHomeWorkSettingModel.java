/*
 * Loads the classes that a saved homework setting refers to, prepared for oral or non-oral mode,
 * and submits a finished homework release, reporting the result through a callback.
 */
package com.xh.module.assignhomework.model;

import com.xh.library.data.bean.BaseClass;
import com.xh.module.assignhomework.bean.HomeWorkSettingSaveBean;
import com.xh.module.assignhomework.bean.TaskReleaseInputDTO;
import com.xh.module_base.http.BaseRequestCallBack;

import io.reactivex.Single;

import java.util.List;

public interface IHomeWorkSettingModel {

    Single<List<BaseClass>> loadClass(List<HomeWorkSettingSaveBean.SaveClass> classs, boolean isOral);

    void submitHomework(TaskReleaseInputDTO submitDate, BaseRequestCallBack<String> callBack);
}
