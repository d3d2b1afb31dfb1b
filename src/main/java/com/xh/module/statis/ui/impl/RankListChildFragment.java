/*
 * Shows one ranking list for a single course in a RecyclerView. initView hands the fragment
 * arguments to the presenter, builds the adapter over rankListBeanList and at once calls refresh.
 * refresh reads the time range and sort key from the hosting RankingListActivity and asks the
 * presenter for the list. Results come back through showRankList, which toggles the empty
 * placeholder and replaces the adapter data.
 */
package com.xh.module.statis.ui.impl;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.statis.R;
import com.xh.module.statis.adapter.RankListItemAdapter;
import com.xh.module.statis.bean.HearRankDTO;
import com.xh.module.statis.common.interfaces.FragmentCommonListener;
import com.xh.module.statis.presenter.impl.RankListChildPresenter;
import com.xh.module.statis.ui.IRankListChildView;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.util.Utils;
import com.xh.module_base.util.ViewUitls;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜单个课程列表
 */
public class RankListChildFragment extends BaseFragment<IRankListChildView, RankListChildPresenter> implements IRankListChildView, FragmentCommonListener {
    private List<HearRankDTO> rankListBeanList = new ArrayList<>();
    private RankListItemAdapter adapter;
    private RecyclerView recyclerView;
    private String sort = "avgScore";//排行榜排序方式 默认平均分
    private int dimGroupId = 5;//排行榜时间，默认  5：学期榜

    @Override
    public int layoutId() {
        return R.layout.fragment_rank_list_child;
    }

    private View emptyDefaultView;

    @Override
    public void initView() {
        emptyDefaultView = mRootView.findViewById(R.id.empty_default_ll);
        XHLog.e("mineFragment","RankListChildFragment = " + RankListChildFragment.class.getSimpleName());
        // Done before refresh below so the presenter already holds the arguments when getRankList
        // is called.
        presenter.initIntentData(getArguments());
        recyclerView = mRootView.findViewById(R.id.rv);
        ViewUitls.initRv(getActivity(), recyclerView);
        adapter = new RankListItemAdapter(rankListBeanList);
        recyclerView.setAdapter(adapter);
        //初始化获取排行榜数据
        refresh();
    }

    @Override
    public RankListChildPresenter initPresenter() {
        return new RankListChildPresenter();
    }

    @Override
    protected void getBundleData() {

    }

    @Override
    public void refresh() {
        FragmentActivity activity = getActivity();
        // Outside a RankingListActivity no request is made, and the list keeps whatever it already
        // shows.
        if (activity instanceof RankingListActivity) {
            RankingListActivity ac = (RankingListActivity) activity;
            // The sort key is read from the activity on every call, so a new choice in its sort
            // window applies on the next refresh.
            String sort = ac.getSortBy();
            dimGroupId = ac.getTimeIndex(); //1：本周榜 2：上周榜 3：本月榜 4：上月榜 5：本学期榜
            presenter.getRankList(dimGroupId, sort);
        }
    }

    //显示排行榜数据
    @Override
    public void showRankList(List<HearRankDTO> list) {
        if (Utils.isListEmpty(list)) {
            emptyDefaultView.setVisibility(View.VISIBLE);
        } else {
            emptyDefaultView.setVisibility(View.GONE);
        }
        // A null list is swapped for an empty one so the adapter always gets a list; the
        // placeholder was already made visible for this case above.
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter.setNewData(list);
    }

    @Override
    public Bundle getIntent() {
        return getArguments();
    }

}
