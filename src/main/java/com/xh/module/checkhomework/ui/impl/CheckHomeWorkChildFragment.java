/*
 * Shows the homework list for one category, loaded in pages by CheckHomeWorkChildPresenter.
 * Pull-down calls getHomeList(true) and load-more calls getHomeList(false). The presenter answers
 * through showHomeWorkList or loadMore, then requestFinish. The adapter binds the refresh layout
 * and a page size of 10 for its empty and no-more states. A delete asks for confirmation, calls
 * deleteTask, and the presenter later calls removeItem or showDeleteLimitDialog. A PushTask event
 * reloads the list when it matches this fragment's category.
 */
package com.xh.module.checkhomework.ui.impl;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.adapter.CheckHomeWorkItemAdapter;
import com.xh.module.checkhomework.presenter.impl.CheckHomeWorkChildPresenter;
import com.xh.module.checkhomework.ui.ICheckHomeWorkChildView;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.bury.constant.BuryBusinessHelper;
import com.xh.module_base.dialog.SimpleAlertDialog;
import com.xh.module_base.eventbus.event.PushTask;
import com.xh.module_base.extend.HomeWorkHelper;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.IntentUtils;
import com.xh.module_base.util.ViewUitls;
import com.xh.module_base.util.XhDialogUtils;
import com.xh.module_base.widget.SimpleXHDialogListener;
import com.xh.module_base.widget.SpacesItemDecoration;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckHomeWorkChildFragment extends BaseFragment<ICheckHomeWorkChildView, CheckHomeWorkChildPresenter> implements ICheckHomeWorkChildView, CheckHomeWorkItemAdapter.CallBack {

  /**
   * Bundle key for the category ID, written by newInstance and read in initPresenter.
   */
  private static final String CATEGORYID = "CATEGORYID";
  private SmartRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private CheckHomeWorkItemAdapter adapter;
  private View shadowIv;
  /**
   * 0 is the category of the "全部" tab that CheckHomeWorkFragment creates; any other value is a
   * single category's ID.
   */
  private int mCategoryId;

  /**
   * Arguments are used instead of constructor fields so the category survives the fragment being
   * recreated.
   */
  public static Fragment newInstance(int categoryId) {
    CheckHomeWorkChildFragment fragment = new CheckHomeWorkChildFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(CATEGORYID, categoryId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int layoutId() {
    return R.layout.fragment_check_home_work_child;
  }

  @Override
  public void initView() {
    refreshLayout = mRootView.findViewById(R.id.refreshLayout);
    recyclerView = mRootView.findViewById(R.id.check_homework_rv);
    shadowIv = mRootView.findViewById(R.id.iv_shadow);
    initRCV();
  }

  private void initRCV() {
    ViewUitls.initRv(getActivity(), recyclerView);
    recyclerView.addItemDecoration(new SpacesItemDecoration(1));
    adapter = new CheckHomeWorkItemAdapter(recyclerView.getContext());
    adapter.setCallBack(this);
    // State views and the page size are configured before setAdapter, so the adapter is ready when
    // the list is attached.
    initStateView();
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The shadow shows only while the list can still scroll up, that is, when it is not at the
        // top.
        shadowIv.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
      }
    });
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.getHomeList(false);
      }

      @Override
      public void onRefresh(final @NonNull RefreshLayout refreshLayout) {
        presenter.getHomeList(true);
      }
    });
  }

  private void initStateView() {
    // Sets a page size of 10 for the adapter's state handling.
    adapter.setPageCount(10);
    adapter.bindRefresh(refreshLayout);
    adapter.setEmptyView(recyclerView.getContext(), R.layout.view_empty_check_home_work);
    adapter.setNoMoreView(recyclerView.getContext(), com.xh.module_base.R.layout.text);
  }

  @Override
  public CheckHomeWorkChildPresenter initPresenter() {
    // Missing arguments are logged and replaced by an empty Bundle, so the category falls back to
    // 0 and the fragment then behaves like the "全部" tab.
    Bundle bundle = getArguments();
    if (bundle == null) {
      XHLog.e(TAG, "getArguments return null");
      bundle = new Bundle();
    }
    mCategoryId = bundle.getInt(CATEGORYID, 0);
    return new CheckHomeWorkChildPresenter(mCategoryId);
  }

  @Override
  public void showHomeWorkList(List<HomeWork> homeWorkList) {
    // Replaces the whole list after a refresh, while loadMore below appends a page.
    adapter.setNewData(homeWorkList);
  }

  @Override
  public void loadMore(List<HomeWork> homeWorkList) {
    adapter.addData(homeWorkList);
  }

  @Override
  public void requestFinish(boolean isRefresh) {
    // Ends only the indicator that matches the request kind, so a load-more answer does not stop a
    // pull-down refresh.
    if (isRefresh) {
      refreshLayout.finishRefresh();
    } else {
      refreshLayout.finishLoadMore();
    }
  }

  @Override
  protected void onFirstUserVisible() {
    // The category is recorded for tracking each time the tab becomes visible, so later tracking
    // calls use it.
    BuryBusinessHelper.setCategoryId(mCategoryId);
    if (null != refreshLayout) {
      // The first load starts only when the tab is first shown, through autoRefresh, which also
      // fires the onRefresh listener.
      refreshLayout.autoRefresh();
    }
  }

  @Override
  protected void onUserVisible() {
    super.onUserVisible();
    BuryBusinessHelper.setCategoryId(mCategoryId);
  }

  @Override
  public void onDelete(@NonNull final HomeWork homeWork,final int pos) {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    XhDialogUtils.showDeleteHomeWorkDialog(activity, new SimpleXHDialogListener() {
      @Override
      public void onPositiveAction(Dialog dialog) {
        // The row is not removed here; the presenter decides and calls back removeItem or
        // showDeleteLimitDialog.
        if (presenter != null) {
          presenter.deleteTask(homeWork, mCategoryId, pos);
        }
        super.onPositiveAction(dialog);
      }
    });
  }

  @Override
  public void onItem(HomeWork item,int pos) {
    BuryBusinessHelper.buryWithCategoryId("10256");
    Bundle bundle = new Bundle();
    bundle.putSerializable("HOME_WORK_KEY", item);
    // Exam tasks are checked first, then listening tasks. Every other task opens the oral detail
    // page with the homework as a serializable extra.
    if (HomeWorkHelper.isExamTask(item)) {
      IntentUtils.skipActivity(ExamTaskDetailActivity.class, bundle);
    } else if (HomeWorkHelper.isHearTask(item)) {
      IntentUtils.skipActivity(HomeWorkHearTaskDetailActivity.class, bundle);
    } else {
      IntentUtils.skipActivity(HomeWorkOralTaskDetailActivity.class, bundle);
    }
  }

  @Override
  public void onUnKnown(HomeWork homeWork, int position) {
    new SimpleAlertDialog.Builder()
      .setMessage(getResources().getString(R.string.check_homework_check_on_un_known))
      .create().show(getChildFragmentManager());
  }

  @Override
  protected void getBundleData() {
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  private void loadDataFinish() {
    // Ends whichever request is in progress, so the forced refresh below starts from an idle
    // layout.
    if (refreshLayout.getState() == RefreshState.Refreshing) {
      refreshLayout.finishRefresh();
    } else if (refreshLayout.getState() == RefreshState.Loading) {
      refreshLayout.finishLoadMore();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(PushTask pushTask) {
    if (pushTask == null) {
      return;
    }
    // For example, the "全部" tab (0) reacts to every push, a tab with category 3 reacts to type 3,
    // and that tab ignores type 5.
    if (mCategoryId == 0 || mCategoryId == pushTask.getType()) {
      // The order is: end the current request, scroll to the top, then load page one again.
      loadDataFinish();
      ViewUitls.scrollToTop(recyclerView);
      presenter.getHomeList(true);
    }
  }

  @Override
  public void removeItem(HomeWork homeWork, int position) {
    if (null != adapter) {
      // Removes the row by adapter position, so the position must still match the row when the
      // presenter calls back.
      adapter.remove(position);
    }
  }

  @Override
  public void showDeleteLimitDialog(String info) {
    FragmentActivity activity = getActivity();
    // If the fragment is detached, the message is shown as a toast instead of a dialog.
    if (activity == null) {
      XHLog.w(TAG, "activity is null");
      AppUtils.showToast(info);
      return;
    }
    XhDialogUtils.showDeleteLimitDialog(activity, info, null);
  }
}
