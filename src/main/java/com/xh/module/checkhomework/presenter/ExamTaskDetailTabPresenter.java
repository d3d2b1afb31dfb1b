/*
 * Backs one tab of an exam task's detail screen for a single class group. initData reads the task
 * id, tab index and group id from the fragment arguments, and setSort chooses the sort field.
 * refresh queries the task's exam detail and caches the average score and average time as display
 * strings. It then reports them to the activity's bottom bar together with the tab index and
 * passes the result to the view. onUserVisible re-sends the cached averages, so the bottom bar
 * follows the visible tab.
 */
package com.xh.module.checkhomework.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.xh.module.checkhomework.contract.ExamTaskDetailTabContract;
import com.xh.module.checkhomework.model.ExamTaskDetailTabModel;
import com.xh.module.checkhomework.net.model.ExamTaskDetailModel;
import com.xh.module.checkhomework.net.params.ExamTaskDetailSearchParam;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.rx.RxErrorHandle;
import com.xh.module_base.util.TimeUtil;

public class ExamTaskDetailTabPresenter extends BasePresenter<ExamTaskDetailTabContract.View>
        implements ExamTaskDetailTabContract.Presenter {
    private int index;

    private long groupId;

    private String sort;

    private String taskId;

    /**
     * Shown until the first successful refresh replaces it.
     */
    private String averageScore = "0.0";

    /**
     * Placeholder duration text, sent to the bottom bar before any data arrives.
     */
    private String averageTime = "0'00''";

    private ExamTaskDetailTabContract.Model model;

    public ExamTaskDetailTabPresenter() {
        model = new ExamTaskDetailTabModel();
    }

    @Override
    public void initData(Bundle arguments) {
        if (arguments != null) {
            // Absent arguments keep the markers "" and -1, which checkedCanRefresh rejects.
            taskId = arguments.getString("taskId", "");
            index = arguments.getInt("index", -1);
            groupId = arguments.getLong("group_Id", -1L);
        }
    }

    @Override
    public void setSort(int sortType) {
        // 0 sorts by score and 1 by duration; any other value sorts by hand-in time. sort stays
        // null until this method is called.
        switch (sortType) {
            case 0:
                sort = "score";
                break;
            case 1:
                sort = "duration";
                break;
            default:
                sort = "handedInTime";
                break;
        }
    }

    @Override
    public void onUserVisible() {
        notifyActivityBottomView();
    }

    private boolean checkedCanRefresh() {
        // All three arguments must be present: a non-empty task id, an index other than -1 and a
        // group id other than -1.
        return !TextUtils.isEmpty(taskId) && index != -1 && groupId != -1L;
    }


    @Override
    public void refresh() {
        if (!checkedCanRefresh()) {
            // The bottom bar is still updated, with the cached or default averages, before the
            // missing-argument toast.
            notifyActivityBottomView();
            MessageHelper.showToast("当前界面缺少必要参数");
            return;
        }
        ExamTaskDetailSearchParam param = new ExamTaskDetailSearchParam();
        param.setTaskId(taskId);
        // The long group id is narrowed to int for the request param.
        param.setGroupId((int) groupId);
        param.setSort(sort);
        // The ascending flag is true only when sorting by hand-in time; score and duration send
        // false.
        param.setAsc("handedInTime".equals(sort));
        safeHandleInterceptError(model.getTaskExamDetail(param), model -> {
            // 设置平均分和平均用时
            setAverageScore(model.getAvgScore());
            setAverageTime(model.getAvgDuration());

            // 通知底部栏
            notifyActivityBottomView();

            refreshSuccess(model);
        }, new RxErrorHandle.BaseErrorHandlerAdapter<Throwable>() {
            @Override
            protected boolean handle(Throwable e) {
                // On failure the cached averages are kept and only the view's error state is
                // triggered.
                ExamTaskDetailTabPresenter.this.refreshError();
                return false;
            }
        });
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public long getGroupId() {
        return groupId;
    }

    private void setAverageScore(float avgScore) {
        // String.valueOf gives the plain float text, for example 85.5f becomes "85.5".
        averageScore = String.valueOf(avgScore);
    }

    private void setAverageTime(long avgDuration) {
        averageTime = TimeUtil.getDurationTime(avgDuration);
    }

    private void notifyActivityBottomView() {
        if (mView != null) mView.notifyActivityBottomView(index, averageScore, averageTime);
    }

    private void refreshSuccess(ExamTaskDetailModel model) {
        if (mView != null) mView.refreshSuccess(model);
    }

    private void refreshError() {
        if (mView != null) mView.refreshError();
    }
}
