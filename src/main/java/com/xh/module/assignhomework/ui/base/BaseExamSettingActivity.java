/*
 * Base screen for exam settings that binds the shared exam layout's views and routes clicks and
 * switch toggles to empty hook methods for subclasses to override. It also offers helpers that
 * format start time and duration and that choose between placeholder and value text. initView must
 * run before initSw, initLookState, addExamTitleChangedListener or setExamTitle, because those use
 * the views it looks up. Two hint popups exist: one below the start-time hint icon, and one above
 * the jump-topic switch that shows at most once per stored flag and closes itself after three
 * seconds.
 */
package com.xh.module.assignhomework.ui.base;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.xh.module.assignhomework.R;
import com.xh.module_base.base.BaseTitleActivity;
import com.xh.module_base.base.CommonPopupWindow;
import com.xh.module_base.util.EditUtil;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHSPUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 基础考试窗口
 *
 */

public abstract class BaseExamSettingActivity<V, T extends XhBasePresenter<V>> extends BaseTitleActivity<V, T> {

    /**
     * Duration label pattern; getTimeShow(45) gives 45 followed by the minutes suffix.
     */
    private static final String DURATION_FOMART = "%d分钟";

    /**
     * Start-time pattern with minute precision and a 24-hour clock; one static instance serves
     * every subclass.
     */
    private static final SimpleDateFormat START_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * These view fields are bound in initBaseView and stay null until initView has run.
     */
    protected EditText examTitleEt;

    protected TextView tvHeaderRight;
    protected TextView examContentTv;
    protected TextView examPeopleTv;
    protected ImageView examPeopleIv;
    protected TextView examStartTimeTv;
    protected ImageView examStartTimeIv;
    protected TextView examTimeTv;
    protected ImageView examTimeIv;
    protected Button examPushBt;
    /**
     * Each switch has a paired text view that updateSwitchView can show in its place.
     */
    protected SwitchButton reportSw, answerSw, auditionWs, jumpTopicSw;
    protected TextView reportTextTv, answerTextTv, auditionTextTv, jumpTopicTextTv;

