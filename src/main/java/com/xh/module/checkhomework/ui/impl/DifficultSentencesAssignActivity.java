/*
 * Drives a screen that either assigns a difficult-sentences homework or shows one already
 * assigned, chosen by the intent's "isAssign" flag. The two static launchers put either a sentence
 * DTO list with push parameters, or a HomeWork, under the same "data" key. initView binds the
 * views and hands the intent to the presenter. assignView and lookView are the contract callbacks
 * that fill the screen for each mode. In assign mode, switches, dialogs and the content page
 * reached through EventBus write into the presenter's push parameter object, and submit sends the
 * typed title to the presenter.
 */
package com.xh.module.checkhomework.ui.impl;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.bean.DifficultWorkSettingSaveBean;
import com.xh.module.checkhomework.contract.difficult.DifficultSentencesAssignContract;
import com.xh.module.checkhomework.net.dto.DifficultSentenceOutputDTO;
import com.xh.module.checkhomework.net.params.TaskDifficultPushParam;
import com.xh.module.checkhomework.presenter.difficult.DifficultSentencesAssignPresenter;
import com.xh.module_base.base.BasePopup;
import com.xh.module_base.base.BaseTitleActivity;
import com.xh.module_base.base.CommonPopupWindow;
import com.xh.module_base.bean.HomeWork;
import com.xh.module_base.helper.DtoHelper;
import com.xh.module_base.helper.HintTipHelper;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.helper.ParameterInputDialogHelper;
import com.xh.module_base.helper.SelectDialogHelper;
import com.xh.module_base.util.EditUtil;
import com.xh.module_base.util.StringUtil;
import com.xh.module_base.widget.homework.AssignTimeView;
import com.xh.module_base.widget.homework.ShortcutSelectTimeView;
import com.xh.module_base.widget.homework.SubmitTimeSelectView;
import com.xh.tingsd.commoncore.base.BasePopupWindow;
import com.xh.tingsd.commoncore.ext.CommonExtKt;
import com.xh.tingsd.commoncore.ext.NumberExtKt;
import com.xh.tingsd.commoncore.help.DataPorterHelper;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHKeyBoardUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the assign contract's view so the presenter can fill the form, refresh content,
 * target and translation rows, and close the screen after a successful assignment.
 */
public class DifficultSentencesAssignActivity extends BaseTitleActivity<DifficultSentencesAssignContract.View, DifficultSentencesAssignPresenter> implements DifficultSentencesAssignContract.View {
    /**
     * Title input: it has a 20-limit filter in assign mode and is disabled in look mode; its text
     * is only read when submitting.
     */
    private EditText tvWorkTitle;
    private TextView tvWorkContent;
    private View vContentArrows;
    private TextView tvWorkTarget;
    private View vTargetArrows;
    private AssignTimeView atvTime;
    private SubmitTimeSelectView stsvSubmitTime;
    private SwitchButton sbRequireExercise;
    private TextView tvRequireExerciseScore;
    private SwitchButton sbTranslate;
    private TextView tvTranslate;
    private SwitchButton sbAutoExcellent;
    private TextView tvAutoExcellent;
    private View vTranslate;
    private View recordRateV;
    private TextView recordRateTv;
    private View recordRateIv;
    private View vSubmit;

    /**
     * Opens the editable form: the candidate sentences are stored with DataPorterHelper under
     * "data", the push parameters go in as a plain extra, and "isAssign" is true.
     */
    public static void openAssignPage(Context context, TaskDifficultPushParam param, List<DifficultSentenceOutputDTO> dtoList) {
        Intent intent = new Intent(context, DifficultSentencesAssignActivity.class);
        DataPorterHelper.saveToIntent("data", dtoList, intent);
        intent.putExtra("pushParam", param);
        intent.putExtra("isAssign", true);
        context.startActivity(intent);
    }

    /**
     * Opens the read-only view: "data" holds a HomeWork instead of a list, and no "pushParam"
     * extra is set, so the presenter must branch on "isAssign".
     */
    public static void openLookPage(Context context, HomeWork homeWork) {
        Intent intent = new Intent(context, DifficultSentencesAssignActivity.class);
        DataPorterHelper.saveToIntent("data", homeWork, intent);
        intent.putExtra("isAssign", false);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.check_homework_activity_difficult_sentences_assign;
    }

