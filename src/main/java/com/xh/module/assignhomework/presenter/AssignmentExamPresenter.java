/*
 * Collects the settings for publishing an exam from a chosen book and sends them through the
 * model. initData loads the book, initView reads the chosen catalogs from the intent, and
 * initPushData turns them into job volumes. Class selection, dialogs and toggles then write into
 * the shared examPushParam. After each change that affects readiness, checkedCanPush refreshes the
 * confirm button from examPushParam.canPush(). onConfirm rechecks the start time, blocks repeat
 * submissions with isPushing, pushes the exam and on success records the last catalog as a
 * BookExtra. The book must be stored before initPushData runs, because it reads the book's
 * category id.
 */
package com.xh.module.assignhomework.presenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.billy.cc.core.component.CC;
import com.xh.book.entity.Book;
import com.xh.library.data.DBFactory;
import com.xh.library.data.bean.BaseClass;
import com.xh.library.data.bean.TaskObjectDTO;
import com.xh.library.data.bean.question.Catalogs;
import com.xh.library.data.bean.question.GroupReq;
import com.xh.library.data.bean.question.JobVolumeDTO;
import com.xh.library.data.entity.ClassInfo;
import com.xh.library.data.entity.CustomClazzMemberDTO;
import com.xh.library.data.entity.SelfBuiltClassGroup;
import com.xh.library.data.entity.StudentDto;
import com.xh.library.data.entity.book.BookExtra;
import com.xh.library.data.entity.question.Catalog;
import com.xh.library.data.utils.ListUtils;
import com.xh.library.event.assign_homework.exam.BookExtraChangeEvent;
import com.xh.library.gen.CustomClazzMemberDTODao;
import com.xh.library.gen.StudentDtoDao;
import com.xh.library.data.bean.question.StudentInputDTO;
import com.xh.module.assignhomework.bean.TempBookBean;
import com.xh.module.assignhomework.contract.AssignmentExamSettingContract;
import com.xh.module.assignhomework.model.AssignmentExamModel;
import com.xh.module.assignhomework.net.params.ExamPushParam;
import com.xh.module.assignhomework.widget.ExamTimeChooseDialog;
import com.xh.module.assignhomework.widget.TimeManagementDialog;
import com.xh.module_base.base.BasePresenter;
import com.xh.module_base.dialog.TimeSelectDialog;
import com.xh.module_base.helper.EventBusHelper;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.helper.book.BookHelper;
import com.xh.module_base.rx.RxErrorHandle;
import com.xh.module_base.util.AppUtils;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.tingsd.commoncore.util.JoinStringUtils;
import com.xh.xhcore.common.util.XHLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AssignmentExamPresenter extends BasePresenter<AssignmentExamSettingContract.View> implements AssignmentExamSettingContract.Presenter {

    /**
     * Set true just before the push and cleared in both the success and the error callback, so a
     * second tap while a request is in flight only shows a toast.
     */
    private boolean isPushing;
    /**
     * Parses the string built in the TimeManagementDialog callback. The date part the dialog
     * supplies must be in yyyy-MM-dd form, or parsing throws and the time-parse-error toast is
     * shown.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Passed as support_sys_type to the bookshelf component, so only questions of these system
     * types come back for each catalog.
     */
    private List<Integer> supportTypes = Arrays.asList(14,15,16,17,24);

    private AssignmentExamSettingContract.Model model;
    /**
     * Accumulates every exam setting. canPush() returning an empty string means the exam is ready
     * to publish.
     */
    private ExamPushParam examPushParam = new ExamPushParam();
    private ArrayList<Catalogs> selectCatalogs = new ArrayList<>();
    /**
     * Never null: setSelectClassInfo replaces a null argument with an empty list.
     */
    private ArrayList<BaseClass> classInfoList = new ArrayList<>();

    /**
     * Assigned in initView before initPushData, which reads its category id.
     */
    private Book book;

    public AssignmentExamPresenter(){
        model = new AssignmentExamModel();
    }

    @Override
    public void initData(Intent intent) {
        // Looks up the locally stored book by the BOOK_ID extra while a loading indicator shows.
        // If that fails, a toast asks the user to download the book and the activity closes.
        safeHandle(BookHelper.getLocalBookRx(intent.getStringExtra("BOOK_ID")).compose(withLoading()), book ->{
            initView(book, intent);
        },throwable -> {
            CustomToastUtil.showErrorToast("请下载此书本");
            AppUtils.killCurrentActivity();
        });
    }

    private void initView(final Book book, Intent intent) {
        this.book = book;

        // Without this extra nothing is initialised: no job volumes are set and the initial view
        // is never shown.
        TempBookBean bookBean = (TempBookBean) intent.getSerializableExtra("USER_CHOOSE_BOOK_UNIT_SECTION_LIST");
        if(bookBean != null) {
            selectCatalogs = bookBean.getBookUnitSectionArrayList();
            initPushData(selectCatalogs);
            if (mView != null) {
                mView.showInitView(getWorkContent(selectCatalogs));
            }
        }
    }

    /**
     * Builds one JobVolumeDTO for each non-empty question list returned per catalog, with orderNo
     * counting across all catalogs. Example: catalog A returns [[q1,q2],[q3]] and catalog B
     * returns [[]]. That gives two DTOs, both from A, with orderNo 0 and 1, and B adds nothing.
     */
    private void initPushData(ArrayList<Catalogs> selectCatalogs) {
        List<JobVolumeDTO> jobVolume = new ArrayList<>();
        try {
            int orderNo = 0;
            for (Catalogs catalogs : selectCatalogs) {
                final Catalog catalog = catalogs.getCatalog();
                // A synchronous component call to module_bookshelf. Its result, and each element
                // inside it, is cast to List, so a result of another shape throws and is handled
                // by the catch below.
                List list = ListUtils.safeList((List) CC.obtainBuilder("module_bookshelf")
                        .setActionName("action_search_question_id")
                        .addParam("bookId", catalog.getBookId())
                        .addParam("catalogId", catalog.getId())
                        //过滤不支持考试模式的题目
                        .addParam("support_sys_type", supportTypes)
                        .build()
                        .call().getDataItemWithNoKey());
                if (list.isEmpty()) {
                    continue;
                }
                for (Object object : list) {
                    List questionList = (List) object;
                    if (questionList.isEmpty()) {
                        continue;
                    }
                    JobVolumeDTO dto = new JobVolumeDTO();
                    // Translation, role-play and arrange-number settings come from the chosen
                    // Catalogs item, and each question list from that catalog gets its own DTO.
                    dto.setTranslation(catalogs.getTranslate());
                    dto.setRolePlay(catalogs.getRolePlay());
                    dto.setCatalogId(catalog.getId());
                    dto.setOrderNo(orderNo);
                    dto.setBookId(catalog.getBookId());
                    dto.setContent(catalogs.getName());
                    dto.setArrangeNum(catalogs.getArrangeNum());
                    dto.setQuestionId(questionList);
                    jobVolume.add(dto);
                    orderNo++;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            MessageHelper.showLongToast("初始化考试内容失败，请重新选择");
            AppUtils.killCurrentActivity();
            return;
        }

        // Reached when every catalog was filtered out. The activity closes because there is
        // nothing to examine.
        if(jobVolume.isEmpty()){
            MessageHelper.showLongToast("所选考试内容都不支持考试模式");
            AppUtils.killCurrentActivity();
            return;
        }
        examPushParam.setJobVolume(jobVolume);
        examPushParam.setBookType(book.getCategoryId());
    }

    /**
     * canPush returns a message string. Empty or null enables the confirm button, anything else
     * disables it.
     */
    private void checkedCanPush() {
        if(mView != null) {
            mView.updateConfirmState(TextUtils.isEmpty(examPushParam.canPush()));
        }
    }

    @Override
    public void setSelectClassInfo(ArrayList<BaseClass> classInfoList) {
        // The field is replaced with the new list. The displayed names are joined from the
        // argument with "、".
        this.classInfoList = classInfoList == null ? new ArrayList<>() : classInfoList;
        if(mView != null) {
            String name = JoinStringUtils.append(classInfoList, new JoinStringUtils.AppendCallbackAdapter<BaseClass>("、") {
                @Override
                public String getString(BaseClass baseClass) {
                    return baseClass.getTempName();
                }
            });
            mView.showPeople(name);
        }
        // Task objects and students are rebuilt from scratch on every selection change, then
        // readiness is rechecked.
        initTaskObjectAndStudents();
        checkedCanPush();
    }

    /**
     * Merges members of all selected classes into one student list, keyed by userId through
     * studentsMap, which maps each user id to its index in studentDTOList. A student in two
     * selected classes appears once, with one GroupReq per class.
     */
    private void initTaskObjectAndStudents() {
        List<TaskObjectDTO> taskObjectDTOList = new ArrayList<>();
        List<StudentInputDTO> studentDTOList = new ArrayList<>();
        Map<Integer, Integer> studentsMap = new HashMap<>();
        for (BaseClass baseClass : classInfoList) {
            TaskObjectDTO objectDTO = new TaskObjectDTO();

            long id = baseClass.getTempId();
            // The long temp id is narrowed to int for the group id.
            objectDTO.setGroupId((int) id);
            objectDTO.setGroupName(baseClass.getTempName());
            objectDTO.setMinScore(0);
            if (baseClass instanceof ClassInfo) {
                objectDTO.setClassType(((ClassInfo) baseClass).getClazzType());
                // Local database query for the students whose FromClazzId is this class.
                List<StudentDto> student = DBFactory.getStudentService()
                        .queryBuilder()
                        .where(StudentDtoDao.Properties.FromClazzId.eq(id))
                        .list();
                for (StudentDto s : student) {
                    int userId = (int) s.getUserId();
                    StudentInputDTO studentDTO;
                    List<StudentInputDTO.ClassInfoDTO2> classInfoDTO2List = new ArrayList<>();
                    int index;
                    // For a student already seen, the entry is removed and later reinserted at the
                    // same index, so the list keeps its size and every stored index stays valid.
                    // Example: [u1,u2] with u1 again: remove index 0 gives [u2], then add at 0
                    // gives [u1,u2].
                    if (studentsMap.containsKey(userId)) {
                        index = studentsMap.get(userId);
                        studentDTO = studentDTOList.get(index);
                        studentDTOList.remove(index);
                    } else {
                        index = studentDTOList.size();
                        studentDTO = new StudentInputDTO();
                    }

                    // Fetches every local class row for this user, so classInfoDTOS lists all of
                    // the user's classes, not just the selected ones. The specific grade ends up
                    // as the grade of the last row.
                    List<StudentDto> classInfo = DBFactory.getStudentService()
                            .queryBuilder()
                            .where(StudentDtoDao.Properties.UserId.eq(s.getUserId()))
                            .list();

                    for (StudentDto info : classInfo) {
                        classInfoDTO2List.add(new StudentInputDTO.ClassInfoDTO2((int) info.getFromClazzId(), info.getFromClazzName(), info.getClazzType()));
                        studentDTO.setSpecificGrade(info.getGrade());
                    }
                    studentDTO.setClassInfoDTOS(classInfoDTO2List);
                    // School and class fields are overwritten by whichever selected class
                    // processed this student last.
                    studentDTO.setSchoolName(s.getFromSchoolName());
                    studentDTO.setSchoolId(s.getFromSchoolId());
                    studentDTO.setClassId(s.getFromClazzId() + "");
                    studentDTO.setClassName(s.getFromClazzName());
                    studentDTO.setUserName(s.getUserName());
                    studentDTO.setUserId(userId);

                    // groupInfo accumulates across classes, because the existing list is reused
                    // and one GroupReq is appended per selected class containing the student.
                    List<GroupReq> groupReqList = studentDTO.getGroupInfo();
                    if (groupReqList == null) {
                        groupReqList = new ArrayList<>();
                    }
                    GroupReq groupReq = new GroupReq();
                    groupReq.setGroupId((int) s.getFromClazzId());
                    groupReq.setGroupName(s.getFromClazzName());
                    groupReqList.add(groupReq);
                    studentDTO.setGroupInfo(groupReqList);
                    studentDTOList.add(index, studentDTO);
                    studentsMap.put(userId, index);
                }
            } else if (baseClass instanceof SelfBuiltClassGroup) {
                // Self-built groups always get class type 2, unlike ClassInfo, which takes its own
                // clazz type.
                objectDTO.setClassType(2);

                // Members of the self-built group, looked up by the group id narrowed to int.
                List<CustomClazzMemberDTO> student = DBFactory.getCustomClazzMemberService()
                        .queryBuilder()
                        .where(CustomClazzMemberDTODao.Properties.ClassId.eq((int) id))
                        .list();
                for (CustomClazzMemberDTO s : student) {
                    int userId = (int) s.getUserId();
                    StudentInputDTO studentDTO;
                    List<StudentInputDTO.ClassInfoDTO2> classInfoDTO2List = new ArrayList<>();
                    int index;
                    if (studentsMap.containsKey(userId)) {
                        index = studentsMap.get(userId);
                        studentDTO = studentDTOList.get(index);
                        studentDTOList.remove(index);
                    } else {
                        index = studentDTOList.size();
                        studentDTO = new StudentInputDTO();
                    }
                    List<StudentDto> classInfo = DBFactory.getStudentService()
                            .queryBuilder()
                            .where(StudentDtoDao.Properties.UserId.eq(s.getUserId()))
                            .list();

                    for (StudentDto info : classInfo) {
                        classInfoDTO2List.add(new StudentInputDTO.ClassInfoDTO2((int) info.getFromClazzId(), info.getFromClazzName(), info.getClazzType()));
                        studentDTO.setSpecificGrade(info.getGrade());
                    }
                    studentDTO.setClassInfoDTOS(classInfoDTO2List);
                    studentDTO.setSchoolName(s.getFromSchoolName());
                    // The school id comes from the group itself rather than from the member row.
                    studentDTO.setSchoolId(((SelfBuiltClassGroup)baseClass).getSchoolId());
                    studentDTO.setClassId(s.getClassId() + "");
                    studentDTO.setClassName(s.getFromClazzName());
                    studentDTO.setUserName(s.getUserName());
                    studentDTO.setUserId(userId);
                    List<GroupReq> groupReqList = studentDTO.getGroupInfo();
                    if (groupReqList == null) {
                        groupReqList = new ArrayList<>();
                    }
                    GroupReq groupReq = new GroupReq();
                    // Here the group entry uses the member's class id and class name.
                    groupReq.setGroupId(s.getClassId());
                    groupReq.setGroupName(s.getClassName());
                    groupReqList.add(groupReq);
                    studentDTO.setGroupInfo(groupReqList);
                    studentDTOList.add(index, studentDTO);
                    studentsMap.put(userId, index);
                }
            }
            // A task object is added for every selected class, even one with no local students.
            taskObjectDTOList.add(objectDTO);
        }
        examPushParam.setTaskObject(taskObjectDTOList);
        examPushParam.setStudents(studentDTOList);
    }

    @Override
    public ArrayList<BaseClass> getSelectClassInfo() {
        // Returns the field itself, so a caller that changes the list changes the presenter's
        // selection without a rebuild.
        return classInfoList;
    }

    @Override
    public void showSelectStartTimeDialog(FragmentActivity activity) {
        // Day offset 0 starts the date picker at today, with hour and minute columns shown.
        new TimeManagementDialog(activity)
                //设置起始日期偏移
                .setDayOffset(0)
                .builder()
                //设置对话框标题
                .setTitle("设定考试开启时间")
                //是否显示　显示小时
                .isShowHour(true)
                //是否显示　显示分钟
                .isShowMinute(true)
                //设置确定按钮文字与监听
                .setPositiveButton("确定", (v, dOffset, s, h, m) -> {
                    try {
                        // The hour and minute are zero-padded to match the HH:mm pattern. Example:
                        // h=9, m=5 gives "09:05" after the date part.
                        String time = s + " " + String.format("%02d", h) + ":" + "" + String.format("%02d", m);
                        Date date = sdf.parse(time);
                        Date now = new Date();
                        // A start time in the past is rejected and nothing is stored.
                        if(date.getTime() < now.getTime()){
                            CustomToastUtil.showErrorToast("开始开启时间不能早于当前时间");
                            return;
                        }

                        if (mView != null) {
                            mView.showStartTime(date.getTime());
                        }
                        // Stored only after parsing and the past-time check succeed.
                        examPushParam.setOpenTime(date);
                        checkedCanPush();
                    } catch (Exception e) {
                        XHLog.e("Exception", e.toString());
                        CustomToastUtil.showErrorToast("时间解析错误");
                    }
                })
                .show();

    }

    @Override
    public void showSelectStartTimeNewDialog(FragmentActivity activity) {
        // With no start time set (0 or less), the picker defaults to 20 minutes from now. Example:
        // at 10:00 it opens at 10:20. Otherwise it reopens at the previous choice.
        Date initDate;
        if(examPushParam.getOpenTime() <= 0){
            initDate = new Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(20));
        }else {
            initDate = new Date(examPushParam.getOpenTime());
        }
        new TimeSelectDialog()
                .setInitDate(initDate)
                .setCallback((config, selectTime, dialog) -> {
                    Date now = new Date();
                    // A past time shows a toast and returns before dismiss, so the dialog stays
                    // open for another choice.
                    if(selectTime.getTime() < now.getTime()){
                        CustomToastUtil.showErrorToast("考试开始时间不能早于当前时间");
                        return;
                    }
                    dialog.dismiss();
                    if (mView != null) {
                        mView.showStartTime(selectTime.getTime());
                    }
                    examPushParam.setOpenTime(selectTime);
                    checkedCanPush();
                })
                .show(activity.getSupportFragmentManager());
    }

    @Override
    public void showExamTimeDialog(FragmentActivity activity) {
        new ExamTimeChooseDialog()
                .setInitSelect(examPushParam.getDuration())
                .setCallback(time -> {
                    examPushParam.setDuration(time);
                    if(mView != null) {
                        mView.showTime(time);
                    }
                    checkedCanPush();
                })
                .show(activity.getSupportFragmentManager());
    }

    @Override
    public void setTitle(String string) {
        // The title is part of what canPush checks, so readiness is refreshed here.
        examPushParam.setTitle(string);
        checkedCanPush();
    }

    @Override
    public void onConfirm() {
        // Rechecked at confirm time because the chosen time may have passed since it was picked.
        // An unset start time also fails this check.
        if(examPushParam.getOpenTime() < System.currentTimeMillis()){
            MessageHelper.showToast("考试开始时间不能早于当前时间");
            return;
        }

        if(isPushing){
            MessageHelper.showToast("正在提交中...");
            return;
        }

        isPushing = true;
        // On success the last catalog is saved before the view is told. The error handler only
        // clears isPushing so the user can try again.
        autoRequestHandleError(model.pushExam(examPushParam), result -> {
            saveOrUpdateLastName(examPushParam);
            if(mView != null) {
                mView.pushExamSuccess();
            }
            isPushing = false;
        }, new RxErrorHandle.BaseErrorHandlerAdapter<Throwable>() {
            @Override
            protected boolean handle(Throwable throwable) {
                isPushing = false;
                return false;
            }
        });

    }

    /**
     * Records the book's last assigned content from the final job volume, the one with the highest
     * orderNo, and posts a change event. Errors are only logged, so a push that already succeeded
     * is unaffected.
     */
    private void saveOrUpdateLastName(ExamPushParam examPushParam) {
        try {
            JobVolumeDTO jobVolumeDTO = ListUtils.safeGetLast(examPushParam.getJobVolume());
            if (jobVolumeDTO != null && !TextUtils.isEmpty(jobVolumeDTO.getBookId())) {
                BookExtra bookExtra = DBFactory.getBookExtraService().saveOrUpdate(jobVolumeDTO.getBookId(), jobVolumeDTO.getContent(), jobVolumeDTO.getCatalogId());
                EventBusHelper.post(new BookExtraChangeEvent(bookExtra));
            }
        } catch (Exception e) {
            XHLog.e("Exception", e.toString());
        }
    }

    @Override
    public void setReport(boolean isCanReport) {
        // Each toggle is converted by warpEnable into the value form the param stores. These
        // setters do not recheck readiness.
        examPushParam.setShowTranscript(examPushParam.warpEnable(isCanReport));
    }

    @Override
    public void setAnswer(boolean isCanViewAnswer) {
        examPushParam.setShowAnswer(examPushParam.warpEnable(isCanViewAnswer));
    }

    @Override
    public void setAudition(boolean isCanAudition) {
        examPushParam.setAudioTest(examPushParam.warpEnable(isCanAudition));
    }

    @Override
    public void setJumpTopic(boolean skipExercises) {
        examPushParam.setSkipDesc(examPushParam.warpEnable(skipExercises));
    }

    @Override
    public Book getBook() {
        return book;
    }

    /**
     * 获取内容名称内容
     */
    public String getWorkContent(ArrayList<Catalogs> catalogsList) {
        // Joins the chosen catalog names with commas for the initial view.
        return JoinStringUtils.append(catalogsList, new JoinStringUtils.AppendCallbackAdapter<Catalogs>(",") {
            @Override
            public String getString(Catalogs catalogs) {
                return catalogs.getName();
            }
        });
    }
}
