/*
 * Builds the homework-release request from the book units chosen on earlier screens, lets the view
 * add target classes, dates and score thresholds, and submits it. initData must run first: it
 * reads the chosen units and the book from the Intent and turns each unit into a JobVolumeDTO with
 * its question ids. It then restores the last saved setting, which reloads the saved classes
 * through setWorkTarget. taskReleaseInputDTO is the shared request that the setters, date checks
 * and submitHomeWork all read and write. settingSaveBean gathers the part that is persisted,
 * through workSettingSaveModel, only after a successful submit, stored separately for oral and
 * non-oral books.
 */
package com.xh.module.assignhomework.presenter.impl;

import android.content.Intent;
import android.text.TextUtils;

import com.billy.cc.core.component.CC;
import com.xh.book.entity.Book;
import com.xh.library.data.bean.BaseClass;
import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.bean.question.JobVolumeDTO;
import com.xh.library.data.bean.question.Questions;
import com.xh.library.data.entity.question.Catalog;
import com.xh.library.data.entity.question.Question;
import com.xh.module.assignhomework.bean.HomeWorkSettingSaveBean;
import com.xh.library.data.bean.question.StudentInputDTO;
import com.xh.module.assignhomework.bean.TaskReleaseInputDTO;
import com.xh.module.assignhomework.bean.TempBookBean;
import com.xh.module.assignhomework.eventbus.FinishActivityEvent;
import com.xh.module.assignhomework.helper.HomeWorkHelper;
import com.xh.module.assignhomework.model.HomeWorkSettingSaveModel;
import com.xh.module.assignhomework.model.IHomeWorkSettingModel;
import com.xh.module.assignhomework.model.impl.HomeWorkSettingModel;
import com.xh.module.assignhomework.model.impl.HomeWorkSettingSaveModelSpImpl;
import com.xh.module.assignhomework.presenter.IHomeWorkSettingPresenter;
import com.xh.module.assignhomework.ui.IHomeWorkSettingView;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.bean.ErrorInfo;
import com.xh.module_base.helper.DtoHelper;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.helper.QuestionHelper;
import com.xh.module_base.helper.book.BookHelper;
import com.xh.module_base.http.BaseRequestCallBack;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.DateUtils;
import com.xh.tingsd.commoncore.util.JoinStringUtils;
import com.xh.tingsd.commoncore.help.DataPorterHelper;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class HomeWorkSettingPresenter extends BasePresenter<IHomeWorkSettingView> implements IHomeWorkSettingPresenter {
    /**
     * 存放班级数据
     */
    private ArrayList<BaseClass> classInfoList = new ArrayList<>();

    /* 分数后的单位描述 */
    public String fractionEndStr = "";
    /**
     * 教材和单元信息
     */
    private String bookId;
    /**
     * Unit entries taken from tempBookBean; their list index becomes each JobVolumeDTO's orderNo,
     * and getWorkContent reads the list again from tempBookBean.
     */
    private ArrayList<Catalogs> bookUnitSectionArrayList;

    /**
     * Loads saved classes and sends the finished request to the server.
     */
    private IHomeWorkSettingModel model;
    /**
     * 保存设置
     */
    private HomeWorkSettingSaveModel workSettingSaveModel = new HomeWorkSettingSaveModelSpImpl();

    /**
     * 课目（口语or多媒体）的标识
     */
    private boolean isKouYu;
    /**
     * 之前的页面生成的数据 包括 教材、册、栏目信息、单元、习题等基本信息
     */
    private TempBookBean tempBookBean;

    /**
     * 单元名称
     */
    private String unitName;
    /**
     * Request sent by submitHomeWork; initData fills the job volumes, book type and task type,
     * setWorkTarget adds task objects and students, and the view changes the rest through
     * getTaskDTO.
     */
    private TaskReleaseInputDTO taskReleaseInputDTO;
    /**
     * Values kept for the next assignment: class ids from setWorkTarget, submit time from
     * setEndTime, and scores and the answer flag copied in by saveSetting.
     */
    private HomeWorkSettingSaveBean settingSaveBean;


    /**
     * Both beans are created here so that they exist before initData or any view setter touches
     * them.
     */
    public HomeWorkSettingPresenter() {
        model = new HomeWorkSettingModel();
        taskReleaseInputDTO = new TaskReleaseInputDTO();
        settingSaveBean = new HomeWorkSettingSaveBean();
    }

    /**
     * Each failure path shows a toast, closes the current activity and returns, so later fields
     * stay at their defaults.
     */
    public void initData(Intent intent) {
        if (intent == null) {
            errorExit("应用内部参数错误");
            return;
        }

        /* 用户选择的单元、教材册信息 */
        tempBookBean = (TempBookBean) DataPorterHelper.getFromIntent("USER_CHOOSE_BOOK_UNIT_SECTION_LIST", intent);

        bookId = intent.getStringExtra("BOOK_ID");
        // Both the book id and the chosen-units bean are required, and the book must also resolve
        // through BookHelper below.
        if (TextUtils.isEmpty(bookId) || tempBookBean == null) {
            errorExit("应用内部参数错误");
            return;
        }
        Book book = BookHelper.getBook(bookId);
        if (book == null) {
            errorExit("应用内部参数错误");
            return;
        }
        //是否是口语课目
        isKouYu = book.isOralMode();
        // Oral books label class scores with "分" and other books with "%"; setWorkTarget uses this
        // suffix when it builds class labels.
        fractionEndStr = isKouYu ? "分" : "%";
        /* 获取用户选择的教材的单元、课数信息 */
        this.bookUnitSectionArrayList = tempBookBean.getBookUnitSectionArrayList();
        List<JobVolumeDTO> jobVolumes = new ArrayList<>();
        //获取单元教材的安排模式
        int arrangeMode = book.getArrangeMode();
        // The translate and role-play flags sent to the view come from the first unit only, and
        // they stay false when the unit list is empty.
        boolean translate = false;
        boolean rolePlay = false;

        for (int i = 0; i < bookUnitSectionArrayList.size(); i++) {
            Catalogs catalogs = bookUnitSectionArrayList.get(i);
            if (i == 0) {
                //取第一个单元的翻译、角色扮演设置
                translate = DtoHelper.toBoolean(catalogs.getTranslate());
                rolePlay = DtoHelper.toBoolean(catalogs.getRolePlay());

            }
            Catalog catalog = catalogs.getCatalog();
            JobVolumeDTO jobVolume = new JobVolumeDTO();
            jobVolume.setTranslation(catalogs.getTranslate());
            jobVolume.setRolePlay(catalogs.getRolePlay());
            jobVolume.setCatalogId(catalog.getId());
            jobVolume.setOrderNo(i);
            jobVolume.setBookId(catalog.getBookId());
            jobVolume.setContent(catalogs.getName());
            jobVolume.setArrangeNum(catalogs.getArrangeNum());
            List<String> questionId = new ArrayList<>();
            //按目录获取题目ids
            List<String> ids = (List<String>) CC.obtainBuilder("module_bookshelf").setActionName("getQuestionIdsByCatalog")
                    .setParamWithNoKey(catalog)
                    .build().call().getDataItemWithNoKey();
            int taskType;
            Question question;
            //口语课目按题目类型取作业类型
            if (isKouYu && (question = catalogs.getQuestion()) != null) {
                taskType = QuestionHelper.getTaskTypeByOralUserType(question.getQuestionUserType());
            }
            else {
                taskType = arrangeMode;
            }
            // With an explicit question list, the first catalog id is kept, followed by the ids of
            // the selected questions only. For example, catalog ids [a,b,c] with question b
            // selected and d unselected give [a,b]. Without a list, the whole catalog is used.
            if (catalogs.getQuestions() != null) {
                questionId.add(ids.get(0));
                for (Questions questions : catalogs.getQuestions()) {
                    if (questions.isSelect()) {
                        questionId.add(questions.getQuestion().getId());
                    }
                }
            } else {
                questionId.addAll(ids);
            }
            jobVolume.setQuestionId(questionId);
            jobVolume.setTaskType(taskType);

            jobVolumes.add(jobVolume);

        }
        taskReleaseInputDTO.setJobVolume(jobVolumes);
        taskReleaseInputDTO.setBookType(book.getCategoryId());
        taskReleaseInputDTO.setTaskType(book.getArrangeMode());
        // The default pass score is 60, which getExerciseScore returns until the view changes it.
        taskReleaseInputDTO.setTestScore(60);

        //加载保存的设置
        HomeWorkSettingSaveBean saveSetting = workSettingSaveModel.getSaveSetting(isOral());

        if (mView != null) {
            mView.updateView(isKouYu, translate, rolePlay);
        }

        if (saveSetting != null) {
            // The class reload is asynchronous: its result reaches setWorkTarget only after
            // loadSettingSuccess below has already run.
            loadSaveClass(saveSetting.getClassIds());

            if (mView != null) {
                mView.loadSettingSuccess(isKouYu, saveSetting);
            }
        }


    }

    private void errorExit(String message) {
        MessageHelper.showToast(message);
        AppUtils.killCurrentActivity();
    }

    /**
     * Turns saved (groupId, classType) pairs back into classes through the model. On success it
     * rebuilds the targets and asks the view to check again whether submitting is allowed. On
     * failure it only shows a message and leaves the targets empty.
     */
    private void loadSaveClass(List<HomeWorkSettingSaveBean.SaveClass> classIds) {
        Single<List<BaseClass>> source = model.loadClass(classIds, isOral());

        autoRequest(source, new Consumer<List<BaseClass>>() {
            @Override
            public void accept(List<BaseClass> list) throws Exception {
                // The cast expects the model to return an ArrayList.
                setWorkTarget((ArrayList<BaseClass>) list);
                if (mView != null) {
                    mView.checkIsCanSubmit();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MessageHelper.showMessage("自动填充 上一次布置信息 失败");
            }
        });

    }

    public ArrayList<BaseClass> getClassInfoList() {
        return classInfoList;
    }

    /**
     * Joins unit names with commas, for example "Unit 1,Unit 2", and returns an empty string when
     * there are no units; the result is also kept in unitName.
     */
    public String getWorkContent() {
        bookUnitSectionArrayList = tempBookBean.getBookUnitSectionArrayList();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bookUnitSectionArrayList.size(); i++) {
            String name = bookUnitSectionArrayList.get(i).getName();
            if (i == 0) {
                stringBuilder.append(name);
            } else {
                //第二个后缀添加逗号
                stringBuilder.append(",");
                stringBuilder.append(name);
            }
        }
        unitName = stringBuilder.toString();
        return unitName;
    }

    public int getExerciseScore() {
        return taskReleaseInputDTO.getTestScore();
    }

    /**
     * For oral books it prefers the excellent score, then the increase score, and falls back to
     * 80; with only increase score 10 set, it returns 10. For other books it returns the excellent
     * score or 80.
     */
    public int getExcellentScore() {
        if (isOral()) {
            Integer excellentScore = taskReleaseInputDTO.getExcellentScore();
            Integer increaseScore = taskReleaseInputDTO.getIncreaseScore();
            if (excellentScore == null && increaseScore == null) {
                return 80;
            }
            if (excellentScore == null) {
                return increaseScore;
            }
            return excellentScore;
        }
        if (taskReleaseInputDTO.getExcellentScore() != null) {
            return taskReleaseInputDTO.getExcellentScore();
        }
        return 80;
    }


    public void setWorkTarget(ArrayList<BaseClass> list) {
        List<TaskObjectDTO> canUseTaskObjectDtos = new ArrayList<>();
        ArrayList<StudentInputDTO> students = new ArrayList<>();
        // HomeWorkHelper fills canUseTaskObjectDtos and students from the chosen classes and
        // reports whether the selection is invalid.
        HomeWorkHelper.Result result = HomeWorkHelper.initTaskDTO(canUseTaskObjectDtos, students, list, isOral());
        /*是否信息不合法*/
        boolean error = result.isError();
        // On error, the previous classes, task objects, students and saved class ids all stay as
        // they were.
        if (error) {
            if (mView != null) {
                mView.showToast(result.getErrorStr());
            }
            return;
        }
        //全给可用
        classInfoList = result.getCanUse();
        if (mView != null) {
            //显示班级信息
            // 班级名称(分数)，班级名称(分数)
            String text = JoinStringUtils.append(classInfoList, new JoinStringUtils.AppendCallbackAdapter<BaseClass>("、") {
                @Override
                public String getString(BaseClass item) {
                    if (HomeWorkSettingPresenter.this.isOral()) {
                        return String.format(Locale.getDefault(), "%s(%d%s)", item.getTempName(), item.getFraction(), HomeWorkSettingPresenter.this.fractionEndStr);
                    }
                    return item.getTempName();
                }
            });
            mView.setWorkTargetStr(text);
        }

        taskReleaseInputDTO.setTaskObject(canUseTaskObjectDtos);
        taskReleaseInputDTO.setStudents(students);

        //将 班级ID 转换为 SaveClass 保存
        List<HomeWorkSettingSaveBean.SaveClass> saveClasses = new ArrayList<>(canUseTaskObjectDtos.size());
        for (TaskObjectDTO canUseTaskObjectDto : canUseTaskObjectDtos) {
            saveClasses.add(new HomeWorkSettingSaveBean.SaveClass(canUseTaskObjectDto.getGroupId(), canUseTaskObjectDto.getClassType()));
        }
        settingSaveBean.setClassIds(saveClasses);
    }

    public boolean isOral() {
        return isKouYu;
    }

    /**
     * The request is recreated if it is null, so callers always get an object to write into.
     */
    public TaskReleaseInputDTO getTaskDTO() {
        if (taskReleaseInputDTO == null) {
            taskReleaseInputDTO = new TaskReleaseInputDTO();
        }
        return taskReleaseInputDTO;
    }

    /**
     * The request stores the day value, which getEndTime reads as a number of days from now; the
     * saved setting stores the date's millis when a date is given, and otherwise the same day
     * value.
     */
    public void setEndTime(long day, Date date) {
        getTaskDTO().setEndTime(day);
        settingSaveBean.setSubmitTime(date != null ? date.getTime() : day);
    }

    public void submitHomeWork() {
        long now = System.currentTimeMillis();
        long openTime = getOpenTime(now);

        // An open time that is not in the future is cleared to null; for example, an open time set
        // an hour ago is dropped. An unset open time equals now and is cleared as well.
        if (openTime <= now) {
            taskReleaseInputDTO.setOpenTime(null);
        }

        // When auto-excellent is 1, a threshold is guaranteed: for oral books 80 is set only if
        // both scores are null, and for other books only if the excellent score is null.
        if (taskReleaseInputDTO.getAutoExcellent() == 1) {
            //自动统计优秀率，需要设置优秀率分数！
            if (isOral()) {
                //口语课目
                Integer excellentScore = taskReleaseInputDTO.getExcellentScore();
                Integer increaseScore = taskReleaseInputDTO.getIncreaseScore();
                if (excellentScore == null && increaseScore == null) {
                    //两个分数都没有设置的情况
                    taskReleaseInputDTO.setExcellentScore(80);
                    taskReleaseInputDTO.setIncreaseScore(null);
                }
            } else {//多媒体
                if (taskReleaseInputDTO.getExcellentScore() == null) {
                    taskReleaseInputDTO.setExcellentScore(80);
                }
            }
        }
        // Book type 0 stops the submit before any request is sent, and the view's submit control
        // is reset so the user can try again.
        if (taskReleaseInputDTO.getBookType() == 0) {
            MessageHelper.showToast("书本栏目信息异常,请进入书城刷新后再试");
            if (mView != null) {
                mView.resetSubmit();
            }
            return;
        }

        // On success the callback posts FinishActivityEvent, shows a toast, persists settings and
        // closes the activity. On failure it shows the server error and resets the submit control.
        model.submitHomework(taskReleaseInputDTO, new BaseRequestCallBack<String>() {
            @Override
            public void success(String data) {
                EventBus.getDefault().post(new FinishActivityEvent());
                MessageHelper.showToast("布置成功");

                // Settings are saved only after the server accepts the homework, so a failed
                // submit never overwrites the stored defaults.
                HomeWorkSettingPresenter.this.saveSetting();
                AppUtils.killCurrentActivity();
            }

            @Override
            public void failed(int code, String message, boolean hasDataExist, ErrorInfo info) {
                super.failed(code, message, hasDataExist, info);
                MessageHelper.showMessage(code, message, hasDataExist, info);
                if (HomeWorkSettingPresenter.this.mView != null) {
                    HomeWorkSettingPresenter.this.mView.resetSubmit();
                }

            }
        });
    }

    /**
     * Copies the current choices into settingSaveBean. Excellent scores are copied only when
     * isExcellent is true, and the test score only when isTestRequire is true; the pass count and
     * the answer flag are always copied. A storage exception is caught and shown as a message.
     */
    private void saveSetting() {
        TaskReleaseInputDTO taskReleaseInputDTO = this.taskReleaseInputDTO;
        HomeWorkSettingSaveBean settingSaveBean = this.settingSaveBean;
        if (taskReleaseInputDTO == null || settingSaveBean == null) {
            return;
        }

        if (taskReleaseInputDTO.isExcellent()) {
            // 优秀率
            if (isOral()) {
                settingSaveBean.setExcellentScore(taskReleaseInputDTO.getExcellentScore());
                settingSaveBean.setIncreaseScore(taskReleaseInputDTO.getIncreaseScore());
            } else {
                settingSaveBean.setExcellentScore(taskReleaseInputDTO.getExcellentScore());
            }
        }
        settingSaveBean.setCount(taskReleaseInputDTO.getTestPass());
        if (taskReleaseInputDTO.isTestRequire()) {
            //测试分数
            settingSaveBean.setTestScore(taskReleaseInputDTO.getTestScore());
        }

        //是否显示答案
        settingSaveBean.setShowAnswer(taskReleaseInputDTO.getShowAnswer());

        try {
            workSettingSaveModel.saveSetting(isOral(), settingSaveBean);
        } catch (Exception e) {
            MessageHelper.showMessage("自动保存作业设置失败");
        }
    }

    /**
     * 开启时间, 优先处理,如果没有就用 now
     */
    private long getOpenTime(long now) {
        TaskReleaseInputDTO taskDTO = getTaskDTO();
        Long openTime = taskDTO.getOpenTime();
        return openTime != null ? openTime : now;
    }

    /**
     * 结束日期: 当前时间加上 daysCount 天
     */
    private long getEndTime() {
        // The request's end time holds a day count; for example, 3 becomes now plus three days in
        // millis, cast to int for plusDays.
        TaskReleaseInputDTO taskDTO = getTaskDTO();
        long daysCount = taskDTO.getEndTime();
        DateTime dateTime = new DateTime();
        return dateTime.plusDays((int) daysCount).getMillis();
    }

    /**
     * Compares by day, using the sign convention noted below. It returns an error text when the
     * open day is after the end day, and null when the dates are acceptable.
     */
    @Override
    public String checkedOpenTime(long timeInMillis) {
        long endTime = getEndTime();
        // openTime - endTime
        long openAndEnd = DateUtils.compareDay(timeInMillis, endTime);
        if (openAndEnd > 0) {
            return "作业开启时间不能晚于上交时间";
        }
        return null;
    }

    /**
     * Negative day counts are rejected first. The end day is then compared with the open time, or
     * with now when no open time is set, and an error text is returned when it falls earlier.
     */
    @Override
    public String checkedEndTime(long timeInMillis, int days) {
        if (days < 0) {
            return "上交时间不能小于今天";
        }
        long openTime = getOpenTime(System.currentTimeMillis());
        //endTime - openTime    <0
        long openAndEnd = DateUtils.compareDay(timeInMillis, openTime);
        if (openAndEnd < 0) {
            return "作业上交时间不能晚于开启时间";
        }
        return null;
    }
}
