/*
 * One class tab of the hearing-task detail page, listing per-student Detail rows in a RecyclerView
 * inside a pull-to-refresh layout. The first time the tab becomes visible it triggers a refresh,
 * and the refresh listener asks the presenter for the list with the current sort. The presenter
 * then hands the result back through setData. Header taps re-sort the loaded rows locally through
 * SortControllerHelper, and EventBus events update or redraw the rows. Row taps open a report
 * card, using the HomeWork supplied by a parent that implements HearTaskDetailContract.Controller.
 */
package com.xh.module.checkhomework.ui.impl;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xh.library.data.bean.Detail;
import com.xh.library.data.entity.ClassInfo;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.adapter.HomeWorkHearTabAdapter;
import com.xh.module.checkhomework.contract.homework.HearTaskDetailContract;
import com.xh.module.checkhomework.contract.homework.HearTaskDetailTabContract;
import com.xh.module.checkhomework.eventbus.ChangeScoreEvent;
import com.xh.module.checkhomework.eventbus.DownloadEvent;
import com.xh.module.checkhomework.eventbus.ExOrReEvent;
import com.xh.module.checkhomework.help.DetailSortHelper;
import com.xh.module.checkhomework.presenter.HomeWorkHearDetailTabPresenter;
import com.xh.module.checkhomework.ui.FragmentSortByInterface;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.helper.SortControllerHelper;
import com.xh.module_base.manager.ExcelManager;
import com.xh.module_base.util.ViewUitls;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWorkHearTaskDetailTabFragment extends BaseFragment<HearTaskDetailTabContract.View, HomeWorkHearDetailTabPresenter>
        implements HearTaskDetailTabContract.View, ExcelManager.ExcelView, FragmentSortByInterface, HomeWorkHearTabAdapter.CallBack {


    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private HomeWorkHearTabAdapter adapter;
    private SortControllerHelper helper = new SortControllerHelper();

    @Override
    protected void getBundleData() {
    }

    /**
     * Every tab instance is created through this method so that its arguments bundle is set before
     * the fragment is attached.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new HomeWorkHearTaskDetailTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newInstance(ClassInfo classInfo, String taskId, String examTask, long endTime) {
        Bundle bundle = new Bundle();
        // Under "HOME_DEATIAL" this bundle holds the ClassInfo, while the activities put a
        // HomeWork under the same key for the reminder page. The bundle is handed to the presenter
        // in initView.
        bundle.putSerializable("HOME_DEATIAL", classInfo);
        bundle.putString("TASKID", taskId);
        bundle.putString("title", examTask);
        bundle.putLong("ENDTIME", endTime);
        Fragment fragment = newInstance(bundle);
        return fragment;
    }

    @Override
    public int layoutId() {
        return R.layout.check_homework_fragment_home_work_hear_tab;
    }

    @Override
    public void initView() {

        // The presenter reads the arguments before any list request, so a refresh never fires
        // without task data.
        presenter.init(getArguments());
        recyclerView = mRootView.findViewById(R.id.recyclerview);
        smartRefreshLayout = mRootView.findViewById(R.id.refreshLayout);
        ViewUitls.initRv(getActivity(), recyclerView);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // The current sort choice is passed along, so a reload comes back in the order picked
            // in the headers.
            presenter.getList(helper.getCurrentSortable());
        });
        // Load-more is disabled, so each refresh replaces the whole class list.
        smartRefreshLayout.setEnableLoadMore(false);

        initSortHelper();
    }

    private void initSortHelper() {
        View scoreView = findViewById(R.id.sort_score_ll);
        View answerTimesView = findViewById(R.id.sort_answerTimes_ll);
        View durationView = findViewById(R.id.sort_duration_ll);
        View handedInTimeView = findViewById(R.id.sort_handedInTime_ll);
        helper.addSortView(scoreView, answerTimesView, durationView, handedInTimeView);
        helper.setSortControllerCallBack((sortable, position) -> {
            if (adapter != null) {
                List<Detail> data = adapter.getData();
                // A sort value of 2 means ascending, and any other value passes isAsc false. For
                // example, a score header with value 2 calls DetailSortHelper.sort(rows, its
                // property name, true) and shows the result.
                boolean isAsc = sortable.getSortValue() == 2;
                List<Detail> sort = DetailSortHelper.sort(data, sortable.getPropertyName(), isAsc);
                adapter.setNewData(sort);
            }
        });
        // Called after the callback is set, so header events from this point reach the sort code.
        helper.handle();
    }

    /**
     * 设置数据
     *
     * @param list
     * @param endTime
     */
    @Override
    public void setData(List<Detail> list, long endTime, ClassInfo classInfo) {
        // The first call builds the adapter and fixes endTime and classInfo in it. Later calls
        // only swap the rows and ignore those two values. The list must be an ArrayList for the
        // cast on first use, and both branches stop the refresh spinner.
        if (adapter == null) {
            adapter = new HomeWorkHearTabAdapter(getActivity(), (ArrayList<Detail>) list, endTime, classInfo);
            adapter.setCallBack(this);
            recyclerView.setAdapter(adapter);
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishRefresh();
            adapter.setNewData(list);
        }
    }

    @Override
    public void finishRefresh() {
        // Guards against a call that arrives before initView has bound the layout.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public List<Detail> getData() {
        List<Detail> data;
        // Used by the activity's export button. Before the first load there is no adapter, so an
        // empty list is returned.
        if (adapter != null) {
            data = adapter.getData();
        } else {
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserInvisible();
        // Loading waits until the tab is first shown. autoRefresh runs the refresh listener set in
        // initView, which calls presenter.getList.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public HomeWorkHearDetailTabPresenter initPresenter() {
        return new HomeWorkHearDetailTabPresenter();
    }


    /*----------eventbus回调--------------*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExOrReEvent event) {
        // Events are dropped once the host activity is gone or finishing. Every tab receives each
        // event, and its adapter's refresh applies it to the matching rows.
        if ((getActivity() != null) && (!getActivity().isFinishing()) && event != null) {
            if (adapter != null) {
                adapter.refresh(event);
            }
            hideProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeScoreEvent event) {
        if ((getActivity() != null) && (!getActivity().isFinishing()) && event != null) {
            if (adapter != null) {
                adapter.refresh(event);
            }
            hideProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent downloadEvent) {
        // A download event carries no row data here, so all visible rows are redrawn.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 打开成绩单页面
     *
     * @param position int
     * @param list     List<Detail>
     */
    @Override
    public void onItem(int position, List<Detail> list, int periodTimes) {
        FragmentActivity activity = getActivity();
        HearTaskDetailContract.Controller controller = get();
        // Nothing opens unless there is an activity, the row list is not empty and a Controller
        // with a HomeWork is found.
        if (activity != null && !list.isEmpty() && controller != null) {
            HomeWork homeWork = controller.getHomeWork();
            if (homeWork != null) {
                ExamNormalReportCardActivity.AccessData data = new ExamNormalReportCardActivity.AccessData();
                // The tapped row becomes the index, periodTimes goes into the field named
                // position, and the book id is taken from the task.
                data.setIndex(position);
                data.setDetailList(list);
                data.setPosition(periodTimes);
                data.setBookId(homeWork.getBookId());

                ExamNormalReportCardActivity.openPage(activity, data);
            }
        }
    }

    /**
     * The parent fragment is tried first, then the host context. HomeWorkHearTaskDetailActivity
     * implements this Controller, so a tab hosted directly there gets the activity. Any other host
     * gives null.
     */
    private HearTaskDetailContract.Controller get() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof HearTaskDetailContract.Controller) {
            return (HearTaskDetailContract.Controller) parentFragment;
        }

        Context context = getContext();
        if (context instanceof HearTaskDetailContract.Controller) {
            return (HearTaskDetailContract.Controller) context;
        }

        return null;
    }


    @Override
    public boolean useEventBus() {
        // Opts this fragment into delivery of the @Subscribe handlers above.
        return true;
    }
}
