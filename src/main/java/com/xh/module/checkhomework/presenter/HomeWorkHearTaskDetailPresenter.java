/*
 * Presenter for the dictation homework detail screen. initTaskDetail takes the homework from the
 * Intent. init then rebuilds the class list: an "all" entry first, then one entry per task object.
 * It also records the title and hands the homework to the view. getFragment lazily builds one tab
 * fragment per class entry. refresh reloads the homework from the service, re-runs init and posts
 * a PushTask event. initTaskDetail must run first, since getFragment and refresh read the stored
 * homework and title.
 */
package com.xh.module.checkhomework.presenter;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.library.data.bean.question.JobVolumeDTO;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.utils.ListUtils;
import com.xh.module.checkhomework.contract.homework.HearTaskDetailContract;
import com.xh.module.checkhomework.model.service.CheckHomeworkService;
import com.xh.module.checkhomework.ui.impl.HomeWorkHearTaskDetailTabFragment;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.eventbus.event.PushTask;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.http.HttpCallBack;
import com.xh.module_base.util.DiskCheckTask;
import com.xh.module_base.util.Utils;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 默写 作业详情 presenter
 */
public class HomeWorkHearTaskDetailPresenter extends XhBasePresenter<HearTaskDetailContract.View>
        implements HearTaskDetailContract.Presenter {

    private static final String TAG = "HomeWorkTaskDetail";

    /**
     * Current homework, replaced wholesale by a successful refresh.
     */
    private HomeWork homeWorkDetails;
    /**
     * Index 0 is always the "all" entry; the list is rebuilt on every successful init.
     */
    private List<ClassInfo> classInfos = new ArrayList<>();
    /**
     * Cleared after a successful refresh; nothing in this class sets it to true.
     */
    public boolean needRefresh;
    /**
     * Built only once, so class changes from a later refresh do not create new fragments.
     */
    private List<Fragment> fragmentList;
    private String title="";

    public HomeWork getHomeWorkDetails() {
        return homeWorkDetails;
    }

    public HomeWorkHearTaskDetailPresenter() {
        needRefresh = false;
    }

    @Override
    public void initTaskDetail(Intent intent) {
        if (intent == null || mView == null) {
            return;
        }
        homeWorkDetails = (HomeWork) intent.getSerializableExtra("HOME_WORK_KEY");
        init();
    }

    /**
     * On a null homework or an empty task-object list a toast is shown, and classInfos, title and
     * the view keep their previous state.
     */
    private void init() {
        if (homeWorkDetails == null) {
            MessageHelper.showToast("作业内容为空");
            return;
        }
        List<TaskObjectDTO> taskObjectDtos = homeWorkDetails.getTaskObject();
        if (taskObjectDtos == null || taskObjectDtos.isEmpty()) {
            MessageHelper.showToast("没有班级信息");
            return;
        }
        //根据班级信息生成班级列表
        initClassInfo(taskObjectDtos);
        if (mView != null && homeWorkDetails != null) {
            title=homeWorkDetails.getTitle();
            mView.initHomeWorkInfo(homeWorkDetails);
        }
    }

    public String getTitle() {
        return title;
    }

    private void initClassInfo(List<TaskObjectDTO> taskObjectDtos) {
        // Clearing first stops a refresh from duplicating entries; two task objects give three
        // entries, "all" plus two classes.
        classInfos.clear();
        ClassInfo info = ClassInfo.createAll();
        classInfos.add(info);
        for (TaskObjectDTO dto : taskObjectDtos) {
            ClassInfo classInfo = new ClassInfo();
            classInfo.setClazzName(dto.getGroupName());
            classInfo.setClazzType(dto.getClassType());
            // The task object's group id becomes the class id, which the tab presenter later sends
            // as the request's group id.
            classInfo.setClazzId(dto.getGroupId());
            classInfos.add(classInfo);
        }
    }

    @Override
    public List<ClassInfo> getClassInfos() {
        return ListUtils.safeList(classInfos);
    }

    /**
     * Fragments follow classInfos order, so tab i matches getClassInfos() index i. If called
     * before init, the title passed is "" and no fragments are created for an empty class list.
     */
    public List<Fragment> getFragment() {
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
            for (ClassInfo classInfo : classInfos) {
                Fragment fragment = HomeWorkHearTaskDetailTabFragment.newInstance(classInfo,
                        homeWorkDetails.getTaskId(),title,homeWorkDetails.getEndTime());
                fragmentList.add(fragment);
            }
        }
        return fragmentList;
    }

    public void checkDisk() {
        DiskCheckTask task = new DiskCheckTask();
        task.execute();
    }

    // 服务端未返回标题时，用作业内容拼接一个标题
    public String makeTitleHomeWork(HomeWork object) {
        XHLog.e("xqf", "注意了,服务端没有返回正常的作业标题,先临时拼一下,快去通知后端大佬,任务id:%s", object != null
                ? object.getTaskId() : "null");
        if (object == null) {
            return "--";
        }
        List<JobVolumeDTO> jobVolumeDTOS = object.getJobVolume();
        if (Utils.isListEmpty(jobVolumeDTOS)) {
            return "--";
        }
        // Contents are joined with commas and no trailing one; volumes A, B, C give "A,B,C", and a
        // single volume gives "A".
        StringBuilder builder = new StringBuilder();
        int index = 0;
        int size = jobVolumeDTOS.size();
        int lastIndex = size - 1;
        for (; index < size; index++) {
            JobVolumeDTO dto = jobVolumeDTOS.get(index);
            if (index == lastIndex) {
                builder.append(dto.getContent());
            } else {
                builder.append(dto.getContent()).append(",");
            }
        }
        return builder.toString();
    }

    @Override
    public void refresh() {
        // homeWorkDetails is dereferenced without a null check, so initTaskDetail must have stored
        // a homework first.
        CheckHomeworkService.refreshHomeworkTaskDetail(homeWorkDetails.getTaskId(), new HttpCallBack<HomeWork>() {
            @Override
            public void netSuccess(HomeWork object) {
                // init rebuilds classInfos and the view info, but the cached fragment list is not
                // rebuilt.
                homeWorkDetails = object;
                init();
                needRefresh = false;
                EventBus.getDefault().post(new PushTask());
            }

            @Override
            public void netFailure(int statusCode, String error_msg, Object object, String url) {
            }
        });
    }
}
