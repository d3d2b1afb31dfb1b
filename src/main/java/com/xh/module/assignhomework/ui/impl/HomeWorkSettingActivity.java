/*
 * Screen where a teacher sets the options for a homework task before it is released, such as
 * title, targets, deadline, open time and auto-excellent score. Every control writes straight into
 * the presenter's TaskReleaseInputDTO, which the presenter later submits. initView binds the views
 * and hands the launching Intent to presenter.initData. The view callbacks updateView and
 * loadSettingSuccess then build either the oral panels or the exam panels and apply any saved
 * settings. On/off flags are stored as 1 for on and 2 for off, except testRequire, which uses 1
 * and 0.
 */
package com.xh.module.assignhomework.ui.impl;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.xh.module.assignhomework.R;
import com.xh.module.assignhomework.bean.HomeWorkSelectTime;
import com.xh.module.assignhomework.bean.HomeWorkSettingSaveBean;
import com.xh.module.assignhomework.bean.TaskReleaseInputDTO;
import com.xh.module.assignhomework.presenter.impl.HomeWorkSettingPresenter;
import com.xh.module.assignhomework.ui.IHomeWorkSettingView;
import com.xh.module_base.adapter.BaseSelectAdapter;
import com.xh.module_base.base.BaseTitleActivity;
import com.xh.module_base.base.CommonPopupWindow;
import com.xh.module_base.dialog.AutoExcellentDialog;
import com.xh.module_base.dialog.TimeSelectDialog;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.helper.ParameterInputDialogHelper;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.DateUtils;
import com.xh.module_base.util.EditUtil;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 作业设置
 */