    /**
     * Every subclass shares this layout unless it overrides the method.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.assign_homework_activity_assign_exam;
    }

    @Override
    public void initView() {
        super.initView();
        // Runs after super.initView, so all lookups happen once the base setup is done.
        initBaseView();
    }

    private void initBaseView() {
        tvHeaderRight = findViewById(R.id.tv_header_right);

        examTitleEt = findViewById(R.id.exam_title_Et);
        EditUtil.purify(examTitleEt, 15);//去表情，最大字数

        examContentTv = findViewById(R.id.exam_content_tv);
        examPeopleTv = findViewById(R.id.exam_people_tv);
        examPeopleIv = findViewById(R.id.exam_people_iv);
        examStartTimeTv = findViewById(R.id.exam_start_time_tv);
        examStartTimeIv = findViewById(R.id.exam_start_time_iv);
        examTimeTv = findViewById(R.id.exam_time_tv);
        examTimeIv = findViewById(R.id.exam_time_iv);
        examPushBt = findViewById(R.id.exam_push_bt);

        reportSw = findViewById(R.id.report_sw);
        reportTextTv = findViewById(R.id.report_sw_text_tv);

        answerSw = findViewById(R.id.answer_sw);
        answerTextTv = findViewById(R.id.answer_sw_text_tv);

        auditionWs = findViewById(R.id.audition_sw);
        auditionTextTv = findViewById(R.id.audition_sw_text_tv);

        jumpTopicSw = findViewById(R.id.jump_topic_sw);
        jumpTopicTextTv = findViewById(R.id.jump_topic_sw_text_tv);
    }

    /**
     * Not called from initView; a subclass must call it after the views are bound, and switch
     * changes made before that call reach no hook.
     */
    protected void initSw() {
        reportSw.setOnCheckedChangeListener(((buttonView, isChecked) -> onReportChange(isChecked, reportSw)));
        answerSw.setOnCheckedChangeListener(((buttonView, isChecked) -> onAnswerChange(isChecked, answerSw)));
        auditionWs.setOnCheckedChangeListener(((buttonView, isChecked) -> onAuditionChange(isChecked, auditionWs)));
        jumpTopicSw.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            onJumpTopicChange(isChecked, jumpTopicSw);
            // The hint shows only when the switch is turned off, and after the subclass hook has
            // already run.
            if(!isChecked){
                showJumpTopicHint(buttonView);
            }
        }));
    }

    /**
     * Read-only mode: content and people rows stop responding to taps, the people arrow is hidden,
     * and long text wraps.
     */
    protected void initLookState() {
        setEnabled(false, examContentTv, examPeopleTv);
        examPeopleIv.setVisibility(View.GONE);
        examContentTv.setSingleLine(false);//多行显示
        examPeopleTv.setSingleLine(false);//多行显示
    }

    protected void addExamTitleChangedListener() {
        examTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hook receives trimmed text, so a title of only spaces arrives as an empty
                // string.
                onTitleChange(s.toString().trim());
            }
        });
    }

    @Override
    public void addListener() {
        // Clicks arrive in onViewClick; the hint icon is registered by id because it has no field.
        addClickListener(examContentTv, examPeopleTv, examStartTimeTv, examTimeTv, examPushBt);
        addClickListener(R.id.exam_start_time_hint_iv);
    }

    /**
     * Once the title watcher is attached, this also fires onTitleChange with the trimmed text.
     */
    protected void setExamTitle(String title) {
        examTitleEt.setText(title);
    }

    public void onTitleChange(String title) {
        //子类重写
    }

    @Override
    public void onViewClick(View view, int id) {
        if (id == R.id.exam_people_tv) {
            onSelectPeople(view);
        } else if (id == R.id.exam_start_time_tv) {
            onSelectStartTime(view);
        } else if (id == R.id.exam_time_tv) {
            onExamTime(view);
        } else if (id == R.id.exam_push_bt) {
            // Passes the field rather than the clicked view; both refer to the same button here.
            onConfirm(examPushBt);
        } else if (id == R.id.exam_start_time_hint_iv){
            showStartTimeHint(view);
        }
    }

    public void onSelectPeople(View view) {
        //子类重写
    }

    public void onSelectStartTime(View view) {
        //子类重写
    }

    public void onExamTime(View view) {
        //子类重写
    }

    public void onConfirm(Button examPushBt) {
        //子类重写
    }

    public void onReportChange(boolean isOpen, CompoundButton buttonView) {
        //子类重写
    }

    public void onAnswerChange(boolean isOpen, CompoundButton buttonView) {
        //子类重写
    }

    public void onAuditionChange(boolean isOpen, CompoundButton buttonView) {
        //子类重写
    }

    public void onJumpTopicChange(boolean isOpen, CompoundButton buttonView) {
        //子类重写
    }

    /**
     * Null or empty text gives the placeholder string in the faint color; anything else shows the
     * text using the content color state list.
     */
    protected void autoStateText(String text, TextView view) {
        if (TextUtils.isEmpty(text)) {
            setInitState(view);
        } else {
            setValueState(text, view);
        }
    }

    /**
     * Chooses placeholder or value exactly as the two-argument form does.
     */
    protected void autoStateText(String text, TextView view, boolean lastState) {
        if (TextUtils.isEmpty(text)) {
            setInitState(view);
        } else {
            setValueState(text, view);
        }
    }

    /**
     * Null entries are skipped, unlike setValueState, which needs a non-null view.
     */
    private void setInitState(TextView... views) {
        setTextColor(R.color.color_33080B1A, views);
        for (TextView view : views) {
            if(view != null){
                view.setText(getString(R.string.assign_homework_assign_exam_on_setting));
            }
        }
    }

    private void setValueState(String text, TextView view) {
        view.setTextColor(getResources().getColorStateList(R.color.assign_homework_exam_setting_content));
        view.setText(text);
    }

    /**
     * Treats startTime as epoch milliseconds; any formatting exception yields a fixed error text
     * instead of propagating.
     */
    protected String getStartTimeShow(long startTime) {
        String time = null;
        try {
            time = START_TIME.format(new Date(startTime));
        } catch (Exception e) {
            time = "时间格式错误";
        }
        return time;
    }

    /**
     * Digits follow the device locale; for example, 90 gives 90 with the minutes suffix.
     */
    protected String getTimeShow(int time) {
        return String.format(Locale.getDefault(), DURATION_FOMART, time);
    }

    private void setTextColor(int color, TextView... views) {
        // Resolves the color once and applies it to every non-null view.
        int textColor = getResources().getColor(color);
        for (TextView view : views) {
            if(view != null) {
                view.setTextColor(textColor);
            }
        }
    }

    /**
     * Null-tolerant batch helpers, so callers may pass views that findViewById did not find.
     */
    protected void setEnabled(boolean enable, View... views) {
        for (View view : views) {
            if(view != null) {
                view.setEnabled(enable);
            }
        }
    }

    protected void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if(view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Always sets the checked state; with a label view, the switch is hidden and the label shows
     * the on or off word, so the user can't toggle it. With a null label, only the checked state
     * changes.
     */
    protected void updateSwitchView(boolean isManual, CompoundButton switchView, TextView view) {
        switchView.setChecked(isManual);
        if(view != null){
            switchView.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            view.setText(isManual ? "开启" : "关闭");
        }
    }

    /**
     * Drops down under the start-time hint icon, shifted 6dp left and 16dp down; a tap outside
     * closes it.
     */
    private void showStartTimeHint(View anchor) {
        new CommonPopupWindow.Builder(this)
                .setView(R.layout.assign_homework_pop_hint)
                .setViewInitListener((popupWindow, contentView) -> {
                    TextView hintTv = contentView.findViewById(R.id.hint_tv);
                    hintTv.setText(getString(R.string.assign_homework_assign_exam_setting_start_time_hint));
                })
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(anchor, -DensityUtil.dp2px(6), DensityUtil.dp2px(16));

    }

    private void showJumpTopicHint(View anchor) {
        // The flag is stored before the popup shows, so the hint appears at most once per stored
        // preference, even if showing it fails.
        if (!XHSPUtil.getBoolean("assign_homework_assign_exam_setting_jump_topic_hint")) {
            XHSPUtil.put("assign_homework_assign_exam_setting_jump_topic_hint", true);
            CommonPopupWindow window = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.assign_homework_pop_hint)
                    .setViewInitListener((popupWindow, contentView) -> {
                        TextView hintTv = contentView.findViewById(R.id.hint_tv);
                        hintTv.setText(getString(R.string.assign_homework_assign_exam_setting_jump_topic_hint));
                    })
                    .setOutsideTouchable(true)
                    .create();
            // Screen coordinates of the switch, needed because showAtLocation places the window in
            // absolute terms.
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            // Places the window 12dp above the switch's top, with its right edge 45dp right of the
            // switch's left edge. For example, with anchor x 500px, window width 300px and density
            // 2: x = 500 - (300 - 90) = 290, so the right edge sits at 590.
            window.showAtLocation(anchor, Gravity.NO_GRAVITY, loc[0] - (window.getWidth() - DensityUtil.dp2px(33 + 12)), loc[1] - window.getHeight() - DensityUtil.dp2px(12));
            // Dismisses after three seconds on the main thread; errors become a never-ending
            // Single so nothing is thrown, and the subscription goes to addDisposable.
            addDisposable(Single.just(1)
                    .delay(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(integer -> {
                        window.dismiss();
                    })
                    .onErrorResumeNext(Single.never())
                    .subscribe());
        }
    }
}
