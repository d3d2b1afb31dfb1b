/*
 * Shows a paged list of Detail entries in a RecyclerView inside a pull-to-refresh layout, with a
 * filter overlay that sets the presenter's catch type. initView finishes by calling
 * presenter.init(getArguments()), and the presenter pushes results back through setData. setData
 * builds the adapter on its first call and afterwards replaces or appends rows depending on page.
 * When the kouyu flag is set, that first call also fills a bottom bar with averages over submitted
 * entries. EventBus handlers reload the list on String and TaskSortEvent posts and refresh rows on
 * ExOrReEvent and DownloadEvent, while the host HomeWorkTaskDetailActivity shows and removes the
 * overlay.
 */
package com.xh.module.checkhomework.ui.impl;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xh.library.data.bean.Detail;
import com.xh.library.data.bean.QuestionWork;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.adapter.StudentHomeWorkSituationAdapter;
import com.xh.module.checkhomework.eventbus.DownloadEvent;
import com.xh.module.checkhomework.eventbus.ExOrReEvent;
import com.xh.module.checkhomework.eventbus.TaskSortEvent;
import com.xh.module.checkhomework.presenter.impl.HomeWorkReleaseSituationPresenter;
import com.xh.module.checkhomework.ui.FragmentSortByInterface;
import com.xh.module.checkhomework.ui.IHomeWorkReleaseSituationView;
import com.xh.module.checkhomework.ui.IHomeWorkTaskDetailView;
import com.xh.module_base.base.BaseFragment;
import com.xh.module_base.base.XHApplication;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.TimeUtil;
import com.xh.module_base.util.ViewUitls;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * @description 作业发布情况
 */

