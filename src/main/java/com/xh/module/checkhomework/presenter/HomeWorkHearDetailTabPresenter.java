/*
 * Presenter for one class tab of a homework detail screen. It reads the class, task id, end time
 * and title from the fragment arguments into a shared request, then loads the detail list through
 * the model. The list is optionally sorted and passed to the view with the end time and class. The
 * view is told to finish refreshing via the supplied action. init must run before getList, or the
 * request goes out without a task id.
 */
package com.xh.module.checkhomework.presenter;

import android.os.Bundle;

import com.xh.library.data.entity.ClassInfo;
import com.xh.module.checkhomework.contract.homework.HearTaskDetailTabContract;
import com.xh.module.checkhomework.contract.homework.OralTaskDetailTabContract;
import com.xh.module.checkhomework.help.DetailSortHelper;
import com.xh.module.checkhomework.model.TaskDetailTabModel;
import com.xh.module.checkhomework.model.entity.HomeWorkDetailRequest;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.widget.sort.Sortable;

import io.reactivex.functions.Action;

import java.util.List;

public class HomeWorkHearDetailTabPresenter extends BasePresenter<HearTaskDetailTabContract.View>
        implements HearTaskDetailTabContract.Presenter {

    private String taskId;
    private ClassInfo info;
    private long endTime;

    private OralTaskDetailTabContract.Model model = new TaskDetailTabModel();
    private HomeWorkDetailRequest request = new HomeWorkDetailRequest();
    private String title;


    @Override
    public void init(Bundle arguments) {
        // With no arguments or no view, every field stays unset and the request keeps no task id.
        if (arguments == null || mView == null) {
            return;
        }
        info = (ClassInfo) arguments.getSerializable("HOME_DEATIAL");
        taskId = arguments.getString("TASKID");
        endTime = arguments.getLong("ENDTIME");
        request.setTaskId(taskId);

        // The group id is only filled when class info is present; otherwise the request carries
        // none set here.
        if (info != null) {
            request.setGroupId(info.getClassId());
        }
        title = arguments.getString("title", "默认标题");
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void getList(Sortable sortable) {
        safeHandleDefError(model.loadDetailList(request), data -> {
                    if (mView != null) {
                        List temp = data;

                        // Without a sortable the list keeps its loaded order; a sort value of 2
                        // selects descending, any other value ascending.
                        if (sortable != null) {
                            // sort value 2 means descending
                            temp = DetailSortHelper.sort(data, sortable.getPropertyName(), sortable.getSortValue() == 2);
                        }
                        mView.setData(temp, endTime, info);
                    }
                }
                , notifyFinishRefresh());
    }


    /**
     * The view is checked at the moment the action runs, because it can be null by then.
     */
    private Action notifyFinishRefresh() {
        return () -> {
            if (mView != null) {
                mView.finishRefresh();
            }
        };
    }

}
