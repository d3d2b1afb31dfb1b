/*
 * Shows an exam task's details and lets the teacher toggle two exam settings. initTaskDetail reads
 * a serialized HomeWork from the intent. init then turns its task objects into ClassInfo entries,
 * checks the task id and shows the view. Finally it fetches the task's exam setting to set the
 * transcript and answer controls. onLookSetting fetches the same setting again and hands it to
 * another component through a CC call. onReport and onAnswer each send one flag change and put the
 * toggle back if the request fails.
 */
package com.xh.module.checkhomework.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.billy.cc.core.component.CC;
import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.exam.ExamSettingEntity;
import com.xh.module.checkhomework.contract.ExamTaskDetailContract;
import com.xh.module.checkhomework.model.ExamTaskDetailModel;
import com.xh.module.checkhomework.net.params.ExamTaskSettingSearchParam;
import com.xh.module.checkhomework.net.params.ExamUpdateParam;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.helper.DtoHelper;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.rx.RxErrorHandle;
import com.xh.module_base.util.AppUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ExamTaskDetailPresenter extends BasePresenter<ExamTaskDetailContract.View>
        implements ExamTaskDetailContract.Presenter {
    /**
     * 班级对象集合
     */
    private List<ClassInfo> classInfos = new ArrayList<>();
    /**
     * 作业详情对象，Serializable
     */
    private HomeWork homeWorkDetails;

    private String bookId;

    private ExamTaskDetailContract.Model model;

    public ExamTaskDetailPresenter() {
        model = new ExamTaskDetailModel();
    }

    @Override
    public void initTaskDetail(Intent intent) {
        //获取传递过来的作业详情对象
        homeWorkDetails = (HomeWork) intent.getSerializableExtra("HOME_WORK_KEY");
        if (homeWorkDetails == null) {
            MessageHelper.showToast("作业内容为空");
            AppUtils.killCurrentActivity();
            return;
        }
        init();
    }

    @Override
    public HomeWork getHomeWork() {
        return homeWorkDetails;
    }

    @Override
    public String getBookId() {
        // Null-checked so the view can ask before initialization has succeeded.
        return homeWorkDetails != null ? homeWorkDetails.getBookId() : null;
    }

    private String getTaskId() {
        return homeWorkDetails != null ? homeWorkDetails.getTaskId() : null;
    }

    private void init() {
        List<TaskObjectDTO> dtoList = homeWorkDetails.getTaskObject();
        // A task with no target groups closes the screen before any view is shown.
        if (dtoList == null || dtoList.size() == 0) {
            MessageHelper.showToast("没有班级信息");
            AppUtils.killCurrentActivity();
            return;
        }
        // Each group DTO maps its group name, class type and group id onto a ClassInfo, keeping
        // the DTO order.
        for (TaskObjectDTO dto : dtoList) {
            ClassInfo classInfo = new ClassInfo();
            classInfo.setClazzName(dto.getGroupName());
            classInfo.setClazzType(dto.getClassType());
            classInfo.setClazzId(dto.getGroupId());
            classInfos.add(classInfo);
        }
        bookId = homeWorkDetails.getBookId();
        String taskId = getTaskId();
        // This check runs after the class list is built, but an empty task id still closes the
        // activity before showView is called.
        if (TextUtils.isEmpty(taskId)) {
            MessageHelper.showToast("任务id为空");
            AppUtils.killCurrentActivity();
            return;
        }
        // 显示View
        if (mView != null) mView.showView(homeWorkDetails, classInfos);
        // 显示答案和成绩报告
        loadSetting(taskId);
    }

    /**
     * Runs once during init; the result only sets the initial state of the two controls.
     */
    private void loadSetting(String taskId) {
        ExamTaskSettingSearchParam param = new ExamTaskSettingSearchParam();
        param.setTaskId(taskId);

        // DtoHelper.toBoolean converts the server flags; showControl takes the transcript flag
        // first and the answer flag second.
        autoRequest(model.getTaskExamSetting(param), entity -> {
            if (mView != null)
                mView.showControl(DtoHelper.toBoolean(entity.getShowTranscript()),
                        DtoHelper.toBoolean(entity.getShowAnswer()));
        });
    }


    @Override
    public void onLookSetting() {
        final String taskId = getTaskId();
        // Unlike init, a missing task id here only shows a toast and keeps the screen open.
        if (TextUtils.isEmpty(taskId)) {
            MessageHelper.showToast("任务id为空");
            return;
        }

        ExamTaskSettingSearchParam param = new ExamTaskSettingSearchParam();
        param.setTaskId(taskId);

        autoRequest(model.getTaskExamSetting(param), new Consumer<ExamSettingEntity>() {
            @Override
            public void accept(ExamSettingEntity examSettingViewModel) throws Exception {
                // The fetched setting is given the task id before it is passed on, so the
                // receiving component knows which task it belongs to.
                examSettingViewModel.setTaskId(taskId);
                // Calls the "moduleassign" component's "action_exam_push" action with the setting
                // entity under the "data" key.
                CC.obtainBuilder("moduleassign")
                        .setActionName("action_exam_push")
                        .addParam("data", examSettingViewModel)
                        .build()
                        .call();
            }
        });
    }

    @Override
    public void onReport(final boolean isCheck, CompoundButton button) {
        final String taskId = getTaskId();
        if (TextUtils.isEmpty(taskId)) {
            MessageHelper.showToast("任务id为空");
            return;
        }

        // Only showTranscript is set on this update; showAnswer is left unset in the param.
        ExamUpdateParam param = new ExamUpdateParam(taskId);
        param.setShowTranscript(DtoHelper.toInt(isCheck));
        autoRequestHandleError(model.changeExamSetting(param), response -> {
            // The button is re-enabled on both success and failure, so the caller can disable it
            // while the request runs.
            button.setEnabled(true);
        }, new RxErrorHandle.BaseErrorHandlerAdapter<Throwable>() {
            @Override
            protected boolean handle(Throwable e) {
                // A failure reverts the toggle to its previous checked state, because the new
                // state never reached the server.
                button.setChecked(!isCheck);
                button.setEnabled(true);
                return false;
            }
        });
    }

    @Override
    public void onAnswer(final boolean isCheck, CompoundButton button) {
        final String taskId = getTaskId();
        if (TextUtils.isEmpty(taskId)) {
            MessageHelper.showToast("任务id为空");
            return;
        }

        ExamUpdateParam param = new ExamUpdateParam(taskId);
        // Only the showAnswer flag is sent, converted from the boolean by DtoHelper.toInt.
        param.setShowAnswer(DtoHelper.toInt(isCheck));
        autoRequestHandleError(model.changeExamSetting(param), response -> {
            button.setEnabled(true);
        }, new RxErrorHandle.BaseErrorHandlerAdapter<Throwable>() {
            @Override
            protected boolean handle(Throwable e) {
                // On failure the toggle is restored to !isCheck and re-enabled, keeping it in line
                // with the server value.
                button.setChecked(!isCheck);
                button.setEnabled(true);
                return false;
            }
        });
    }
}