public class HomeWorkReleaseSituationFragment extends BaseFragment<IHomeWorkReleaseSituationView, HomeWorkReleaseSituationPresenter>
        implements IHomeWorkReleaseSituationView, FragmentSortByInterface {
    private SmartRefreshLayout smartRefreshLayout;
    private StudentHomeWorkSituationAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Page index sent to the presenter; every reload path in this class sets it back to 0, and
     * setData treats 0 as replace-all rather than append.
     */
    private int page = 0;
    /**
     * Page size passed with every list request.
     */
    private int pageNum = 20;
    private TextView tvFilter;
    /**
     * Filter overlay inflated once in initView and attached to the window's decor view by
     * showFilterView.
     */
    private View homeworkFilterView;

    @Override
    public int layoutId() {
        return R.layout.fragment_home_work_release_situation;
    }

    @Override
    public void initView() {
        recyclerView = mRootView.findViewById(R.id.recyclerview);
        smartRefreshLayout = mRootView.findViewById(R.id.refreshLayout);
        ViewUitls.initRv(getActivity(), recyclerView);
        tvFilter = mRootView.findViewById(R.id.filter_tv);
        // Pull-to-refresh restarts from page 0, so the next setData replaces the rows instead of
        // appending them.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NotNull RefreshLayout refreshLayout) {
                page = 0;
                presenter.getList(page, pageNum);
            }
        });
        mRootView.findViewById(R.id.cui_jiao).setOnClickListener(this);
        mRootView.findViewById(R.id.filter).setOnClickListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            homeworkFilterView = activity.getLayoutInflater().inflate(R.layout.homework_filter, null);
            // Consuming every touch keeps taps on the overlay's background from reaching the views
            // beneath it.
            homeworkFilterView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        homeworkFilterView.findViewById(R.id.close).setOnClickListener(this);
        RadioGroup radioGroup = homeworkFilterView.findViewById(R.id.radio_group);
        // Each choice maps to a catch type for the presenter (wei_lian 3, wei_jiao 2, shang_jiao
        // 1, all null) and a label for tvFilter; an unmatched id leaves the label empty. The
        // overlay is then removed through the host activity.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                String filter = "";
                if (checkedId == R.id.wei_lian) {
                    presenter.setCatchType(3);
                    filter = getString(R.string.check_unPractice);
                } else if (checkedId == R.id.wei_jiao) {
                    presenter.setCatchType(2);
                    filter = getString(R.string.check_unSubmit);
                } else if (checkedId == R.id.shang_jiao) {
                    presenter.setCatchType(1);
                    filter = getString(R.string.check_submit);
                } else if (checkedId == R.id.all) {
                    presenter.setCatchType(null);
                    filter = getString(R.string.check_all);
                }
                tvFilter.setText(filter);
                if (getActivity() instanceof HomeWorkTaskDetailActivity) {
                    ((HomeWorkTaskDetailActivity) getActivity()).removeFilterView(homeworkFilterView);
                }
            }
        });
        // Hands the fragment arguments to the presenter once the views are set up; the first list
        // request waits until onFirstUserVisible.
        presenter.init(getArguments());
    }

    /**
     * cui_jiao and close act only when the host is HomeWorkTaskDetailActivity and do nothing
     * otherwise; filter shows the overlay.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        FragmentActivity activity = getActivity();
        if (view.getId() == R.id.cui_jiao) {
            if (activity instanceof HomeWorkTaskDetailActivity) {
                // 发布催交
                ((HomeWorkTaskDetailActivity) activity).remind();
            }
        } else if (view.getId() == R.id.filter) {
            showFilterView();
        } else if (view.getId() == R.id.close) {
            if (activity instanceof HomeWorkTaskDetailActivity) {
                ((HomeWorkTaskDetailActivity) activity).removeFilterView(homeworkFilterView);
            }
        }
    }

    /**
     * The first call creates the adapter and picks the row layout from iskouyu; later calls stop
     * the refresh indicators and either replace (page 0) or append rows. A null list is treated as
     * empty.
     */
    @Override
    public void setData(List<Detail> studentHomeWorks, boolean iskouyu) {
        if (studentHomeWorks == null)
            studentHomeWorks = new ArrayList<>();
        if (adapter == null) {
            int resId;
            // Bottom-bar figures are computed only here, when the adapter is first built, and only
            // entries with submitState 1 count. Example: three entries, two submitted with scores
            // 80 and 90 and durations 60 and 120, give count 2, average score 85.0, average
            // duration 90 passed to TimeUtil.getMinuSecond2, and "1人" not submitted.
            if (iskouyu) {
                float score = 0;
                int notCommitCount = 0;

                int recordingTime = 0;
                for (Detail studentHomeWork : studentHomeWorks) {
                    if (studentHomeWork.getSubmitState() == 1) {
                        score += studentHomeWork.getScore();
                        recordingTime += studentHomeWork.getDuration();
                    } else {
                        notCommitCount++;
                    }
                }
                int count;
                count = studentHomeWorks.size() - notCommitCount;
                mRootView.findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
                resId = R.layout.item_student_kouyu_home_work_situation;
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                TextView tvScore = mRootView.findViewById(R.id.average_score);
                // count <= 0 guards the division when nothing was submitted; the duration average
                // uses integer division, so 91 over 2 gives 45.
                tvScore.setText(count <= 0 ? "0.0" : decimalFormat.format(score / count));
                TextView tvRecordingTime = mRootView.findViewById(R.id.average_time);
                tvRecordingTime.setText(count <= 0 ? "00:00" : TimeUtil.getMinuSecond2(recordingTime / count));
                TextView tvNotCommit = mRootView.findViewById(R.id.not_commit);
                tvNotCommit.setText(String.format(Locale.getDefault(), "%d人", notCommitCount));
                // A blank Detail is appended as a trailing row for non-empty lists; this adds to
                // the same list object later handed to the adapter constructor.
                if (studentHomeWorks.size() != 0) {
                    studentHomeWorks.add(new Detail());
                }
            } else {
                mRootView.findViewById(R.id.bottom_ll).setVisibility(View.GONE);
                resId = R.layout.item_student_home_work_situation;
            }
            // The cast requires studentHomeWorks to be an ArrayList; the presenter's end time and
            // info go to the adapter along with the presenter itself.
            adapter = new StudentHomeWorkSituationAdapter(getActivity(), resId, getBookId(),
                    (ArrayList<Detail>) studentHomeWorks, iskouyu, presenter.getEndtime(), presenter.getInfo(), presenter);
            adapter.setDeleteItemClickListener(new DeleteItem());
            recyclerView.setAdapter(adapter);
        } else {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            // Page 0 clears the adapter's list first, so a refresh or filter change does not
            // duplicate rows; in kouyu mode the blank trailing Detail is added again.
            if (page == 0) {
                adapter.getCollectList().clear();
                if (iskouyu && studentHomeWorks.size() != 0) {
                    studentHomeWorks.add(new Detail());
                }
                adapter.getCollectList().addAll(studentHomeWorks);
            } else {
                adapter.getCollectList().addAll(studentHomeWorks);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public StudentHomeWorkSituationAdapter getAdapter() {
        return adapter;
    }

    @Override
    public String getBookId() {
        // Delegates to the host when it implements IHomeWorkTaskDetailView, otherwise returns an
        // empty string.
        if (getActivity() instanceof IHomeWorkTaskDetailView) {
            return ((IHomeWorkTaskDetailView) getActivity()).getBookId();
        }
        return "";
    }

    /**
     * Clears the audio file of every QuestionWork in the entry. After a fixed 3000 ms on the main
     * handler, it redraws that row, posts ExOrReEvent with the entry id and 3, hides the progress
     * and shows a toast. The row position is captured before the delay, and an entry missing from
     * the adapter data clears nothing.
     */
    @Override
    public void deleteFile(final Detail detail) {
        showProgress("正在删除音频");
        final int position = adapter.getData().indexOf(detail);
        if (position != -1) {
            for (QuestionWork questionWork : detail.getHomework()) {
                questionWork.setAudioFile(null);
            }
            XHApplication.mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyItemChanged(position);
                    // onEvent(ExOrReEvent) below handles this event type by calling
                    // adapter.refresh.
                    EventBus.getDefault().post(new ExOrReEvent(detail.getId(), 3));
                    hideProgress();
                    CustomToastUtil.showSuccessToast("音频已删除");
                }
            }, 3000);
        }
    }

    /**
     * Removing before adding ensures the overlay has no parent when addView runs, since addView
     * rejects a child that already has one; the host activity is then told which view to remove
     * later.
     */
    private void showFilterView() {
        ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(homeworkFilterView);
        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(homeworkFilterView);
        ((HomeWorkTaskDetailActivity) getActivity()).setFilterView(homeworkFilterView);
    }

    /**
     * Adapter delete callback forwarded to the presenter; ignored while no presenter exists.
     */
    private class DeleteItem implements StudentHomeWorkSituationAdapter.DeleteItemClickListener {
        @Override
        public void delete(Detail studentHomeWork) {
            if (presenter != null) {
                presenter.delete(studentHomeWork);
            }
        }
    }

    @Override
    protected void getBundleData() {
    }

    /**
     * Loads the current page the first time the fragment becomes visible to the user, rather than
     * in initView.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserInvisible();
        if (presenter != null) {
            presenter.getList(page, pageNum);
        }
    }

    @NotNull
    @Override
    public HomeWorkReleaseSituationPresenter initPresenter() {
        return new HomeWorkReleaseSituationPresenter();
    }

    /**
     * Ignored once the activity is gone or finishing; otherwise the adapter updates rows from the
     * event and any progress display is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExOrReEvent event) {
        if (getActivity() == null || getActivity().isFinishing() || event == null) {
            return;
        }
        if (adapter != null) {
            adapter.refresh(event);
        }
        hideProgress();
    }

    /**
     * Any String posted on the bus lands here and reloads from page 0 with that value passed to
     * the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String param) {
        if (presenter != null) {
            page = 0;
            presenter.setParam(param, page, pageNum);
        }
    }

    /**
     * A sort change reloads from page 0 using the event's sort settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TaskSortEvent param) {
        if (presenter != null) {
            page = 0;
            presenter.setParam(page, pageNum, param);
        }
    }

    /**
     * Download updates redraw every row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Forwards pause to the adapter, if it has been created.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
    }

    /**
     * Forwards resume to the adapter, if it has been created.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume();
        }
    }
}
