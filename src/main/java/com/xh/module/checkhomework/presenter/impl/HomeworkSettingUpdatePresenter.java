/*
 * Edits the settings of an existing homework task, taken from the launching intent together with
 * an oral flag. A task whose whetherModify is 1 counts as mutable: the view gets the mutable
 * layout and a save sends the whole HomeWork. Any other task gets the immutable layout, and a save
 * sends only the task id and the show-answer setting. checkedOpenTime and checkedEndTime validate
 * picked dates against the stored open time and end-day count, returning a message or null.
 * getWorkContent and getWorkTarget build display strings.
 */
package com.xh.module.checkhomework.presenter.impl;

import android.content.Intent;
import android.text.TextUtils;

import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.library.data.bean.question.JobVolumeDTO;
import com.xh.module.checkhomework.model.IHomeworkSettingUpdateModel;
import com.xh.module.checkhomework.model.impl.HomeworkSettingUpdateModel;
import com.xh.module.checkhomework.presenter.IHomeworkSettingUpdatePresenter;
import com.xh.module.checkhomework.ui.IHomeworkSettingUpdateView;
import com.xh.module.checkhomework.util.ListUtils;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.DateUtils;
import com.xh.tingsd.commoncore.util.JoinStringUtils;
import com.xh.tingsd.commoncore.help.JointHelper;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class HomeworkSettingUpdatePresenter extends XhBasePresenter<IHomeworkSettingUpdateView> implements IHomeworkSettingUpdatePresenter {
    private static final String TAG = "HomeworkSettingUpdate";

    /**
     * Read from the IS_KOUYU extra with a default of false. It picks the view layout variant and
     * decides whether target strings include minimum scores.
     */
    private boolean isOral;
    private HomeWork homeWork;

    private IHomeworkSettingUpdateModel model = new HomeworkSettingUpdateModel();

    @Override
    public void initData(Intent intent) {
        if (intent == null || mView == null) {
            return;
        }
        isOral = intent.getBooleanExtra("IS_KOUYU", false);
        homeWork = (HomeWork) intent.getSerializableExtra("HOME_WORK_KEY");
        if (homeWork == null) {
            AppUtils.showToast("应用内参数错误");
            return;
        }
        if (isMutable()) {
            mView.updateViewMutable(homeWork, isOral);
        } else {
            mView.updateViewImmutable(homeWork, isOral);
        }
    }

    @Override
    public boolean isMutable() {
        return homeWork != null && homeWork.getWhetherModify() == 1;
    }

    /**
     * Stored open time in millis, or def when the HomeWork has none.
     */
    private long getOpenTime(long def) {
        Long tmp = homeWork.getOpenTime();
        long openTime = tmp != null ? tmp : def;
        return openTime;
    }

    private long getEndTime() {
        // The stored end time is read as a count of days from now, not as a timestamp; example: 3
        // gives the current moment plus three days in millis. Each call measures from the clock at
        // that moment.
        int days = (int) homeWork.getEndTime();
        return new DateTime().plusDays(days).getMillis();
    }

    @Override
    public String checkedOpenTime(long millis) {
        //上交时间要晚于开始时间
        long endTime = getEndTime();
        // A compareDay result above zero means the picked day falls after the end day. A null
        // return means the date is accepted.
        if (DateUtils.compareDay(millis, endTime) > 0) {
            return "作业开启时间不能晚于上交时间";
        }
        return null;
    }

    @Override
    public String checkedEndTime(long millis, int shouldDay) {
        // A negative shouldDay is rejected before any date comparison.
        if (shouldDay < 0) {
            return "上交时间不能小于今天";
        }
        //上交时间大于或等于解锁时间;
        long openTime = getOpenTime(System.currentTimeMillis());
        if (DateUtils.compareDay(millis, openTime) < 0) {
            return "作业上交时间不能晚于开启时间";
        }
        return null;
    }

    public boolean isOral() {
        return isOral;
    }

    public HomeWork getTaskDTO() {
        return homeWork;
    }

    public void modifyHomework() {
        // A missing HomeWork closes the attached view without sending anything.
        if (homeWork == null) { //免死金牌
            if (mView != null) {
                XHLog.e(TAG, "作业数据为空,这是一条不可能被打印出的日志");
                mView.killMySelf();
                return;
            }
        }
        if (isMutable()) {
            modifyBeforeOpen();
        } else {
            modifyAfterOpen();
        }
    }

    /**
     * Only the task id and the show-answer value are sent; other edits held on the HomeWork are
     * not part of this request.
     */
    private void modifyAfterOpen() {
        AppUtils.showProgress();
        String taskId = homeWork.getTaskId();
        Integer showAnswer = homeWork.getShowAnswer();
        model.modifyHomeworkAfterOpen(taskId, showAnswer, new BaseRequestCallBack<String>() {
            @Override
            public void success(String message) {
                AppUtils.showToast("修改成功");
                AppUtils.hideProgress();
                if (mView != null) {
                    mView.killMySelf();
                }
            }

            @Override
            public void failed(int code, String msg, boolean isBusinessError, ErrorInfo errorInfo) {
                String info = TextUtils.concat(
                        "code:", code + "",
                        ",msg:", msg,
                        ",isBusinessError:", isBusinessError + "",
                        ",ErrorInfo:", (errorInfo != null ? errorInfo.toString() : "")).toString();
                XHLog.e(TAG, info);
                // A business error with an ErrorInfo shows the server message in a dialog; any
                // other failure shows msg as a toast. The progress indicator is hidden on both
                // paths.
                if (isBusinessError && errorInfo != null) {
                    if (mView != null) {
                        mView.showTipDialog(errorInfo.getMsg());
                    }
                } else {
                    AppUtils.showToast(msg);
                }
                AppUtils.hideProgress();
            }
        });
    }

    private void modifyBeforeOpen() {
        AppUtils.showProgress();
        long now = System.currentTimeMillis();
        long openTime = getOpenTime(now);
        // An open time at or before now is cleared to null on the held HomeWork before the upload,
        // so a past open time is never sent. Example: an open time equal to now is cleared, while
        // one a minute ahead is kept.
        if (openTime <= now) { //小于当前时间
            homeWork.setOpenTime(null);
        }
        model.modifyHomework(homeWork, homeWork.getTaskId(), new BaseRequestCallBack<String>() {
            @Override
            public void success(String message) {
                AppUtils.showToast("修改成功");
                AppUtils.hideProgress();
                if (mView != null) {
                    mView.killMySelf();
                }
            }

            @Override
            public void failed(int code, String msg, boolean isBusinessError, ErrorInfo errorInfo) {
                String info = TextUtils.concat(
                        "code:", code + "",
                        ",msg:", msg,
                        ",isBusinessError:", isBusinessError + "",
                        ",ErrorInfo:", (errorInfo != null ? errorInfo.toString() : "")).toString();
                XHLog.e(TAG, info);
                if (isBusinessError && errorInfo != null) {
                    if (mView != null) {
                        mView.showTipDialog(errorInfo.getMsg());
                    }
                } else {
                    AppUtils.showToast(msg);
                }
                AppUtils.hideProgress();
            }
        });
    }

    /**
     * Returns an empty string for null. Otherwise the job volume list passes through
     * ListUtils.distinctBy and the contents are joined with commas.
     */
    public String getWorkContent(HomeWork homeWork) {
        if (homeWork == null) {
            return "";
        }
        List<JobVolumeDTO> jobVolume = homeWork.getJobVolume();
        jobVolume = ListUtils.distinctBy(jobVolume);
        String result = JointHelper.append(jobVolume, new JointHelper.AppendCallbackAdapter<JobVolumeDTO>(",") {
            @Override
            public String getString(JobVolumeDTO dto) {
                return dto.getContent();
            }
        });
        return result;
    }

    public String getWorkTarget(HomeWork homeWork) {
        if (homeWork == null) {
            return "";
        }
        String mbxxStr = JoinStringUtils.append(homeWork.getTaskObject(),
                new JoinStringUtils.AppendCallbackAdapter<TaskObjectDTO>("、") {
                    @Override
                    public String getString(TaskObjectDTO dto) {
                        // Oral tasks add the minimum score after the group name; example: group
                        // "A" with minimum score 60 gives "A(60分)". Entries are joined with "、".
                        return isOral ?
                                String.format(Locale.getDefault(), "%s(%s分)", dto.getGroupName(), dto.getMinScore())
                                : dto.getGroupName();
                    }
                });
        return mbxxStr;
    }
}
