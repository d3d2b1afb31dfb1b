/*
 * Shows and edits the settings of an existing homework on a single screen. The presenter reads the
 * launch intent in `initView` and calls back either `updateViewMutable` or `updateViewImmutable`;
 * both fill the views through `bindCommonData`. Every switch, dialog and list choice writes
 * straight into the object returned by `presenter.getTaskDTO()`, and the submit button asks the
 * presenter to send that object with `modifyHomework`. An `isOral` flag picks between the oral
 * panel (practice count, required exercise, role play, recite, translation, record rate, high
 * level mode) and the exam panel (show answer). Only the mutable path wires the editing listeners.
 */
package com.xh.module.checkhomework.ui.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.kyleduo.switchbutton.SwitchButton;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.bean.HomeWorkSelectUpdateTime;
import com.xh.module.checkhomework.presenter.impl.HomeworkSettingUpdatePresenter;
import com.xh.module.checkhomework.ui.IHomeworkSettingUpdateView;
import com.xh.module_base.adapter.BaseSelectAdapter;
import com.xh.module_base.base.BaseTitleActivity;
import com.xh.module_base.base.CommonPopupWindow;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.dialog.AutoExcellentDialog;
import com.xh.module_base.dialog.TimeSelectDialog;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.helper.ParameterInputDialogHelper;
import com.xh.module_base.helper.SelectDialogHelper;
import com.xh.module_base.util.CustomToastUtil;
import com.xh.module_base.util.DateUtils;
import com.xh.module_base.widget.SimpleXHDialogListener;
import com.xh.tingsd.commoncore.base.BasePopupWindow;
import com.xh.tingsd.commoncore.ext.CommonExtKt;
import com.xh.tingsd.commoncore.ext.NumberExtKt;
import com.xh.view.TipDialogHelper;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Also receives the chosen auto-excellent mode and value from `AutoExcellentDialog` through
 * `onAutoExcellentOkItemClick`.
 */
