/*
 * Loads class info as an RxJava Single that either emits one list or fails.
 */
package com.xh.module.statis.model;

import com.xh.library.data.entity.ClassInfo;

import io.reactivex.Single;

import java.util.List;

public interface IStatisticsLearningModel {
    /**
     * 获取班级
     */
    Single<List<ClassInfo>> loadClass();

}
