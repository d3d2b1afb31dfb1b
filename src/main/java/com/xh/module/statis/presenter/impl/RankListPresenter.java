/*
 * Resolves the user's classes and builds one ranking page fragment for each class. initData first
 * tries the local class table. If that is empty, it asks the modulemine component for getClassInfo
 * asynchronously, with the result delivered on the main thread. Either way the view gets the
 * classes and their fragments through initViewPager. The fragment list is built once, and later
 * calls to initFragment or getFragmentList return that same list.
 */
package com.xh.module.statis.presenter.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.xh.library.data.DBFactory;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module.statis.presenter.IRankListPresenter;
import com.xh.module.statis.ui.IRankView;
import com.xh.module.statis.ui.impl.RankListChildFragment;
import com.xh.module_base.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class RankListPresenter extends XhBasePresenter<IRankView> implements IRankListPresenter {
    
    /**
     * Read in initData and copied into every child fragment, so it must be set before the first
     * initFragment call.
     */
    private int bookTypeId;

    /**
     * Stays null until initData runs; after that it holds the local or remote class list.
     */
    private List<ClassInfo> classInfos;
    /**
     * Shared by initFragment and getFragmentList; once it has entries it is never rebuilt.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void initData(Bundle bundle) {
        bookTypeId = bundle.getInt("BOOK_TYPE");
        // The local database is checked first; the component call below happens only when this
        // query returns no classes.
        classInfos = DBFactory.getClassInfoService().queryBuilder().list();
        if (Utils.isListEmpty(classInfos)) {
            //异步调用
            CC.obtainBuilder("modulemine")
                    .setActionName("getClassInfo")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            // On failure the view gets the status "-1" and the component's error
                            // message, and no fragments are built.
                            if (result.isSuccess()){
                                // Unchecked cast: the component's unnamed data item must be a List
                                // of ClassInfo, or a ClassCastException follows when it is used.
                                classInfos = (List<ClassInfo>) result.getDataItemWithNoKey();
                                if (mView != null) {
                                mView.initViewPager(classInfos,initFragment(classInfos));
                                }
                            }else {
                                if (mView != null){
                                    mView.requestFailed("-1",result.getErrorMessage(),null,null);
                                }
                            }
                        }
                    });
        }else {
            if (mView != null && !Utils.isListEmpty(classInfos)) {
                mView.initViewPager(classInfos,initFragment(classInfos));
            }
        }
        
    }

    /**
     * Builds the pages on first use if the classes are known but the pages are not yet built;
     * returns an empty list while the classes are still unknown.
     */
    public List<Fragment> getFragmentList(){
        if (fragmentList.size() == 0 && classInfos != null){
            initFragment(classInfos);
        }
        return fragmentList;
    }

    @Override
    public List<Fragment> initFragment(List<ClassInfo> classInfoList) {
        // Guard that builds the pages only once: if the first call gets 3 classes, a later call
        // with 4 classes still returns the original 3 fragments.
        if (fragmentList.size() == 0){
            for (ClassInfo classInfo : classInfoList) {
                Fragment rankListChildFragment = new RankListChildFragment();
                Bundle bundle = new Bundle();
                // These argument keys must match what RankListChildPresenter.initIntentData reads.
                bundle.putInt("BOOK_TYPE",bookTypeId);
                bundle.putSerializable("CLASS_INFO",classInfo);
                rankListChildFragment.setArguments(bundle);
                fragmentList.add(rankListChildFragment);
            }
        }
        return fragmentList;
        
    }
    
}