public class HomeworkSettingUpdateActivity extends BaseTitleActivity<IHomeworkSettingUpdateView, HomeworkSettingUpdatePresenter>
        implements IHomeworkSettingUpdateView, AutoExcellentDialog.OnAutoExcellentViewItemClickListener {

    private static final String TAG = "HomeworkSettingUpdateAc";

    private TextView tvPeopleLabel, tvWorkTitle, tvWorkStatus, tvWorkContent, tvWorkTarget, tvWorkOpenTime, tvRequireExerciseScore,
            tvRequireRole, tvRequireRecite, tvRequireTranslate, tvAutoExcellentScore, tvSubmit, recordRateTv,
            tvHighLevelModeTips;

    private LinearLayout llWorkCount, llHighLevelMode;
    private ImageView ivCleanOpenTime;
    private View vRole, openTimeDefView, openTimeView, llOralExclusivePanel, rlExamExclusivePanel, recordRateIv,
            requireTranslateV, recordRateV, viewHighLevelMode;

    private SwitchButton swRequireExercise, swRequireRole, swRequireRecite, swRequireTranslate, swShowAnswer, swAutoExcellent;
    /**
     * Minute-precision format used only to label the chosen open time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Selector for the submit deadline; it is only built when the homework is still editable.
     */
    private BaseSelectAdapter<HomeWorkSelectUpdateTime, BaseViewHolder> timeAdapter;
    /**
     * Selector for the practice count, offering "1" to "5"; it is only built when the homework is
     * still editable.
     */
    private BaseSelectAdapter<String, BaseViewHolder> countAdapter;

    /**
     * Auto-excellent mode handed to `AutoExcellentDialog`: 0 means a fixed excellent score, 1
     * means an increase score. Several setters and `getFormatAutoExcellentScore` overwrite it, so
     * it follows whichever value was shown last.
     */
    private int position = 0;//选中位置

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home_work_setting_update;
    }

    @Override
    public void initView() {
        super.initView();

        // Without an intent the presenter has nothing to load, so the screen closes before any
        // view lookup.
        if (getIntent() == null) {
            finish();
            return;
        }

        setTitle("作业设置");
        tvWorkTitle = findViewById(R.id.tv_work_title_content);
        tvWorkStatus = findViewById(R.id.tv_work_status);
        tvWorkContent = findViewById(R.id.tv_work_content);
        tvWorkTarget = findViewById(R.id.tv_work_target);
        tvPeopleLabel = findViewById(R.id.exam_people_label_tv);
        llWorkCount = findViewById(R.id.ll_work_count);
        tvWorkOpenTime = findViewById(R.id.tv_work_open_time);
        ivCleanOpenTime = findViewById(R.id.iv_clean_open_time);
        openTimeDefView = findViewById(R.id.ll_open_time_def);
        openTimeView = findViewById(R.id.ll_open_time);
        llOralExclusivePanel = findViewById(R.id.ll_oral_exclusive_panel);
        swRequireExercise = findViewById(R.id.switch_require_exercise);
        tvRequireExerciseScore = findViewById(R.id.tv_require_exercise_score);
        vRole = findViewById(R.id.v_role);
        swRequireRole = findViewById(R.id.switch_require_role);
        tvRequireRole = findViewById(R.id.tv_require_role);
        swRequireRecite = findViewById(R.id.switch_require_recite);
        tvRequireRecite = findViewById(R.id.tv_require_recite);
        requireTranslateV = findViewById(R.id.translate);
        swRequireTranslate = findViewById(R.id.switch_require_translate);
        tvRequireTranslate = findViewById(R.id.tv_require_translate);
        recordRateV = findViewById(R.id.recordRate);
        recordRateTv = findViewById(R.id.tv_record_rate);
        recordRateIv = findViewById(R.id.iv_record_rate);
        rlExamExclusivePanel = findViewById(R.id.ll_exam_exclusive_panel);
        swShowAnswer = findViewById(R.id.switch_show_answer);
        swAutoExcellent = findViewById(R.id.switch_auto_excellent);
        tvAutoExcellentScore = findViewById(R.id.tv_auto_excellent);
        viewHighLevelMode = findViewById(R.id.divider_high_modes);
        llHighLevelMode = findViewById(R.id.ll_high_level_mode);
        tvHighLevelModeTips = findViewById(R.id.homework_high_level_tips);
        tvSubmit = findViewById(R.id.tv_submit);


        // Must run after every view is found, because the presenter answers with
        // `updateViewMutable` or `updateViewImmutable`, and these touch all the fields above.
        presenter.initData(getIntent());
    }

    @Override
    public void addListener() {
        super.addListener();
        // The start-time hint and submit are wired here for both states; the editing listeners are
        // added only by `bindListener`.
        findViewById(R.id.homework_setting_time_hint_iv).setOnClickListener(this);
        // The show-answer switch stores 1 for on and 2 for off. It is bound for every state, so it
        // still writes while the homework is immutable, where `updateViewImmutable` leaves it
        // enabled for exams.
        swShowAnswer.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (presenter != null) {
                presenter.getTaskDTO().setShowAnswer(isChecked ? 1 : 2);
            }
        });
        tvSubmit.setOnClickListener(this);
    }

    /**
     * Called only from `updateViewMutable`, so an opened homework gets no open-time, score or
     * requirement listeners. It runs before the data binding, so these switch listeners also fire
     * while the initial values are applied.
     */
    public void bindListener() {
        tvWorkOpenTime.setOnClickListener(this);
        openTimeDefView.setOnClickListener(this);
        tvWorkOpenTime.setOnClickListener(this);
        ivCleanOpenTime.setOnClickListener(this);
        tvRequireExerciseScore.setOnClickListener(this);
        // The required-exercise flag is stored as 1 or 0. The role, recite, translate and
        // auto-excellent switches below use 1 for on and 2 for off.
        swRequireExercise.setOnCheckedChangeListener((buttonView, isChecked) -> {
            XHLog.d(TAG, "RequireExercise's isChecked:" + isChecked);
            if (presenter != null) {
                presenter.getTaskDTO().setTestRequire(isChecked ? 1 : 0);
            }
        });
        swRequireRole.setOnCheckedChangeListener((buttonView, isChecked) -> {
            XHLog.d(TAG, "RequireRole's isChecked:" + isChecked);
            if (presenter != null) {
                presenter.getTaskDTO().setRolePlay(isChecked ? 1 : 2);
            }
        });
        swRequireRecite.setOnCheckedChangeListener((buttonView, isChecked) -> {
            XHLog.d(TAG, "RequireRecite's isChecked:" + isChecked);
            if (presenter != null) {
                presenter.getTaskDTO().setReciteSet(isChecked ? 1 : 2);
            }
        });
        swRequireTranslate.setOnCheckedChangeListener((buttonView, isChecked) -> {
            XHLog.d(TAG, "RequireTranslate's isChecked:" + isChecked);
            if (presenter != null) {
                presenter.getTaskDTO().setTranslation(isChecked ? 1 : 2);
            }
        });
        // Turning auto-excellent on with no score shown falls back to a fixed score of 80. It
        // clears the increase score first so that `getFormatAutoExcellentScore` formats "80" as a
        // fixed value, giving "80分" for oral work or "80%" otherwise.
        swAutoExcellent.setOnCheckedChangeListener((buttonView, isChecked) -> {
            XHLog.d(TAG, "AutoExcellent's isChecked:" + isChecked);
            if (presenter != null) {
                presenter.getTaskDTO().setAutoExcellent(isChecked ? 1 : 2);
            }
            String formatAutoExcellentScore;
            if (isChecked && TextUtils.isEmpty(tvAutoExcellentScore.getText())) {
                presenter.getTaskDTO().setIncreaseScore(null);
                presenter.getTaskDTO().setExcellentScore(80);
                formatAutoExcellentScore = getFormatAutoExcellentScore(String.valueOf(80));
                tvAutoExcellentScore.setText(formatAutoExcellentScore);
            }
        });
        tvAutoExcellentScore.setOnClickListener(this);
    }

    /**
     * Single click dispatcher for every view registered with `this`. The record-rate ids reach it
     * only after `bindCommonData` has registered them through `addClickListener`.
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        int id = view.getId();

        if (id == R.id.tv_submit) {

            this.presenter.modifyHomework();
        } else if (id == R.id.tv_require_exercise_score) {
            this.showChooseScoreDialog();
        } else if (id == R.id.tv_auto_excellent) {
            showInputScoreDialog();
        } else if (id == R.id.tv_work_open_time || id == R.id.ll_open_time_def) {
            this.showSelectOpenTimeDialog();
        } else if (id == R.id.iv_clean_open_time) {
            // The clear icon resets the open time to null, which brings back the default open-time
            // row.
            this.updateOpenTimeValue(null);
        } else if (id == R.id.homework_setting_time_hint_iv) {
            this.showStartTimeHint(view);
        } else if (id == R.id.homework_setting_record_rate_hint_iv) {
            this.showRecordRateHint(view);
        } else if (id == R.id.tv_record_rate) {
            this.onShowChangeRecordRate();
        } else if (id == R.id.iv_record_rate) {
            this.onShowChangeRecordRate();
        }
    }

    @Override
    public HomeworkSettingUpdatePresenter initPresenter() {
        return new HomeworkSettingUpdatePresenter();
    }

    /**
     * Switches auto-excellent to fixed-score mode. The `isOral` argument is not read here; the
     * suffix comes from `presenter.isOral()` inside the formatter.
     */
    private void setExcellentScore(int excellentScore, boolean isOral) {
        this.position = 0;

        // The switch is checked before the task DTO is written. If the auto-excellent listener
        // fires and applies its default of 80, the next three lines overwrite that default.
        swAutoExcellent.setChecked(true);
        presenter.getTaskDTO().setExcellentScore(excellentScore);
        presenter.getTaskDTO().setIncreaseScore(null);
        presenter.getTaskDTO().setAutoExcellent(1);
        String formatAutoExcellentScore = getFormatAutoExcellentScore(String.valueOf(excellentScore));
        tvAutoExcellentScore.setText(formatAutoExcellentScore);
    }

    /**
     * Switches auto-excellent to increase mode, clearing the fixed score so that only one of the
     * two values is set on the task DTO.
     */
    private void setExcellentIncreaseScore(int increaseScore) {
        this.position = 1;

        swAutoExcellent.setChecked(true);
        presenter.getTaskDTO().setIncreaseScore(increaseScore);
        presenter.getTaskDTO().setExcellentScore(null);
        presenter.getTaskDTO().setAutoExcellent(1);
        // The formatter reads the increase score just stored, so an increase of 5 shows as "+5分"
        // for oral work.
        String formatAutoExcellentScore = getFormatAutoExcellentScore(String.valueOf(increaseScore));
        tvAutoExcellentScore.setText(formatAutoExcellentScore);
    }

    /**
     * The dialog reports the score as a number; it is cast to int before being applied by
     * `setRequireExercise`.
     */
    public void showChooseScoreDialog() {
        ParameterInputDialogHelper.showTestPracticeScore(score -> this.setRequireExercise((int) score),
                getSupportFragmentManager());
    }

    /**
     * Opens a time picker at the stored open time, or at the present moment if none is stored yet.
     */
    private void showSelectOpenTimeDialog() {
        Long openTime = presenter.getTaskDTO().getOpenTime();
        Date openTimeDate = openTime != null ? new Date(openTime) : new Date();
        new TimeSelectDialog().setInitDate(openTimeDate)
                .setCallback((begin, end, dialog) -> {
                    long selectOpenTime = end.getTime();
                    // A time at or before now is rejected with a toast and clears the open time.
                    // The dialog still closes, unlike the presenter-validation failure below.
                    if (selectOpenTime <= System.currentTimeMillis()) {
                        MessageHelper.showToast("开启时间不能小于当前时间");
                        this.updateOpenTimeValue(null);
                    } else {
                        /* 校验时间点是否合法 */
                        String errorMsg = this.presenter.checkedOpenTime(selectOpenTime);
                        // When the presenter returns an error message, the method returns before
                        // `dismiss`, so the picker stays open and the user can pick again.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            CustomToastUtil.showErrorToast(errorMsg);
                            return;
                        }

                        this.updateOpenTimeValue(end);
                    }
                    dialog.dismiss();
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Editable state: listeners are bound first, then the data, and the open time can be cleared.
     */
    @Override
    public void updateViewMutable(HomeWork homeWork, boolean isOral) {
        this.bindListener();
        this.bindCommonData(homeWork, isOral, false);
        tvWorkStatus.setText("未开启");
        ivCleanOpenTime.setVisibility(View.VISIBLE);
    }

    /**
     * Opened state: the data is bound with no editing listeners, and the open time and
     * auto-excellent controls are disabled. For oral work every requirement control is disabled as
     * well; for exams only show answer stays usable.
     */
    @Override
    public void updateViewImmutable(HomeWork homeWork, boolean isOral) {
        this.bindCommonData(homeWork, isOral, true);
        tvWorkStatus.setText("已开启");
        ivCleanOpenTime.setVisibility(View.GONE);
        tvWorkOpenTime.setTextColor(getResources().getColor(R.color.ui_color_text1));
        tvWorkOpenTime.setEnabled(false);
        tvAutoExcellentScore.setEnabled(false);
        swAutoExcellent.setEnabled(false);
        if (isOral) {
            tvRequireExerciseScore.setEnabled(false);
            swRequireExercise.setEnabled(false);
            swRequireRole.setEnabled(false);
            swRequireRecite.setEnabled(false);
            swRequireTranslate.setEnabled(false);
        } else {
            swShowAnswer.setEnabled(true);
        }
    }

    /**
     * Fills the shared and type-specific rows and seeds the task DTO with values taken from
     * `homeWork`. `isImmutable` is true for an opened homework, and it is negated into the
     * "mutable" argument of the switch helpers.
     */
    public void bindCommonData(HomeWork homeWork, boolean isOral, boolean isImmutable) {
        if (!isOral) {
            tvPeopleLabel.setText("对象");
        }
        tvWorkTitle.setText(homeWork.getTaskName());
        tvWorkContent.setText(presenter.getWorkContent(homeWork));
        tvWorkTarget.setText(presenter.getWorkTarget(homeWork));
        llWorkCount.setVisibility(isOral ? View.VISIBLE : View.GONE);
        // `initCount` and `initTime` receive the immutable flag as their first parameter. True
        // shows plain text, and false builds the selectable list.
        initCount(isImmutable, homeWork.getTestPass());
        initTime(isImmutable, homeWork.getEndTime());
        Long openTime = homeWork.getOpenTime();
        // Goes through `updateOpenTimeValue`, so the task DTO open time is set here as well, or
        // set to null.
        this.updateOpenTimeValue(openTime != null ? new Date(openTime) : null);
        llOralExclusivePanel.setVisibility(isOral ? View.VISIBLE : View.GONE);
        rlExamExclusivePanel.setVisibility(isOral ? View.GONE : View.VISIBLE);
        // The score string is only built for oral work, so a test score of 85 displays as "85分".
        if (isOral) {
            String suffix = isOral ? "分" : "%";
            String scoreStr = String.format(Locale.getDefault(), "%d%s", homeWork.getTestScore(), suffix);
            initSwitchAndTvScore(swRequireExercise, tvRequireExerciseScore, !isImmutable,
                    homeWork.isTestRequire(), scoreStr);
            // The role-play row exists only when the homework has role play. The recite row is
            // always shown for oral work.
            if (homeWork.haveRolePlay()) {
                vRole.setVisibility(View.VISIBLE);
                updateSwitchAndTv(swRequireRole, tvRequireRole, !isImmutable, homeWork.getRolePlay() == 1);
            } else {
                vRole.setVisibility(View.GONE);
            }
            updateSwitchAndTv(swRequireRecite, tvRequireRecite, !isImmutable, homeWork.getReciteSet() == 1);
            // A null translation value hides the row. Any other value shows it, checked according
            // to `isTranslation()`.
            if (homeWork.getTranslation() == null) {
                requireTranslateV.setVisibility(View.GONE);
            } else {
                requireTranslateV.setVisibility(View.VISIBLE);
                updateSwitchAndTv(swRequireTranslate, tvRequireTranslate, !isImmutable, homeWork.isTranslation());
            }
            // The record-rate row and its click targets appear only when a rate exists.
            // `changeRecordRate` also copies the rate into the task DTO, which
            // `onShowChangeRecordRate` depends on.
            Float rateTime = homeWork.getRateTime();
            if (rateTime != null) {
                recordRateV.setVisibility(View.VISIBLE);
                changeRecordRate(rateTime, !isImmutable);
                addClickListener(R.id.tv_record_rate, R.id.iv_record_rate, R.id.homework_setting_record_rate_hint_iv);
            }
        } else {
            swShowAnswer.setChecked(homeWork.getShowAnswer() == 1);
        }
        Integer excellentScore = homeWork.getExcellentScore();
        Integer increaseScore = homeWork.getIncreaseScore();
        // Starts as the fixed score and is replaced below for oral work, depending on which of the
        // two scores is present.
        Integer selectAutoExcellentScore = homeWork.getExcellentScore();

        // Auto-excellent counts as on only if the flag is set and at least one score exists. With
        // both scores null the switch starts unchecked even when the flag is on.
        boolean isAutoExcellent = homeWork.isAutoExcellent()
                && (excellentScore != null || increaseScore != null);

        if (isOral) {
            // Oral work keeps exactly one of the two scores on the task DTO. Both null defaults to
            // fixed 80 (position 0). An increase score alone selects increase mode (position 1). A
            // fixed score alone selects fixed mode. When both are present no branch runs and the
            // task DTO is left as it was.
            if (excellentScore == null && increaseScore == null) {
                /* 都为空的时候，默认选择固定分 */
                this.position = 0;
                selectAutoExcellentScore = 80;
                presenter.getTaskDTO().setIncreaseScore(null);
                presenter.getTaskDTO().setExcellentScore(selectAutoExcellentScore);
            } else if (excellentScore == null) {
                this.position = 1;
                selectAutoExcellentScore = increaseScore;
                presenter.getTaskDTO().setIncreaseScore(increaseScore);
                presenter.getTaskDTO().setExcellentScore(null);
            } else if (increaseScore == null) {
                this.position = 0;
                selectAutoExcellentScore = excellentScore;
                presenter.getTaskDTO().setIncreaseScore(null);
                presenter.getTaskDTO().setExcellentScore(selectAutoExcellentScore);
            }
        }
        // With no score available the text is empty. `initSwitchAndTvScore` then shows that empty
        // text when editable, or "未开启" when the switch is unchecked and locked.
        String formatAutoExcellentScore = selectAutoExcellentScore != null
                ? getFormatAutoExcellentScore(String.valueOf(selectAutoExcellentScore)) : "";
        initSwitchAndTvScore(swAutoExcellent, tvAutoExcellentScore, !isImmutable,
                isAutoExcellent, formatAutoExcellentScore);

        /*已开启状态:提交按钮不展示*/
        if (isOral && !presenter.isMutable()) {
            tvSubmit.setVisibility(View.GONE);
        }

        // The high level mode tips and their divider are shown only for oral homework in advance
        // mode; they are hidden in every other case.
        if (isOral && homeWork.isAdvanceMode()) {
            viewHighLevelMode.setVisibility(View.VISIBLE);
            llHighLevelMode.setVisibility(View.VISIBLE);
            tvHighLevelModeTips.setText(homeWork.getHighLevelTips());
        } else {
            viewHighLevelMode.setVisibility(View.GONE);
            llHighLevelMode.setVisibility(View.GONE);
        }
    }


    /**
     * Shows either the switch (editable) or a read-only "开启"/"未开启" label, never both.
     */
    private void updateSwitchAndTv(SwitchButton sw, TextView tv, boolean isMutable, boolean checked) {
        if (isMutable) {
            sw.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            sw.setChecked(checked);
        } else {
            sw.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText(checked ? "开启" : "未开启");
        }
    }

    /**
     * Unlike `updateSwitchAndTv`, the score text stays visible in both states. When editable it is
     * enabled, tinted with the brand color and always shows `score`. When locked it shows `score`
     * only if checked, otherwise "未开启".
     */
    private void initSwitchAndTvScore(SwitchButton sw, TextView tv, boolean isMutable,
                                      boolean checked, String score) {
        sw.setChecked(checked);
        sw.setVisibility(isMutable ? View.VISIBLE : View.GONE);
        tv.setEnabled(isMutable);
        int stateResId = isMutable ? R.color.ui_color_brand1 : R.color.ui_color_text1;
        tv.setTextColor(getResources().getColor(stateResId));
        if (isMutable || checked) {
            tv.setText(score);
        } else {
            tv.setText("未开启");
        }
    }

    /**
     * Builds a new adapter on each call. The change callback parses the chosen label back to an
     * int, so picking "3" stores test pass 3 on the task DTO.
     */
    private void initCount(boolean isMutable, int count) {
        RecyclerView rvCount = findViewById(R.id.rv_work_count);
        TextView tvCount = findViewById(R.id.tv_work_count);
        if (isMutable) {
            rvCount.setVisibility(View.GONE);
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(String.valueOf(count));
        } else {
            rvCount.setVisibility(View.VISIBLE);
            tvCount.setVisibility(View.GONE);
            rvCount.setHasFixedSize(true);
            rvCount.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            (countAdapter = new BaseSelectAdapter<String, BaseViewHolder>(R.layout.item_homework_count_item) {
                @Override
                protected void convert(BaseViewHolder baseViewHolder, String s, boolean b) {
                    baseViewHolder.setText(R.id.count_tv, s)
                            .setTextColor(R.id.count_tv, getResources().getColor(b ? R.color.ui_color_brand1 : R.color.color_353847))
                            .setBackgroundRes(R.id.count_tv, b ? R.drawable.shape_corner_4_ffe9edff : R.drawable.shape_corner_4_f7f8fa)
                            .setGone(R.id.tick_iv, b);
                }
            }).setChangeCallBack((s, position) -> presenter.getTaskDTO().setTestPass(Integer.parseInt(s)));
            rvCount.setAdapter(countAdapter);
            // `setData` pre-selects the label equal to the current count. A count outside 1 to 5
            // matches no label.
            List<String> list = Arrays.asList("1", "2", "3", "4", "5");
            countAdapter.setData(list, String.valueOf(count));
        }
    }

    /**
     * Writes the day offset to the end time into the task DTO before any choice is made, so an
     * untouched deadline is sent as the current offset.
     */
    private void initTime(boolean isMutable, long endTime) {
        String time = DateUtils.getFormatDate(endTime);
        /* 计算到设置的结束时间点还有几天 */
        int endDays = (int) DateUtils.compareDay(endTime, System.currentTimeMillis());
        presenter.getTaskDTO().setEndTime(endDays);
        RecyclerView rvTime = findViewById(R.id.rv_submit_time);
        TextView tvTime = findViewById(R.id.tv_submit_time);
        if (isMutable) {
            rvTime.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(time);
        } else {
            rvTime.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
            rvTime.setHasFixedSize(true);
            rvTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            (timeAdapter = new BaseSelectAdapter<HomeWorkSelectUpdateTime, BaseViewHolder>(R.layout.item_homework_time_item) {
                @Override
                protected void convert(BaseViewHolder holder, HomeWorkSelectUpdateTime item, boolean b) {
                    holder.setText(R.id.title_tv, item.getTitle())
                            .setTextColor(R.id.title_tv, getResources().getColor(b ? R.color.ui_color_brand1 : R.color.color_353847))
                            .setText(R.id.time_tv, item.getShowTime())
                            .setTextColor(R.id.time_tv, getResources().getColor(b ? R.color.color_CC4C6AFF : R.color.ui_color_text3))
                            .setBackgroundRes(R.id.content_ll, b ? R.drawable.shape_corner_4_ffe9edff : R.drawable.shape_corner_4_f7f8fa)
                            .setGone(R.id.tick_iv, b)
                            .setGone(R.id.time_tv, false);
                }

                // Returns a flag to `BaseSelectAdapter`. It is true when validation of a preset
                // entry fails, or when a custom entry has no time yet. For a custom entry that
                // already has a time, false is returned while the picker opens.
                @Override
                protected boolean onClickItem(BaseViewHolder holder, HomeWorkSelectUpdateTime item) {
                    if (item.isCustomize()) {
                        Date date;
                        boolean isCancel = false;
                        // A custom entry with no stored time (0 or less) opens the picker at now,
                        // and the flag returned below becomes true.
                        if (item.getTime() > 0) {
                            date = new Date(item.getTime());
                        } else {
                            date = new Date();
                            isCancel = true;
                        }
                        new TimeSelectDialog().setInitDate(date).setSingleDate(true)
                                .setCallback((begin, end, dialog) -> {
                                    /* 计算到设置的结束时间点还有几天 */
                                    int endDays = (int) DateUtils.compareDay(end.getTime(), System.currentTimeMillis());
                                    /* 校验时间点是否合法 */
                                    String errorMsg = HomeworkSettingUpdateActivity.this.presenter.checkedEndTime(end.getTime(), endDays);
                                    if (!TextUtils.isEmpty(errorMsg)) {
                                        CustomToastUtil.showErrorToast(errorMsg);
                                        return;
                                    }

                                    // On success the entry keeps both the day offset and the exact
                                    // time, is selected, and the task DTO end time is set to the
                                    // new offset.
                                    item.setCustomizeTime(endDays, end.getTime());
                                    select(item);
                                    presenter.getTaskDTO().setEndTime(endDays);
                                    dialog.dismiss();
                                })
                                .show(getSupportFragmentManager());
                        return isCancel;
                    } else {
                        /* 校验时间点是否合法 */
                        String errorMsg = HomeworkSettingUpdateActivity.this.presenter.checkedEndTime(item.getTime(), item.getEndTime());
                        if (!TextUtils.isEmpty(errorMsg)) {
                            CustomToastUtil.showErrorToast(errorMsg);
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }).setChangeCallBack((item, position) -> presenter.getTaskDTO().setEndTime(item.getEndTime()));
            // Every selection change, through either path, also copies the chosen entry's day
            // offset into the task DTO.
            rvTime.setAdapter(timeAdapter);
            List<HomeWorkSelectUpdateTime> list = new ArrayList<>();
            // The list holds two entries: one built from the current end date and its day offset,
            // and one built only from the argument 2.
            list.add(new HomeWorkSelectUpdateTime(1, endDays, endTime, time));
            list.add(new HomeWorkSelectUpdateTime(2));
            timeAdapter.setNewData(list);
        }
    }

    /**
     * Marks the exercise as required and stores the score. A score of 60 is shown as "60分".
     */
    private void setRequireExercise(int score) {
        this.swRequireExercise.setChecked(true);
        this.presenter.getTaskDTO().setTestScore(score);
        this.presenter.getTaskDTO().setTestRequire(1);
        tvRequireExerciseScore.setText(String.format(Locale.getDefault(), "%d分", score));
    }

    /*开始时间提示*/
    private void showStartTimeHint(View v) {
        // Popup hint that closes on an outside touch, placed 10 dp left of and 10 dp below the
        // hint icon.
        CommonPopupWindow.Builder builder = new CommonPopupWindow.Builder(this).setView(R.layout.view_pop_hint)
                .setViewInitListener((popupWindow, view) -> {
                    ((TextView) view.findViewById(R.id.hint_tv)).setText("上交时间为每日24:00截止上交");
                })
                .setOutsideTouchable(true);
        builder.create().showAsDropDown(v, -DensityUtil.dp2px(10), DensityUtil.dp2px(10));
    }

    /*预约开启时间*/
    private void updateOpenTimeValue(Date date) {
        // A null date shows the default row and hides the time row. The old label text is left in
        // place but hidden, and the task DTO open time becomes null.
        this.openTimeDefView.setVisibility(date == null ? View.VISIBLE : View.GONE);
        this.openTimeView.setVisibility(date == null ? View.GONE : View.VISIBLE);
        if (date != null) {
            this.tvWorkOpenTime.setText(this.sdf.format(date));
        }
        this.presenter.getTaskDTO().setOpenTime(date != null ? date.getTime() : null);
    }

    // 显示录音倍数提示
    private void showRecordRateHint(View view) {
        // This dp value is negated and used as both offsets passed to `showAtAnchorView`.
        int paddingHorizontal = 10;

        BasePopupWindow window = new BasePopupWindow(this, R.layout.view_pop_hint) {
            @Override
            protected void onPopupWindowViewCreated(View contentView) {
                super.onPopupWindowViewCreated(contentView);
                TextView tvHint = contentView.findViewById(R.id.hint_tv);
                tvHint.setText(R.string.mine_setting_center_record_rate_tip);
            }
        }.setFocusAndOutsideEnable(true).createPopup();
        window.showAtAnchorView(view, 1, 3, -CommonExtKt.dp2px(paddingHorizontal), -CommonExtKt.dp2px(paddingHorizontal));
    }

    // 修改录音倍数
    private void onShowChangeRecordRate() {
        // The picker needs a starting rate, so nothing opens until `bindCommonData` has stored one
        // in the task DTO.
        Float rate = presenter.getTaskDTO().getRateTime();
        if (rate == null) {
            return;
        }
        // A rate picked in the dialog is always treated as changeable, so the edit icon stays
        // visible.
        SelectDialogHelper.INSTANCE.createRecordRate(rate, new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float aFloat) {
                changeRecordRate(aFloat, true);
                return null;
            }
        }).show(getSupportFragmentManager());
    }

    /**
     * Updates the icon, the label (the rate plus "倍") and the task DTO rate together, so the view
     * and the submitted value stay in step.
     */
    private void changeRecordRate(float rate, boolean isCanChange) {
        recordRateIv.setVisibility(isCanChange ? View.VISIBLE : View.GONE);
        recordRateTv.setText(NumberExtKt.toRemoveZeroDecimalsStr(rate, "") + "倍");
        presenter.getTaskDTO().setRateTime(rate);
    }

    @Override
    public void showTipDialog(String msg) {
        // Empty messages are dropped, so no blank dialog is shown.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        TipDialogHelper.showNoNegativeDialog(this, "提示", msg, "确定", new SimpleXHDialogListener());
    }

    @Override
    public void killMySelf() {
        this.finish();
    }

    /**
     * Builds the auto-excellent label and also sets `position`. For exams the input keeps a
     * percent sign: "80" becomes "80%". For oral work the suffix is "分", and if the task DTO holds
     * an increase score, that score replaces the input: increase 5 gives "+5分" and position 1.
     * Otherwise the result is "80分" with position 0.
     */
    private String getFormatAutoExcellentScore(String autoExcellentScore) {
        boolean isOral = presenter.isOral();
        Integer increaseScore = presenter.getTaskDTO().getIncreaseScore();

        String symbol = "%";

        if (isOral) {
            symbol = "分";
            if (increaseScore != null) {
                this.position = 1;
                autoExcellentScore = "+" + increaseScore;
            } else {
                this.position = 0;
            }
        }
        return autoExcellentScore + symbol;
    }

    /**
     * Exam homework takes only a percent score, always applied as a fixed excellent score.
     */
    private void showInputAutoExcellentPercentScoreDialog() {
        ParameterInputDialogHelper.showAutoExcellentPercentScore(new ParameterInputDialogHelper.Action<Integer>() {
            @Override
            public void on(Integer integer) {
                setExcellentScore(integer, presenter.isOral());
            }
        }, getSupportFragmentManager());
    }

    private void showAutoExcellentDialog() {
        // The dialog opens on the mode last recorded in `position`.
        AutoExcellentDialog dialog = AutoExcellentDialog.Companion.newInstance(position);
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Oral work can choose between fixed and increase modes; other homework only gets the percent
     * input.
     */
    private void showInputScoreDialog() {
        if (presenter.isOral()) {
            showAutoExcellentDialog();
        } else {
            showInputAutoExcellentPercentScoreDialog();
        }
    }

    /**
     * Type 0 from the dialog means a fixed score; any other type is treated as an increase score.
     */
    @Override
    public void onAutoExcellentOkItemClick(int type, int value) {
        if (type == 0) {
            setExcellentScore(value, presenter.isOral());
        } else {
            setExcellentIncreaseScore(value);
        }
    }
}
