/*
 * Shows one class's exam results for a task as a pull-to-refresh list under a sort header.
 * newInstance packs the tab index, task id and group id into arguments, and getBundleData hands
 * them to the presenter. The presenter drives loading and reports back through refreshSuccess,
 * refreshError and notifyActivityBottomView. Clicking a viewable entry sends the viewable entries
 * to the host's TabCallback. If the host returns true, the list refreshes the next time the
 * fragment resumes.
 */
package com.xh.module.checkhomework.ui.impl;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.adapter.ExamTaskDetailAdapter;
import com.xh.module.checkhomework.contract.ExamTaskDetailContract;
import com.xh.module.checkhomework.contract.ExamTaskDetailTabContract;
import com.xh.module.checkhomework.net.model.ExamTaskDetailModel;
import com.xh.module.checkhomework.presenter.ExamTaskDetailTabPresenter;
import com.xh.module.checkhomework.widget.ExamTaskDetailHeaderView;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.util.OnClickHelper;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.List;

public class ExamTaskDetailTabFragment extends BaseFragment<ExamTaskDetailTabContract.View, ExamTaskDetailTabPresenter> implements ExamTaskDetailTabContract.View {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ExamTaskDetailAdapter adapter;
    private ExamTaskDetailHeaderView examTaskHeaderV;

    /**
     * These keys are written by newInstance, and the same Bundle is passed to presenter.initData.
     */
    public static final String DATA_INDEX = "index";
    public static final String DATA_TASK_ID = "taskId";
    public static final String DATA_GROUP_ID = "group_Id";
    /**
     * Set from the host's onItem result and consumed once by checkNeedRefresh in onResume.
     */
    private boolean needRefresh;

    /**
     * index must equal this tab's page position in the host pager, since the host compares it with
     * viewPager.getCurrentItem().
     */
    public static ExamTaskDetailTabFragment newInstance(int index, String taskId, long groupId) {
        ExamTaskDetailTabFragment fragment = new ExamTaskDetailTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DATA_INDEX, index);
        bundle.putString(DATA_TASK_ID, taskId);
        bundle.putLong(DATA_GROUP_ID, groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.check_homework_fragment_exam_tab;
    }

    @Override
    protected void getBundleData() {
        presenter.initData(getArguments());
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.rcv);
        examTaskHeaderV = findViewById(R.id.exam_task_header_v);
        initRcv();
        initHeader();
    }

    @Override
    public ExamTaskDetailTabPresenter initPresenter() {
        return new ExamTaskDetailTabPresenter();
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // 只初始化一次
        if (examTaskHeaderV != null) {
            examTaskHeaderV.setCurrentIndex(2);
        }
    }

    @Override
    protected void onUserVisible() {
        // Each time the tab becomes visible, the presenter decides what to do.
        presenter.onUserVisible();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the report page can trigger the pending
        // refresh.
        checkNeedRefresh();
    }

    private void initRcv() {
        this.adapter = new ExamTaskDetailAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(this.adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // A second tap within the fast-double-click window is dropped.
                if (!OnClickHelper.isFastDoubleClick()) {
                    final ExamTaskDetailModel.ExamsBean entity = (ExamTaskDetailModel.ExamsBean) adapter.getItem(position);
                    // Only entries whose canLook is true, shown with view type 0, react to a tap.
                    if (null != entity && entity.canLook()) {
                        int itemType = adapter.getItemViewType(position);
                        if (itemType == 0) {
                            // 通知父控件打开activity
                            notifyTabOnItem(ExamTaskDetailTabFragment.this.adapter.getData(), position);
                        }
                    }
                }
            }
        });
    }

    private void initHeader() {
        // The new sort is stored first, then autoRefresh fires onRefresh, so presenter.refresh
        // loads with that sort.
        examTaskHeaderV.setCallback(sort -> {
            presenter.setSort(sort);
            refreshLayout.autoRefresh();
        });
        // Reports true only while no refresh is running; the header consults this controller.
        examTaskHeaderV.setController(() -> refreshLayout.getState() == RefreshState.None);
    }


    /**
     * 从其他页面返回时按需刷新
     */
    private void checkNeedRefresh() {
        if (needRefresh) {
            // The flag is cleared before refreshing, so one return from the report page triggers
            // one refresh. The layout may still be null if the view was never created.
            needRefresh = false;
            SmartRefreshLayout lay = this.refreshLayout;
            if (lay != null) {
                lay.autoRefresh();
            }
        }
    }


    public interface TabCallback {
        /**
         * 点击item触发
         */
        boolean onItem(int index, List<ExamTaskDetailModel.ExamsBean> exams, int position);
    }

    // 刷新回调
    @Override
    public void refreshSuccess(ExamTaskDetailModel data) {
        // Scrolls before swapping data so the new list starts at its first row. finishRefresh ends
        // the pull indicator here and in refreshError alike.
        scrollToTop();
        adapter.setNewData(data.getExams());
        refreshLayout.finishRefresh();
    }

    /**
     * 滑动到顶部
     */
    private void scrollToTop() {
        try {
            RecyclerView recyclerView = this.recyclerView;
            // canScrollVertically(-1) is false when the list is already at the top, and then
            // nothing is done.
            if (recyclerView != null && recyclerView.canScrollVertically(-1)) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // An offset of 0 places item 0 flush with the top edge.
                    if (layoutManager instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
                    } else {
                        layoutManager.scrollToPosition(0);
                    }
                }
            }
        } catch (Exception ex) {
            // Scroll failures are only logged and do not stop the data update.
            ex.printStackTrace();
        }
    }

    @Override
    public void refreshError() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void notifyActivityBottomView(int index, String score, String time) {
        FragmentActivity activity = getActivity();
        // Sends presenter.getIndex() to the host, not the index argument.
        if (activity instanceof ExamTaskDetailContract.View) {
            ((ExamTaskDetailContract.View) activity).changeBottomControlView(presenter.getIndex(), score, time);
        }
    }

    /**
     * 通知外部tab监听器
     */
    private void notifyTabOnItem(List<ExamTaskDetailModel.ExamsBean> data, int position) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ExamTaskDetailTabFragment.TabCallback) {
            ExamTaskDetailTabFragment.TabCallback listener = (ExamTaskDetailTabFragment.TabCallback) activity;
            // Only entries with canLook go to the host, and the click position is remapped.
            // Example: [A yes, B no, C yes, D yes] with D tapped at 3 gives the list [A, C, D];
            // the loop over positions 0 to 2 counts A and C, so filteredPosition is 2, which is D.
            Observable<ExamTaskDetailModel.ExamsBean> ob = Observable.fromIterable(data);
            ob.filter(ExamTaskDetailModel.ExamsBean::canLook)
                    .toList()
                    .filter(list -> !list.isEmpty())
                    .doOnSuccess(list -> {
                        // The clicked position is mapped from the full list to the filtered list
                        // that is passed.
                        int filteredPosition = 0;
                        for (int i = 0; i < position; i++) {
                            if (data.get(i).canLook()) {
                                filteredPosition++;
                            }
                        }
                        // The host's answer becomes the refresh-on-resume flag.
                        needRefresh = listener.onItem(presenter.getIndex(), list, filteredPosition);
                    })
                    .onErrorResumeNext(Maybe.never())
                    .subscribe();
        }
    }
}