    @Override
    public DifficultSentencesAssignPresenter initPresenter() {
        return new DifficultSentencesAssignPresenter();
    }


    @Override
    public void initView() {
        super.initView();
        tvWorkTitle = findViewById(R.id.et_work_title);
        tvWorkContent = findViewById(R.id.tv_work_content);
        vContentArrows = findViewById(R.id.iv_work_content);

        tvWorkTarget = findViewById(R.id.tv_work_target);
        vTargetArrows = findViewById(R.id.iv_work_target);

        atvTime = findViewById(R.id.atv_time);

        stsvSubmitTime = findViewById(R.id.stsv_submit_time);

        sbRequireExercise = findViewById(R.id.switch_require_exercise);
        tvRequireExerciseScore = findViewById(R.id.tv_require_exercise_score);
        vTranslate = findViewById(R.id.translate);
        sbTranslate = findViewById(R.id.switch_require_translate);
        tvTranslate = findViewById(R.id.tv_require_translate);

        recordRateV = findViewById(R.id.recordRate);
        recordRateTv = findViewById(R.id.tv_record_rate);
        recordRateIv = findViewById(R.id.iv_record_rate);

        sbAutoExcellent = findViewById(R.id.switch_auto_excellent);
        tvAutoExcellent = findViewById(R.id.tv_auto_excellent);

        vSubmit = findViewById(R.id.tv_submit);

        // A null intent is swapped for an empty one so the presenter always gets an object to read
        // and can report missing data as an error string.
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent();
        }
        String error = presenter.init(intent);
        // Any non-empty string from the presenter means the screen can't be built; the user sees
        // it as a toast and the activity closes.
        if (!TextUtils.isEmpty(error)) {
            MessageHelper.showToast(error);
            finish();
        }
    }

    @Override
    public void addListener() {
        super.addListener();
        // Only the time hint is clickable in both modes; the edit clicks are bound later in
        // bindAssignListener, which only assignView calls, so look mode leaves them inert.
        addClickListener(R.id.homework_setting_time_hint_iv);
    }

    private void bindAssignListener() {
        // Text and arrow ids are paired so tapping either part of a row has the same effect;
        // onViewClick checks both ids of each pair.
        addClickListener(R.id.tv_work_content, R.id.iv_work_content);
        addClickListener(R.id.tv_work_target, R.id.iv_work_target);
        addClickListener(R.id.tv_require_exercise_score);
        addClickListener(R.id.tv_record_rate, R.id.iv_record_rate, R.id.homework_setting_record_rate_hint_iv);
        addClickListener(R.id.tv_auto_excellent);
        addClickListener(R.id.tv_submit);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        // Dispatches by view id; ids not listed here fall through after the base class has seen
        // the click.
        if (R.id.homework_setting_time_hint_iv == id) {
            showStartTimeHint(v);
        } else if (R.id.tv_submit == id) {
            onSubmit(v);
        } else if (R.id.tv_work_content == id || R.id.iv_work_content == id) {
            onWorkContent();
        } else if (R.id.tv_work_target == id || R.id.iv_work_target == id) {
            onChangeMinScore();
        } else if (R.id.tv_require_exercise_score == id) {
            onTestPracticeScore();
        } else if (R.id.tv_auto_excellent == id) {
            onAutoExcellentRateScore();
        } else if (id == R.id.homework_setting_record_rate_hint_iv) {
            showRecordRateHint(v);
        } else if (id == R.id.tv_record_rate || id == R.id.iv_record_rate) {
            onShowChangeRecordRate();
        }
    }

    private void showStartTimeHint(View view) {
        // The popup drops below the icon, shifted 10dp left and 10dp down, and closes on an
        // outside touch.
        new CommonPopupWindow.Builder(this).setView(R.layout.pop_homework_sumbit_time_hint).setViewInitListener((popup, contentView) -> {
            TextView hintTv = contentView.findViewById(R.id.hint_tv);
            hintTv.setText("上交时间为每日24:00截止上交");
        }).setOutsideTouchable(true).create().showAsDropDown(view, -DensityUtil.dp2px(10), DensityUtil.dp2px(10));
    }

    @Override
    public void assignView(TaskDifficultPushParam workPushParam, DifficultWorkSettingSaveBean saveBean) {
        EditUtil.purify(tvWorkTitle, 20);
        // The count widget reports a string, which is parsed to an int and written straight into
        // the presenter's push parameters as the test pass count.
        atvTime.initCountEdit(workPushParam.getTestPass(), (count, active) -> presenter.getPushParam().setTestPass(Integer.parseInt(count)));
        stsvSubmitTime.initMulti(getSupportFragmentManager(), new ShortcutSelectTimeView.CallBackAdapter() {
            @Override
            public void change(ShortcutSelectTimeView.Item item, int dayApart) {
                // The chosen item's day offset becomes the end time sent with the assignment.
                int endTime = item.getApartDay();
                presenter.getPushParam().setEndTime(endTime);

                long time = item.getTime();

                // The value remembered for next time is the day offset when it lies within the
                // shortcut range, else the item's absolute time; e.g. with 3 shortcuts, an offset
                // of 2 saves 2, while an offset of 10 saves item.getTime().
                long saveEndTime = endTime <= stsvSubmitTime.getShortcutCount() ? endTime : time;
                presenter.setSaveEndTime(saveEndTime);
            }
        });
        // A saved setting from an earlier assignment restores the last submit-time choice; with no
        // saved bean the widget keeps its default.
        if (saveBean != null) {
            stsvSubmitTime.setMultiSelectTime(saveBean.getSubmitTime());
        }
        // Both switches store their state in the push parameters as ints via DtoHelper, so
        // toggling needs no further sync before submit.
        initSwitchAndTvScore(sbRequireExercise, tvRequireExerciseScore, true, DtoHelper.toBoolean(workPushParam.getTestRequire()), StringUtil.format("%d分", workPushParam.getTestScore()));
        sbRequireExercise.setOnCheckedChangeListener((buttonView, isChecked) -> workPushParam.setTestRequire(DtoHelper.toInt(isChecked)));

        initSwitchAndTvScore(sbAutoExcellent, tvAutoExcellent, true, DtoHelper.toBoolean(workPushParam.getAutoExcellent()), StringUtil.format("%d分", workPushParam.getExcellentScore()));
        sbAutoExcellent.setOnCheckedChangeListener((buttonView, isChecked) -> workPushParam.setAutoExcellent(DtoHelper.toInt(isChecked)));

        vSubmit.setVisibility(View.VISIBLE);
        // The record rate falls back to 3 when there is no saved bean or it has no rate.
        // changeRecordRate also stores the value in the push parameters, so onShowChangeRecordRate
        // later finds a non-null rate.
        Float rateTime = null;
        if (saveBean != null) {
            rateTime = saveBean.getRateTime();
        }
        if (rateTime == null) {
            rateTime = 3f;
        }
        changeRecordRate(rateTime, true);
        // Edit listeners are bound last, once every widget they touch has been set up.
        bindAssignListener();
    }

    @Override
    public void lookView(HomeWork homeWork) {
        // Look mode shows the status label and makes every row display-only by disabling input and
        // hiding arrows and switches.
        findViewById(R.id.tv_work_status).setVisibility(View.VISIBLE);

        tvWorkTitle.setText(homeWork.getTitle());
        tvWorkTitle.setEnabled(false);

        tvWorkContent.setText(homeWork.getJobVolumeName());
        vContentArrows.setVisibility(View.GONE);

        tvWorkTarget.setText(homeWork.getWorkTarget(true));
        vTargetArrows.setVisibility(View.GONE);

        atvTime.initCountShow(homeWork.getTestPass());

        stsvSubmitTime.initMultiOpen(homeWork.getEndTime());

        initSwitchAndTvScore(sbRequireExercise, tvRequireExerciseScore, false, DtoHelper.toBoolean(homeWork.getTestRequire()), StringUtil.format("%d分", homeWork.getTestScore()));

        updateTranslation(homeWork.getTranslation(), false);

        // The record-rate row is filled only when the homework has a rate, so older homework
        // without one leaves it as the layout defines it.
        Float rateTime = homeWork.getRateTime();
        if (rateTime != null) {
            changeRecordRate(rateTime, false);
        }

        String autoExcellScore;
        // The label shows an explicit excellence score as "N分"; otherwise it shows the increase
        // score with a plus sign, defaulting to 10, e.g. both values null gives "+10分".
        if (homeWork.getExcellentScore() != null) {
            autoExcellScore = StringUtil.format("%d分", homeWork.getExcellentScore());
        } else {
            autoExcellScore = StringUtil.format("+%d分", homeWork.getIncreaseScore() == null ? 10 : homeWork.getIncreaseScore());
        }
        initSwitchAndTvScore(sbAutoExcellent, tvAutoExcellent, false, DtoHelper.toBoolean(homeWork.getAutoExcellent()), autoExcellScore);
    }

    @Override
    public void changeContent(String type, int selectCount, String contentAll) {
        // Only the combined description is shown; the type and count arguments are not used here.
        tvWorkContent.setText(contentAll);
    }

    @Override
    public void updateTranslation(Integer showTranslation, boolean assign) {
        // A null flag hides the translation row entirely; otherwise the row is shown as a switch
        // in assign mode or as on/off text in look mode.
        if (showTranslation != null) {
            vTranslate.setVisibility(View.VISIBLE);
            updateSwitchAndTv(sbTranslate, tvTranslate, assign, DtoHelper.toBoolean(showTranslation));
            // The switch writes 1 or 0 back into the presenter's push parameters as the
            // translation setting.
            sbTranslate.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.getPushParam().setTranslation(DtoHelper.toInt(isChecked)));
        } else {
            vTranslate.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeTargetAndScore(String target, int score) {
        // Shows the target with its score in brackets, e.g. target "A" and score 80 give "A(80分)".
        tvWorkTarget.setText(StringUtil.format("%s(%d分)", target, score));
    }

    @Override
    public void assignSuccess() {
        MessageHelper.showToast("布置成功");
        finish();
    }

    private void checkShowAutoExcellentTip(View v) {
        if (!HintTipHelper.checkNeedShow("home_work_auto_excellent")) {
            return;
        }
        BasePopup tip = new BasePopup(this, R.layout.pop_popover_hint) {
            @Override
            protected void onPopupWindowViewCreated(View contentView) {
                super.onPopupWindowViewCreated(contentView);
                TextView textView = contentView.findViewById(R.id.tv_hint);
                textView.setText(DifficultSentencesAssignActivity.this.getString(R.string.tip_hint_homework_auto_excellent));
                contentView.findViewById(R.id.iv_close).setOnClickListener(v1 -> dismiss());
            }
        };
        tip.setFocusAndOutsideEnable(true)
                .createPopup().showAtAnchorView(v, 1, 4, DensityUtil.dp2px(25), 0);
    }

    private String getInputTitle() {
        Editable et = tvWorkTitle.getText();
        // Returns an empty string when the field holds no Editable, so submit always receives a
        // non-null title.
        return et != null ? et.toString() : "";
    }

    private void onWorkContent() {
        List<DifficultSentenceOutputDTO> dtoList = presenter.getDtos();
        List<DifficultSentenceOutputDTO> selectedDtoList = presenter.getSelectDtos();
        // Both the full list and the current selection must be non-empty before the picker opens;
        // otherwise the user is told to leave and retry.
        if (dtoList.isEmpty() || selectedDtoList.isEmpty()) {
            MessageHelper.showToast("数据异常，请退出重试");
            return;
        }
        DifficultSentencesSelectContentActivity.Companion.openPage(this, dtoList, selectedDtoList);
    }

    @Override
    public boolean useEventBus() {
        // Registration is required so onWorkContentEvent receives the selection posted back from
        // the content picker.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkContentEvent(List<DifficultSentenceOutputDTO> selectDtoList) {
        // A null or empty selection is rejected, so the presenter's current selection is kept
        // rather than cleared.
        if (selectDtoList == null || selectDtoList.isEmpty()) {
            MessageHelper.showToast("数据异常，请退出重试");
            return;
        }
        presenter.changeSelectContent(selectDtoList);
    }

    private void showRecordRateHint(View anchor) {
        BasePopupWindow pop = new BasePopupWindow(this, R.layout.view_pop_hint) {
            @Override
            protected void onPopupWindowViewCreated(View contentView) {
                super.onPopupWindowViewCreated(contentView);
                TextView hintTv = contentView.findViewById(R.id.hint_tv);
                hintTv.setText(R.string.mine_setting_center_record_rate_tip);
            }
        };
        // Shows the hint anchored to the icon, shifted 10dp left and 10dp up, with focus and
        // outside-touch dismissal.
        pop.setFocusAndOutsideEnable(true).createPopup().showAtAnchorView(anchor, 1, 3, -CommonExtKt.dp2px(10), -CommonExtKt.dp2px(10));
    }

    private void onShowChangeRecordRate() {
        Float value = presenter.getPushParam().getRateTime();
        // No dialog opens when no rate is stored; in assign mode assignView always stores one
        // first.
        if (value == null) {
            return;
        }
        SelectDialogHelper.INSTANCE.createRecordRate(value, new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float aFloat) {
                // The picked rate is applied as editable, updating the label and the push
                // parameters together; returning null satisfies the Kotlin Unit callback.
                changeRecordRate(aFloat, true);
                return null;
            }
        }).show(getSupportFragmentManager());
    }

    private void changeRecordRate(float rate, boolean canChange) {
        recordRateV.setVisibility(View.VISIBLE);
        // The arrow marks the row as changeable, so it is hidden in look mode.
        recordRateIv.setVisibility(canChange ? View.VISIBLE : View.GONE);
        // The rate is formatted through NumberExtKt with an empty fallback and suffixed with "倍".
        recordRateTv.setText(NumberExtKt.toRemoveZeroDecimalsStr(rate, "") + "倍");

        // The push parameters always hold the rate just shown, so what is displayed is what gets
        // submitted.
        presenter.getPushParam().setRateTime(rate);
    }

    public void onChangeMinScore() {
        // Focus leaves the title and the keyboard closes before the dialog appears, so the
        // keyboard does not stay over the dialog.
        closeInput();
        ParameterInputDialogHelper.showSubmitMinScore(score -> presenter.changeScore(score), getSupportFragmentManager());
    }

    public void onTestPracticeScore() {
        closeInput();
        // A picked score is stored in the push parameters, then the row is redrawn as editable and
        // on with the new score.
        ParameterInputDialogHelper.showTestPracticeScore(score -> {
            TaskDifficultPushParam param = presenter.getPushParam();
            param.setTestScore(score);
            initSwitchAndTvScore(sbRequireExercise, tvRequireExerciseScore, true, true, StringUtil.format("%d分", param.getTestScore()));
        }, getSupportFragmentManager());
    }

    public void onAutoExcellentRateScore() {
        closeInput();
        // Same flow as the practice score, but it updates the auto-excellence score and its row.
        ParameterInputDialogHelper.showAutoExcellentScore(score -> {
            TaskDifficultPushParam param = presenter.getPushParam();
            param.setExcellentScore(score);
            initSwitchAndTvScore(sbAutoExcellent, tvAutoExcellent, true, true, StringUtil.format("%d分", param.getExcellentScore()));
        }, getSupportFragmentManager());
    }

    private void closeInput() {
        //点击关闭输入框
        tvWorkTitle.clearFocus();
        XHKeyBoardUtil.closeKeybord(tvWorkTitle, this);
    }

    private void onSubmit(View v) {
        presenter.submit(getInputTitle(), v);
    }

    private void updateSwitchAndTv(SwitchButton switchButton, TextView tv, boolean assign, boolean open) {
        // Assign mode shows only the switch set to the value; look mode shows only a label reading
        // "开启" or "未开启".
        if (assign) {
            switchButton.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            switchButton.setChecked(open);
        } else {
            switchButton.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setText(open ? "开启" : "未开启");
        }
    }

    private void initSwitchAndTvScore(SwitchButton switchButton, TextView tv, boolean canChange, boolean open, String score) {
        // The switch is checked even when hidden, so its state matches the data in both modes.
        switchButton.setChecked(open);
        switchButton.setVisibility(canChange ? View.VISIBLE : View.GONE);
        // In read-only mode the label can't be clicked and uses the plain text color instead of
        // the brand color.
        tv.setEnabled(canChange);
        tv.setTextColor(getResources().getColor(canChange ? R.color.ui_color_brand1 : R.color.ui_color_text1));
        // The score is shown when editable or enabled; a disabled option in read-only mode reads
        // "未开启" instead of a score.
        if (canChange || open) {
            tv.setText(score);
        } else {
            tv.setText("未开启");
        }
    }

}
