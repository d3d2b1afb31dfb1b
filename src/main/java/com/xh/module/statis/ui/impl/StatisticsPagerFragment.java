/*
 * Shows one class's self-training rows for the chosen time range and sort key. The fragment
 * arguments go to the presenter in initView. Each time the page becomes visible, the first time
 * included, refresh reads dimGroupId and sortBy from the host SelfTrainIngDetailsActivity and asks
 * the presenter for data. showSelfTraining receives the result and either lists it or shows the
 * empty view.
 */
package com.xh.module.statis.ui.impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.statis.R;
import com.xh.module.statis.adapter.SelfTrainItemAdapter;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.common.interfaces.FragmentCommonListener;
import com.xh.module.statis.presenter.impl.StatisticsPagerPresenter;
import com.xh.module.statis.ui.IStatisticsPagerView;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.util.Utils;
import com.xh.module_base.util.ViewUitls;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习统计-自主训练-统计分类
 */
public class StatisticsPagerFragment extends BaseFragment<IStatisticsPagerView, StatisticsPagerPresenter> implements IStatisticsPagerView, FragmentCommonListener {

    private RecyclerView rv;
    private SelfTrainItemAdapter selfTrainItemAdapter;
    /**
     * This list is handed to the adapter at setup; later results replace it through setNewData.
     */
    List<HearRankDTO> dataList = new ArrayList<>();
    private View emptyDataView;
    @Override
    public int layoutId() {
        return R.layout.fragment_statistics_pager;
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    public void initView() {
        emptyDataView = mRootView.findViewById(R.id.empty_default_ll);
        presenter.initData(getArguments());
        rv = mRootView.findViewById(R.id.rv);
        ViewUitls.initRv(getActivity(), rv);
        // The adapter starts out with the empty field list, so nothing is shown until data
        // arrives.
        selfTrainItemAdapter = new SelfTrainItemAdapter(dataList);
        rv.setAdapter(selfTrainItemAdapter);
    }

    @Override
    protected void onFirstUserVisible() {
        // Loads data the first time the page is shown; onUserVisible repeats this on each later
        // showing.
        refresh();
    }

    @Override
    protected void onUserVisible() {
        refresh();
    }

    @Override
    public StatisticsPagerPresenter initPresenter() {
        return new StatisticsPagerPresenter();
    }


    @Override
    public void refresh() {
        try {
            // If the host is a different activity, the cast throws and the exception is caught and
            // logged, so data loads only inside SelfTrainIngDetailsActivity.
            SelfTrainIngDetailsActivity parentActivity = (SelfTrainIngDetailsActivity)getActivity();
            if(parentActivity != null){
                int dimGroupId = parentActivity.getDimGroupId();
                String sortBy = parentActivity.getSortBy();
                presenter.getStudentStudyInfo(dimGroupId,sortBy);
            }
        }catch (Exception e){
            XHLog.e("Exception", e.toString());
        }

    }

    @Override
    public void showSelfTraining(List<HearRankDTO> dataList) {
        if (!Utils.isListEmpty(dataList)) {
            // The first entry is dropped before display; for example, four entries show as three
            // rows.
            dataList.remove(0);
            selfTrainItemAdapter.setNewData(dataList);
            emptyDataView.setVisibility(View.GONE);
        } else {
            // Old rows are cleared in place only if there are any, and then the list is redrawn
            // empty.
            if (!Utils.isListEmpty(selfTrainItemAdapter.getData())) {
                selfTrainItemAdapter.getData().clear();
                selfTrainItemAdapter.notifyDataSetChanged();
            }
            emptyDataView.setVisibility(View.VISIBLE);

        }
    }

}