public class HomeWorkSettingActivity extends BaseTitleActivity<IHomeWorkSettingView, HomeWorkSettingPresenter> implements IHomeWorkSettingView,
        AutoExcellentDialog.OnAutoExcellentViewItemClickListener {

    private static final String TAG = "HomeWorkSettingActivity";

    /**
     * Used only to format the chosen open time for tvWorkOpenTime, for example as "yyyy-MM-dd
     * HH:mm".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private EditText etWorkTitle;
    private TextView tvWorkContent;
    private LinearLayout llWorkCount;
    private BaseSelectAdapter<String, BaseViewHolder> countAdapter;
    private BaseSelectAdapter<HomeWorkSelectTime, BaseViewHolder> timeAdapter;
    private View translate;
    private View vRole;
    private View llOralExclusivePanel;

    private View openTimeDefView;//不开启定时公布考试结果的默认文案
    private View openTimeView;//定时公布考试结果的文案
    private TextView tvWorkOpenTime;
    private ImageView ivCleanOpenTime;

    private SwitchButton swRequireExercise;
    private TextView tvRequireExerciseScore;
    private SwitchButton swRequireRole;
    private SwitchButton swRequireRecite;
    private SwitchButton swRequireTranslate;

    private View examExclusivePanelView;//考试独有的面板
    private SwitchButton swShowAnswer;
    private SwitchButton swAutoExcellent;
    private TextView tvAutoExcellentScore;

    private RelativeLayout rlWorkTargetPanel;
    private TextView tvWorkTarget;
    private TextView tvPeopleLabel;

    private TextView tvSubmit;
    /**
     * Mode the auto-excellent score was last set in: 0 for an absolute score and 1 for an increase
     * score. It is passed to AutoExcellentDialog so the dialog reopens in that mode.
     */
    private int position = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_work_setting;
    }

    @Override
    public HomeWorkSettingPresenter initPresenter() {
        return new HomeWorkSettingPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        changeTitle("作业设置");
        etWorkTitle = findViewById(R.id.et_work_title);
        EditUtil.purify(etWorkTitle,20);
        tvWorkContent = findViewById(R.id.tv_work_content);
        rlWorkTargetPanel = findViewById(R.id.rl_work_target_panel);
        tvWorkTarget = findViewById(R.id.tv_work_target);
        tvPeopleLabel = findViewById(R.id.exam_people_label_tv);
        llWorkCount = findViewById(R.id.ll_work_count);

        openTimeDefView = findViewById(R.id.ll_open_time_def);
        openTimeView = findViewById(R.id.ll_open_time);
        tvWorkOpenTime = findViewById(R.id.tv_work_open_time);
        ivCleanOpenTime = findViewById(R.id.iv_clean_open_time);

        llOralExclusivePanel = findViewById(R.id.ll_oral_exclusive_panel);
        swRequireExercise = findViewById(R.id.switch_require_exercise);
        tvRequireExerciseScore = findViewById(R.id.tv_require_exercise_score);

        swRequireRole = findViewById(R.id.switch_require_role);
        swRequireRecite = findViewById(R.id.switch_require_recite);
        swRequireTranslate = findViewById(R.id.switch_require_translate);
        examExclusivePanelView = findViewById(R.id.ll_exam_exclusive_panel);
        swShowAnswer = findViewById(R.id.switch_show_answer);
        swAutoExcellent = findViewById(R.id.switch_auto_excellent);
        tvAutoExcellentScore = findViewById(R.id.tv_auto_excellent);
        vRole = findViewById(R.id.v_role);
        translate = findViewById(R.id.translate);
        tvSubmit = findViewById(R.id.tv_submit);

        // Runs after every findViewById above, so any view callback the presenter makes during
        // initData finds its fields already bound. isOral is read only after initData has had the
        // Intent.
        presenter.initData(getIntent());
        if (!presenter.isOral()) {
            tvPeopleLabel.setText("对象");
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        rlWorkTargetPanel.setOnClickListener(this);
        findViewById(R.id.homework_setting_time_hint_iv).setOnClickListener(this);
        tvWorkOpenTime.setOnClickListener(this);
        openTimeDefView.setOnClickListener(this);
        ivCleanOpenTime.setOnClickListener(this);
        tvRequireExerciseScore.setOnClickListener(this);
        // Each switch listener writes its flag straight into the presenter's DTO. Nothing is kept
        // in the activity, so the switch state and the DTO stay in step only through these
        // listeners and the explicit writes elsewhere.
        swRequireExercise.setOnCheckedChangeListener((buttonView, isChecked) -> {
            XHLog.d(TAG, "RequireExercise's isChecked:" + isChecked);
            // Exercise requirement is the one flag stored as 1/0; every other switch below stores
            // 1/2.
            if (presenter != null) presenter.getTaskDTO().setTestRequire(isChecked ? 1 : 0);
        });
        swRequireRole.setOnCheckedChangeListener((buttonView, isChecked) -> {
            XHLog.d(TAG, "RequireRole's isChecked:" + isChecked);
            if (presenter != null) presenter.getTaskDTO().setRolePlay(isChecked ? 1 : 2);
        });
        swRequireRecite.setOnCheckedChangeListener((buttonView, isChecked) -> {
            XHLog.d(TAG, "RequireRecite's isChecked:" + isChecked);
            if (presenter != null) presenter.getTaskDTO().setReciteSet(isChecked ? 1 : 2);
        });
        swRequireTranslate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            XHLog.d(TAG, "RequireTranslate's isChecked:" + isChecked);
            if (presenter != null) presenter.getTaskDTO().setTranslation(isChecked ? 1 : 2);
        });
        swShowAnswer.setOnCheckedChangeListener((buttonView, isChecked) -> {
            XHLog.d(TAG, "ShowAnswer's isChecked:" + isChecked);
            if (presenter != null) presenter.getTaskDTO().setShowAnswer(isChecked ? 1 : 2);
        });
        swAutoExcellent.setOnCheckedChangeListener((buttonView, isChecked) -> {
            XHLog.d(TAG, "AutoExcellent's isChecked:" + isChecked);
            if (presenter != null) presenter.getTaskDTO().setAutoExcellent(isChecked ? 1 : 2);
        });
        tvAutoExcellentScore.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void updateView(boolean isOral, boolean translation, boolean role) {
        etWorkTitle.setHint("输入作业标题");
        translate.setVisibility(translation ? View.VISIBLE : View.GONE);
        // When the translation row is shown, the DTO starts at 2, the same value the switch writes
        // when it is unchecked. When the row is hidden, the field is not touched.
        if (translation && presenter != null) presenter.getTaskDTO().setTranslation(2);
        vRole.setVisibility(role ? View.VISIBLE : View.GONE);
        if (role && presenter != null) presenter.getTaskDTO().setRolePlay(2);
        // Copies the trimmed title into the DTO after every edit. A field holding only spaces
        // therefore stores an empty string; null is stored only if getText returns null.
        etWorkTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etWorkTitle != null) {
                    Editable et = etWorkTitle.getText();
                    if (et == null) {
                        presenter.getTaskDTO().setTitle(null);
                        return;
                    }
                    presenter.getTaskDTO().setTitle(et.toString().trim());
                }
            }
        });
        tvWorkContent.setText(presenter.getWorkContent());
        // The deadline list is built for both modes, but the count list is built only for oral
        // work. countAdapter therefore stays null in exam mode, and setCountFromSetting must only
        // be reached on the oral path.
        initTime();
        if (isOral) {
            llWorkCount.setVisibility(View.VISIBLE);
            initCount();
            llOralExclusivePanel.setVisibility(View.VISIBLE);
            // Exercise score is shown with a trailing 分, for example "60分" for a presenter value
            // of 60.
            tvRequireExerciseScore.setText(String.format(Locale.getDefault(), "%s分", presenter.getExerciseScore()));
            initExcellentScore();
        } else {
            examExclusivePanelView.setVisibility(View.VISIBLE);
            // Exam work shows the excellent threshold as a percentage and copies the presenter's
            // value into the DTO, so a submit without touching the dialog still carries it.
            tvAutoExcellentScore.setText(presenter.getExcellentScore() + "%");
            presenter.getTaskDTO().setExcellentScore(presenter.getExcellentScore());
        }
    }

    /**
     * Keeps the rule that at most one of excellentScore and increaseScore is non-null in the DTO.
     * With both null it defaults to an absolute 80 ("80分"). With only an increase of 5 it shows
     * "+5分". When excellentScore is set, excellentScore wins and the increase is cleared.
     */
    private void initExcellentScore() {
        TaskReleaseInputDTO inputDTO = presenter.getTaskDTO();
        Integer excellentScore = inputDTO.getExcellentScore();
        Integer addCount = inputDTO.getIncreaseScore();
        if (excellentScore == null && addCount == null) {
            tvAutoExcellentScore.setText("80分");
            presenter.getTaskDTO().setExcellentScore(80);
            presenter.getTaskDTO().setIncreaseScore(null);
        } else {
            if (excellentScore == null) {
                tvAutoExcellentScore.setText("+" + addCount + "分");
                presenter.getTaskDTO().setExcellentScore(null);
                presenter.getTaskDTO().setIncreaseScore(addCount);
            } else {
                tvAutoExcellentScore.setText(excellentScore + "分");
                presenter.getTaskDTO().setExcellentScore(excellentScore);
                presenter.getTaskDTO().setIncreaseScore(null);
            }
        }
    }

    /**
     * Applies saved settings to the controls that updateView has already built. For oral work it
     * sets the count and exercise score, and for exams the show-answer switch. It then sets the
     * deadline. For oral work, the excellent score takes the increase mode when only increaseScore
     * is saved and the absolute mode when only excellentScore is saved. When both are null, the
     * default from initExcellentScore is used. When both are saved, neither branch runs, so the
     * current value stays. For exam work, only a non-null excellentScore is applied.
     */
    @Override
    public void loadSettingSuccess(boolean isOral, HomeWorkSettingSaveBean bean) {
        if (isOral) {
            setCountFromSetting(bean.getCount());
            Integer testScore = bean.getTestScore();
            if (testScore != null) {
                setRequireExercise(testScore);
            }
        } else {
            swShowAnswer.setChecked(bean.getShowAnswer() == 1);
            // Writes the DTO from the switch's resulting state instead of relying on the listener,
            // so the DTO matches even when setChecked leaves the switch unchanged.
            if (presenter != null) presenter.getTaskDTO().setShowAnswer(swShowAnswer.isChecked() ? 1 : 2);
        }
        setSubmitTimeFromSetting(bean.getSubmitTime());
        Integer excellentScore = bean.getExcellentScore();
        Integer addCount = bean.getIncreaseScore();
        if (isOral) {
            if (excellentScore == null && addCount == null) {
                initExcellentScore();
            } else {
                if (excellentScore == null) {
                    setExcellentScore(addCount, true, 1);
                } else {
                    if (addCount == null) {
                        setExcellentScore(excellentScore, true, 0);
                    }
                }
            }
        } else {
            if (excellentScore != null) {
                setExcellentScore(excellentScore, false, 0);
            }
        }
    }

    /**
     * Horizontal single-select list of pass counts "1", "2" and "3", with "1" selected at start.
     * Picking an item stores its integer value as testPass in the DTO.
     */
    private void initCount() {
        RecyclerView rvCount = findViewById(R.id.rv_work_count);
        rvCount.setHasFixedSize(true);
        rvCount.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        (countAdapter = new BaseSelectAdapter<String, BaseViewHolder>(R.layout.item_homework_count_item) {

            @Override
            protected void convert(BaseViewHolder helper, String item, boolean selected) {
                helper.setText(R.id.count_tv, item)
                        .setTextColor(R.id.count_tv, getResources().getColor(selected ? R.color.ui_color_brand1 : R.color.color_353847))
                        .setBackgroundRes(R.id.count_tv, selected ? R.drawable.shape_corner_4_ffe9edff : R.drawable.shape_corner_4_f7f8fa)
                        .setGone(R.id.tick_iv, selected);
            }

        }).setChangeCallBack((item, pos) -> presenter.getTaskDTO().setTestPass(Integer.parseInt(item)));
        rvCount.setAdapter(countAdapter);
        List<String> list = Arrays.asList("1", "2", "3");
        countAdapter.setData(list, "1");
    }

    private void setCountFromSetting(int count) {
        // The saved count is matched by its string form against the three items "1", "2" and "3".
        countAdapter.select(String.valueOf(count));
    }

    /**
     * Horizontal single-select list of deadlines: four fixed items for offsets of 0 to 3 days from
     * one shared timestamp, plus a custom item built with the no-argument constructor. On a
     * selection change, a custom item passes its stored date to the presenter (null if none is set
     * yet). A fixed item passes only its day value.
     */
    private void initTime() {
        RecyclerView rvTime = findViewById(R.id.rv_submit_time);
        rvTime.setHasFixedSize(true);
        rvTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        (timeAdapter = new BaseSelectAdapter<HomeWorkSelectTime, BaseViewHolder>(R.layout.item_homework_time_item) {

            @Override
            protected void convert(BaseViewHolder helper, HomeWorkSelectTime item, boolean selected) {
                helper.setText(R.id.title_tv, item.getTitle())
                        .setTextColor(R.id.title_tv, getResources().getColor(selected ? R.color.ui_color_brand1 : R.color.color_353847))
                        .setText(R.id.time_tv, item.getShowTime())
                        .setTextColor(R.id.time_tv, getResources().getColor(selected ? R.color.color_CC4C6AFF : R.color.ui_color_text3))
                        .setBackgroundRes(R.id.content_ll, selected ? R.drawable.shape_corner_4_ffe9edff : R.drawable.shape_corner_4_f7f8fa)
                        .setGone(R.id.tick_iv, selected)
                        .setGone(R.id.time_tv, !item.isCustomize());
            }

            @Override
            protected boolean onClickItem(BaseViewHolder helper, HomeWorkSelectTime item) {
                if (item.isCustomize()) {
                    // With no earlier custom date, the picker opens four days ahead, one past the
                    // last fixed option.
                    Date currentDate = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(4));//未设置过时默认四天后
                    boolean notInit = true;
                    if (item.getTime() > 0) {
                        currentDate = new Date(item.getTime());
                        notInit = false;
                    }
                    new TimeSelectDialog().setInitDate(currentDate).setSingleDate(true)
                            .setCallback((startTime, endTime, dialog) -> {
                                // The picked date is turned into a whole-day offset from now
                                // before validation. On an error message, the toast shows and the
                                // return skips dismiss, so the picker stays open for another
                                // choice.
                                int day = (int) DateUtils.compareDay(endTime.getTime(), System.currentTimeMillis());
                                String errMsg = presenter.checkedEndTime(endTime.getTime(), day);
                                if (!TextUtils.isEmpty(errMsg)) {
                                    CustomToastUtil.showErrorToast(errMsg);
                                    return;
                                }
                                // The custom item stores the day offset and timestamp before it is
                                // selected, so that convert can show its time text and the change
                                // callback can read the date.
                                item.setCustomizeTime(day, endTime.getTime());
                                select(item);
                                presenter.setEndTime(day, endTime);
                                dialog.dismiss();
                            }).show(getSupportFragmentManager());
                    return notInit;
                }
                String err = presenter.checkedEndTime(item.getTime(), item.getEndTime());
                if (!TextUtils.isEmpty(err)) {
                    CustomToastUtil.showErrorToast(err);
                    return true;
                }
                return false;
            }

        }).setChangeCallBack((item, pos) -> {
            if (item.isCustomize()) {
                presenter.setEndTime(item.getEndTime(), item.getTime() > 0 ? new Date(item.getTime()) : null);
            } else {
                presenter.setEndTime(item.getEndTime(), null);
            }
        });
        rvTime.setAdapter(timeAdapter);
        List<HomeWorkSelectTime> list = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        // All four fixed items are computed from the single currentTime, so "明天" is exactly one
        // day after "今天" and so on.
        list.add(new HomeWorkSelectTime(0, currentTime, "今天"));
        list.add(new HomeWorkSelectTime(1, currentTime + TimeUnit.DAYS.toMillis(1), "明天"));
        list.add(new HomeWorkSelectTime(2, currentTime + TimeUnit.DAYS.toMillis(2), "后天"));
        list.add(new HomeWorkSelectTime(3, currentTime + TimeUnit.DAYS.toMillis(3), "大后天"));
        list.add(new HomeWorkSelectTime());
        timeAdapter.setNewData(list);
    }

    /**
     * Linear scan for the custom deadline item. It returns null if the list holds none.
     */
    private HomeWorkSelectTime getCustomizeSelectTime() {
        List<HomeWorkSelectTime> list = timeAdapter.getData();
        for (HomeWorkSelectTime selectTime : list) {
            if (selectTime.isCustomize()) {
                return selectTime;
            }
        }
        return null;
    }

    /**
     * A saved submitTime of 10 or less is taken as a small value passed straight to
     * timeAdapter.select(int). Larger values are taken as epoch milliseconds. A timestamp two days
     * ahead gives day 2 and fills the custom item. A timestamp today or in the past gives day ≤ 0
     * and leaves the selection unchanged.
     */
    private void setSubmitTimeFromSetting(long submitTime) {
        if (submitTime <= 10) {
            timeAdapter.select((int) submitTime);
        } else {
            HomeWorkSelectTime customizeSelectTime = getCustomizeSelectTime();
            if (customizeSelectTime == null) return;
            int day = (int) DateUtils.compareDay(submitTime, System.currentTimeMillis());
            if (day > 0) {
                customizeSelectTime.setCustomizeTime(day, submitTime);
                timeAdapter.select(customizeSelectTime);
                presenter.setEndTime(day, new Date(submitTime));
            }
        }
    }

    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.tv_submit) {
            // The button is made invisible as soon as submit starts, so it cannot be pressed
            // again. resetSubmit makes it visible again.
            presenter.submitHomeWork();
            hideSubmit();
        } else if (id == R.id.rl_work_target_panel) {
            // The current class list and mode are passed in. The chosen targets come back through
            // onActivityResult.
            LayoutObjectSetActivity.openPageForResult(this, presenter.getClassInfoList(), presenter.isOral());
        } else if (id == R.id.tv_require_exercise_score) {
            showChooseScoreDialog();
        } else if (id == R.id.tv_auto_excellent) {
            showInputScoreDialog();
        } else if (id == R.id.tv_work_open_time || id == R.id.ll_open_time_def) {
            showSelectOpenTimeDialog();
        } else if (id == R.id.iv_clean_open_time) {
            // Clearing the open time shows the default text again and sets the DTO open time to
            // null.
            updateOpenTimeValue(null);
        } else if (id == R.id.homework_setting_time_hint_iv) {
            showStartTimeHint(v);
        }
    }

    /**
     * The picker opens at the saved open time, or at now if none is set. A time not after now
     * shows a toast, clears the value and closes the picker. A presenter error shows a toast and
     * keeps the picker open. A valid time is stored and the picker closes.
     */
    private void showSelectOpenTimeDialog() {
        Long openTime = presenter.getTaskDTO().getOpenTime();
        Date currentDate = openTime != null ? new Date(openTime) : new Date();
        new TimeSelectDialog().setInitDate(currentDate)
                .setCallback((startTime, endTime, dialog) -> {

                    long time = endTime.getTime();
                    if (time <= System.currentTimeMillis()) {
                        MessageHelper.showToast("开启时间不能小于当前时间");
                        updateOpenTimeValue(null);
                    } else {
                        String errMsg = presenter.checkedOpenTime(time);
                        if (!TextUtils.isEmpty(errMsg)) {
                            CustomToastUtil.showErrorToast(errMsg);
                            return;
                        }
                        updateOpenTimeValue(endTime);
                    }
                    dialog.dismiss();
                }).show(getSupportFragmentManager());
    }

    /**
     * Switches between the default text and the formatted time, and writes the same value, or
     * null, into the DTO so the display and the submitted data agree.
     */
    private void updateOpenTimeValue(Date date) {
        openTimeDefView.setVisibility(date == null ? View.VISIBLE : View.GONE);
        openTimeView.setVisibility(date == null ? View.GONE : View.VISIBLE);
        if (date != null) {
            tvWorkOpenTime.setText(sdf.format(date));
        }
        presenter.getTaskDTO().setOpenTime(date != null ? date.getTime() : null);
    }

    private void showStartTimeHint(View v) {
        new CommonPopupWindow.Builder(this)
                .setView(R.layout.assign_homework_pop_hint)
                .setViewInitListener((pop, view) -> {
                    TextView hintTv = view.findViewById(R.id.hint_tv);
                    // The hint pops up under the icon, shifted 10dp left and 10dp down.
                    hintTv.setText("上交时间为每日24:00截止上交");
                })
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(v, -DensityUtil.dp2px(10), DensityUtil.dp2px(10));
    }

    public void hideSubmit() {
        if (tvSubmit != null) tvSubmit.setVisibility(View.INVISIBLE);
    }

    @Override
    public void resetSubmit() {
        if (tvSubmit != null) tvSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean checkIsCanSubmit() {
        tvSubmit.setEnabled(false);
        if (TextUtils.isEmpty(tvWorkTarget.getText())) return false;
        tvSubmit.setEnabled(true);
        return true;
    }

    @Override
    public void setWorkTargetStr(String str) {
        if (tvWorkTarget != null) {
            // Switches the target text to the normal text colour once a real selection has been
            // set.
            tvWorkTarget.setTextColor(getResources().getColor(R.color.ui_color_text1));
            tvWorkTarget.setText(str);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the target-selection result with request code 4099 and non-null data is handled. A
        // result without data leaves the current targets as they are. Submit availability is then
        // checked again against the new target text.
        if (requestCode == 4099 && data != null) {
            presenter.setWorkTarget(LayoutObjectSetActivity.getResult(data));
            checkIsCanSubmit();
        }
    }

    /**
     * 展示陪练分数选择弹窗
     */
    public void showChooseScoreDialog() {
        // The chosen practice score arrives as a number and is cast to int before it is applied.
        ParameterInputDialogHelper.showTestPracticeScore(param -> setRequireExercise((int) param),
                this.getSupportFragmentManager());
    }

    /**
     * Choosing a score also turns the switch on and sets testRequire to 1, so picking a score
     * alone enables the requirement.
     */
    private void setRequireExercise(int score) {
        swRequireExercise.setChecked(true);
        presenter.getTaskDTO().setTestScore(score);
        presenter.getTaskDTO().setTestRequire(1);
        tvRequireExerciseScore.setText(String.format(Locale.getDefault(), "%d分", score));
    }

    /**
     * Records the mode, turns auto-excellent on and writes the score while keeping only one score
     * field set. For example, (5, true, 1) shows "+5分", clears excellentScore and stores
     * increaseScore 5. (85, true, 0) shows "85分". Exam mode always shows a percentage, such as
     * "85%", and ignores position for the display.
     */
    private void setExcellentScore(int score, boolean isOral, int position) {
        this.position = position;
        swAutoExcellent.setChecked(true);
        presenter.getTaskDTO().setAutoExcellent(1);
        if (isOral) {
            if (position == 0) {
                tvAutoExcellentScore.setText(score + "分");
                presenter.getTaskDTO().setExcellentScore(score);
                presenter.getTaskDTO().setIncreaseScore(null);
            } else {
                tvAutoExcellentScore.setText("+" + score + "分");
                presenter.getTaskDTO().setExcellentScore(null);
                presenter.getTaskDTO().setIncreaseScore(score);
            }
        } else {
            tvAutoExcellentScore.setText(score + "%");
            presenter.getTaskDTO().setExcellentScore(score);
            presenter.getTaskDTO().setIncreaseScore(null);
        }
    }

    /**
     * 展示自动优秀，输入百分比的弹窗
     */
    private void showInputAutoExcellentPercentScoreDialog() {
        // The percent dialog always uses mode 0, because exam work has no increase-score option.
        ParameterInputDialogHelper.showAutoExcellentPercentScore((param) -> setExcellentScore(param, presenter.isOral(), 0),
                this.getSupportFragmentManager());
    }

    /**
     * 口语作业自动优秀弹窗：可按分数或按加分设置
     */
    private void showAutoExcellentDialog() {
        etWorkTitle.clearFocus();
        // The last used mode is passed in so the dialog opens on the same tab the current score
        // was set with.
        AutoExcellentDialog autoExcellentDialog = AutoExcellentDialog.Companion.newInstance(position);
        autoExcellentDialog.setListener(this);

        autoExcellentDialog.show(getSupportFragmentManager());
    }

    private void showInputScoreDialog() {
        //口语的自动优秀使用单独的弹窗
        if (presenter.isOral()) {
            showAutoExcellentDialog();
        } else {
            showInputAutoExcellentPercentScoreDialog();
        }
    }

    @Override
    public void onAutoExcellentOkItemClick(int position, int score) {
        setExcellentScore(score, presenter.isOral(), position);
    }
}
