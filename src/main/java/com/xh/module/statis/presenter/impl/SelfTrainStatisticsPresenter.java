/*
 * Resolves the user's classes and builds one statistics page per class, each tagged with the
 * category id taken from the Bundle. initData should run before initSttlVP, because the category
 * id is copied into the fragments when they are built. Classes come from the local table, or, when
 * it is empty, from an asynchronous modulemine getClassInfo call answered on the main thread.
 * getFragment builds the list only once.
 */
package com.xh.module.statis.presenter.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.xh.library.data.DBFactory;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.presenter.ISelfTrainStatisticsPresenter;
import com.xh.module.statis.ui.ISelfTrainStatisticsView;
import com.xh.module.statis.ui.impl.StatisticsPagerFragment;
import com.xh.module_base.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class SelfTrainStatisticsPresenter extends XhBasePresenter<ISelfTrainStatisticsView> implements ISelfTrainStatisticsPresenter {

    private List<ClassInfo> classInfos;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Stays 0 unless initData runs; fragments built before initData therefore carry BOOK_TYPE 0.
     */
    private int mCategoryId =0;

    @Override
    public void initSttlVP() {
        // Local classes are used if there are any; only an empty result triggers the remote
        // component call.
        classInfos = DBFactory.getClassInfoService().queryBuilder().list();
        if (Utils.isListEmpty(classInfos)) {
            //异步调用
            CC.obtainBuilder("modulemine")
                    .setActionName("getClassInfo")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            if (result.isSuccess()){
                                // Unchecked cast: the component's unnamed data item must be a List
                                // of ClassInfo.
                                classInfos = (List<ClassInfo>) result.getDataItemWithNoKey();
                                if (mView != null) {
                                    mView.initSttlCVP(classInfos,getFragment(classInfos));
                                }
                            }else {
                                // On failure the view gets the status "-1" and the error message,
                                // and classInfos keeps the empty local result.
                                if (mView != null){
                                    mView.requestFailed("-1",result.getErrorMessage(),null,null);
                                }
                            }
                        }
                    });
        }else {
            if (mView != null && !Utils.isListEmpty(classInfos)) {
                mView.initSttlCVP(classInfos,getFragment(classInfos));
            }
        }
        
    }

    /**
     * Returns the list without building it, so it stays empty until getFragment has run.
     */
    public List<Fragment> getFragmentList(){
        return fragmentList;
    }

    @Override
    public List<Fragment> getFragment(List<ClassInfo> classInfoList) {
        // Built once: later calls return the first set of fragments whatever list is passed in.
        if (fragmentList.size() == 0){
            for (ClassInfo classInfo : classInfoList) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("CLASS_INFO",classInfo);
                StatisticsPagerFragment oneFragment = new StatisticsPagerFragment();
                // mCategoryId is read at build time, so a later initData call does not change
                // fragments that already exist.
                bundle.putInt("BOOK_TYPE",mCategoryId);
                oneFragment.setArguments(bundle);
                fragmentList.add(oneFragment);
            }
        }
        return fragmentList;
    }

    @Override
    public void initData(Bundle bundle) {
        mCategoryId = bundle.getInt("BOOK_TYPE");
    }


}
