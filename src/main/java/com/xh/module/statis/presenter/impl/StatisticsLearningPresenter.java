/*
 * Loads the user's classes through the model and, once they arrive and at least the fixed delay
 * has passed, builds one child statistics fragment per class and hands both lists to the view.
 * Unlike the ranking presenters, it keeps no fragment list and builds a new one on each load.
 */
package com.xh.module.statis.presenter.impl;

import androidx.fragment.app.Fragment;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.model.IStatisticsLearningModel;
import com.xh.module.statis.model.impl.StatisticsLearningModel;
import com.xh.module.statis.presenter.IStatisticsLearningPresenter;
import com.xh.module.statis.ui.IStatisticsLearningView;
import com.xh.module.statis.ui.impl.LearnStatisticsChildFragment;
import com.xh.module_base.base.BasePresenter;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StatisticsLearningPresenter extends BasePresenter<IStatisticsLearningView> implements IStatisticsLearningPresenter {

    private final static String TAG = "StatisticsLearning";
    /**
     * Set once in the constructor and used only by loadClassInfo.
     */
    private IStatisticsLearningModel model;

    public StatisticsLearningPresenter() {
        model = new StatisticsLearningModel();
    }

    @Override
    public void getClazzInfo() {
        //[班级信息加载成功且至少等待500毫秒后才加载页面]
        autoRequest(loadClassInfo(), new Consumer<List<ClassInfo>>() {
            @Override
            public void accept(List<ClassInfo> classInfoList) throws Exception {
                // Without an attached view, nothing is built.
                if (mView != null) {
                    List<Fragment> statisticsPagerFragmentList = initFragment(classInfoList);
                    mView.initViewPager(statisticsPagerFragmentList, classInfoList);
                }
            }
        });
    }

    private Single<List<ClassInfo>> loadClassInfo() {
        // zip waits for both sources and keeps only the class list. A 200ms load is delivered at
        // about 500ms, and an 800ms load at about 800ms. If loadClass fails, the zipped Single
        // fails and the timer value is never used.
        return Single.zip(model.loadClass(), Single.timer(500L, TimeUnit.MILLISECONDS), new BiFunction<List<ClassInfo>, Long, List<ClassInfo>>() {
            @Override
            public List<ClassInfo> apply(List<ClassInfo> classInfoList, Long aLong) throws Exception {
                return classInfoList;
            }
        });
    }

    /**
     * A new list is built on each call, one fragment per class in input order; an empty input
     * gives an empty list.
     */
    private List<Fragment> initFragment(List<ClassInfo> classInfoList) {
        List<Fragment> fragments = new ArrayList<>();
        for (ClassInfo classInfo : classInfoList) {
            fragments.add(LearnStatisticsChildFragment.newInstance(classInfo));
        }
        return fragments;
    }
}
