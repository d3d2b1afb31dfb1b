/*
 * One page of a statistics list hosted inside SeaStatisticsActivity. The Bundle given to
 * getInstance reaches presenter.initData through getBundleData. initView then uses
 * presenter.isMachine to show one of two header containers. On first becoming visible, the
 * fragment reads the filter type and sort order from the host and calls presenter.refressh. On
 * later visibility it passes the same values to presenter.checkRefresh. The host can also push new
 * values through refressh, and results come back through updateUI.
 */
package com.xh.module_seaworld.mvp.ui.impl;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module_base.base.BaseFragment;
import com.xh.module_seaworld.R;
import com.xh.module_seaworld.common.adapter.SeaStatisticAdapter;
import com.xh.module_seaworld.common.annotation.SortEnum;
import com.xh.module_seaworld.common.bean.XHStatisticEntity;
import com.xh.module_seaworld.mvp.presenter.impl.SeaStatisticSubPresenter;
import com.xh.module_seaworld.mvp.ui.ISeaFragment;
import com.xh.module_seaworld.mvp.ui.ISeaStatisticSubView;

import java.util.List;

/**
 * 功能描述  问答统计子列表
 */

public class SeaStatisticSubFragment extends BaseFragment<ISeaStatisticSubView, SeaStatisticSubPresenter> implements ISeaStatisticSubView, ISeaFragment {
    private RecyclerView mRecyclerView;
    private SeaStatisticAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;


    @Override
    public int layoutId() {
        return R.layout.sw_fragment_sea_statistic_sub;
    }

    @Override
    public SeaStatisticSubPresenter initPresenter() {
        return new SeaStatisticSubPresenter();
    }

    @Override
    protected void getBundleData() {
        presenter.initData(getArguments());
    }

    /**
     * Arguments must be set through this factory, because getBundleData reads getArguments to
     * initialise the presenter.
     */
    public static SeaStatisticSubFragment getInstance(Bundle bundle) {
        SeaStatisticSubFragment fragment = new SeaStatisticSubFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

        FragmentActivity activity = getActivity();
        // The instanceof check also rejects null, so if the fragment is detached or hosted
        // elsewhere no first load happens.
        if (activity != null && activity instanceof SeaStatisticsActivity) {
            SeaStatisticsActivity statisticsActivity = (SeaStatisticsActivity) activity;
            int type = statisticsActivity.getFilterType();
            SortEnum sortEnum = statisticsActivity.getSortEnum();
            presenter.refressh(type, sortEnum);
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();

        // Unlike the first-visible path, this cast is unchecked, so it requires an attached
        // SeaStatisticsActivity host.
        SeaStatisticsActivity activity = (SeaStatisticsActivity) getActivity();
        int type = activity.getFilterType();
        SortEnum sortEnum = activity.getSortEnum();
        presenter.checkRefresh(type, sortEnum);
    }

    @Override
    public void initView() {
        // Exactly one of the two header containers is made visible, depending on whether the
        // presenter is in machine mode.
        if (presenter.isMachine()){
            mRootView.findViewById(R.id.sw_ll_statistic_man_machine_container).setVisibility(View.VISIBLE);
        }else {
            mRootView.findViewById(R.id.sw_ll_statistic_audio_container).setVisibility(View.VISIBLE);
        }
        mRecyclerView = mRootView.findViewById(R.id.sw_rv);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // adapter
        mAdapter = new SeaStatisticAdapter(null);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        v.getId();
    }

    @Override
    public void updateUI(List<XHStatisticEntity> entities) {
        if (mAdapter != null) {
            mAdapter.setNewData(entities);
            // After new data arrives, the list smooth-scrolls back to the top only if it was
            // scrolled away from the top. For example, if the first visible position is 5, it
            // scrolls to 0. If the first visible position is 0, or -1 because no rows are laid
            // out, it does not scroll.
            if (mRecyclerView != null && mLayoutManager != null && mAdapter.getItemCount() > 0 && mLayoutManager.findFirstVisibleItemPosition() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void refressh(int type, SortEnum sortEnum) {
        if (presenter != null) {
            presenter.refressh(type, sortEnum);
        }
    }
}
