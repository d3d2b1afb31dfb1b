/*
 * Holds the HomeWork behind a task detail screen and drives the screen from it. initTaskDetail
 * reads the HomeWork from the intent, and init derives the task id, the list of target classes and
 * the title before telling the view; refresh fetches a new copy and reruns init. The class list
 * feeds getClassInfos and getFragment, which builds one tab fragment per class. The task id drives
 * the class-size lookups that gate navigation to the difficult sentence and word views.
 */
package com.xh.module.checkhomework.presenter.impl;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.library.data.bean.question.JobVolumeDTO;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.checkhomework.contract.homework.OralTaskDetailContract;
import com.xh.module.checkhomework.model.OralTaskDetailModel;
import com.xh.module.checkhomework.model.service.CheckHomeworkService;
import com.xh.module.checkhomework.net.dto.TaskClassSizeOutputDTO;
import com.xh.module.checkhomework.net.params.GetExamTaskClassSizeParam;
import com.xh.module.checkhomework.ui.impl.HomeWorkOralTaskDetailTabFragment;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.eventbus.event.PushTask;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.DiskCheckTask;
import com.xh.module_base.util.Utils;
import com.xh.xhcore.common.util.XHLog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeWorkTaskDetailPresenter extends BasePresenter<OralTaskDetailContract.View> implements OralTaskDetailContract.Presenter {

    private String taskId = "";
    private List<TaskObjectDTO> ts = new ArrayList<>();
    /**
     * 全局内使用的数据
     */
    private HomeWork homeWorkDetails;
    /**
     * Public flag that refresh clears after a successful reload; nothing in this class sets it.
     */
    public boolean needRefresh;
    private String title = "";
    private List<Fragment> fragmentList;

    public HomeWork getHomeWorkDetails() {
        return homeWorkDetails;
    }

    private OralTaskDetailContract.Model model = new OralTaskDetailModel();

    @Override
    public void initTaskDetail(Intent intent) {
        if (intent == null || mView == null) {
            return;
        }
        this.homeWorkDetails = (HomeWork) intent.getSerializableExtra("HOME_WORK_KEY");
        this.init();
    }

    private void init() {
        // Validation stops early with a toast. A missing HomeWork changes nothing. An empty or
        // null class list has already updated taskId but keeps the previous ts (an empty list on
        // first use), so the title is not set and the view is not told.
        if (homeWorkDetails == null) {
            MessageHelper.showToast("作业内容为空");
            return;
        }
        taskId = homeWorkDetails.getTaskId();
        List<TaskObjectDTO> ls = homeWorkDetails.getTaskObject();
        if (ls != null && !ls.isEmpty()) {
            ts = ls;
        } else {
            MessageHelper.showToast("没有班级信息");
            return;
        }
        if (mView != null && homeWorkDetails != null) {
            this.title = homeWorkDetails.getTitle();
            mView.initHomeWorkInfo(homeWorkDetails);
        }
    }

    public String getTitle() {
        return title;
    }

    @Override
    public List<TaskObjectDTO> getClassInfos() {
        return ListUtils.safeList(ts);
    }

    public List<Fragment> getFragment() {
        // Built from ts on the first call and cached. Later changes to ts through refresh do not
        // rebuild it, so the tabs match the classes present at that first call.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
            for (TaskObjectDTO taskObjectDTO : ts) {
                Fragment fragment = HomeWorkOralTaskDetailTabFragment.newInstance(homeWorkDetails, taskObjectDTO);
                fragmentList.add(fragment);
            }
        }
        return fragmentList;
    }

    /**
     * 判断磁盘空间是否充足
     */
    public void checkDisk() {
        new DiskCheckTask().execute();
    }


    /**
     * 服务端没有返回正常的作业标题，用作业内容拼一个
     */
    public String makeTitleHomeWork(HomeWork homeWork) {
        String title = "--";
        XHLog.e("xqf", "注意了,服务端没有返回正常的作业标题,先临时拼一下,快去通知后端大佬,任务id:%s",
                homeWork != null ? homeWork.getTaskId() : "null");
        if (homeWork != null && !Utils.isListEmpty(homeWork.getJobVolume())) {
            StringBuilder sb = new StringBuilder();
            List<JobVolumeDTO> list = homeWork.getJobVolume();
            int size = list.size();
            int lastIndex = size - 1;
            for (int i = 0; i < size; i++) {
                JobVolumeDTO dto = list.get(i);
                if (i == lastIndex) {
                    sb.append(dto.getContent());
                } else {
                    sb.append(dto.getContent());
                    sb.append(",");
                }
            }
            title = sb.toString();
        }
        return title;
    }

    @Override
    public void refresh() {
        // Needs homeWorkDetails already loaded, since its task id is read before the request. On
        // success the new HomeWork goes through init again and a PushTask event is posted; a
        // failure leaves the current data as it is.
        CheckHomeworkService.refreshHomeworkTaskDetail(homeWorkDetails.getTaskId(), new HttpCallBack<HomeWork>() {
            @Override
            public void netSuccess(HomeWork homeWork) {
                homeWorkDetails = homeWork;
                init();
                needRefresh = false;
                EventBus.getDefault().post(new PushTask());

            }

            @Override
            public void netFailure(int code, String msg, Object o, String detailMessage) {

            }
        });
    }

    /**
     * Runs the class size request for the current taskId and passes the resulting list to
     * callback.
     */
    private void getExamTaskClassSize(Consumer<List<TaskClassSizeOutputDTO>> callback) {
        autoRequest(model.getExamTaskClassSize(new GetExamTaskClassSizeParam(taskId)), callback);
    }

    @Override
    public void onGraspDifficultSentence() {
        getExamTaskClassSize(list -> {
            // An empty result counts as a failed lookup and is reported with a toast instead of
            // navigating.
            if (list.isEmpty()) {
                MessageHelper.showToast("获取班级人数失败，请重新尝试");
            } else {
                if (mView != null) {
                    mView.goGraspDifficultSentence(homeWorkDetails, list);
                }
            }
        });
    }

    @Override
    public void onGraspDifficultWord() {
        getExamTaskClassSize(list -> {
            if (list.isEmpty()) {
                MessageHelper.showToast("获取班级人数失败，请重新尝试");
            } else {
                if (mView != null) {
                    mView.goGraspDifficultWord(homeWorkDetails, list);
                }
            }
        });
    }

}
