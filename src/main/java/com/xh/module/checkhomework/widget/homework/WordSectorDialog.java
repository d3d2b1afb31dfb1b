/*
 * Shows a dialog where the user picks a class, a score threshold and a student-count threshold,
 * then writes all three into a filter bean handed to a callback. Callers store the type and the
 * bean in the argument bundle before showing; initData reads them back, and initView builds the
 * adapter, titles, class list, score row and number row in that order. Each row pairs a radio
 * group of presets with a custom EditText, and focus, checked-change and editor-action listeners
 * switch between the two modes using scoreType/numberType and the last preset ids. Picking a class
 * recomputes the count presets from its size, and confirming validates, fills the bean and
 * dismisses.
 */
package com.xh.module.checkhomework.widget.homework;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.xh.module.checkhomework.R;
import com.xh.module.checkhomework.bean.OralDifficultFilterBean;
import com.xh.module.checkhomework.net.dto.TaskClassSizeOutputDTO;
import com.xh.module_base.base.BaseSimpleDialogFragment;
import com.xh.module_base.helper.MessageHelper;
import com.xh.xhcore.common.base.XhBaseApplication;
import com.xh.xhcore.common.util.XHKeyBoardUtil;

/**
 * Implements the adapter's click listener so that tapping a class chip reaches onViewItemClick and
 * rebuilds the number presets for that class.
 */
public class WordSectorDialog extends BaseSimpleDialogFragment implements WordSectorAdapter.OnViewItemClickListener{

    /**
     * 未选中
     */
    private final static int CHECK_NONE = 0;
    /**
     * 可变单类筛选
     */
    private final static int CHECK_CHANGE = 1;

    /**
     * 分数筛选
     */
    private static final int SCORE_60 = 60;
    private static final int SCORE_70 = 70;
    private static final int SCORE_80 = 80;

    /**
     * 人数筛选
     */
    private static final double PERCENT_25 = 0.25;
    private static final double PERCENT_50 = 0.5;

    /**
     * Chooses the title texts; the listener classes below also reuse these two values to mean the
     * score row (TYPE_WORD) and the number row (TYPE_SENTENCE).
     */
    public static final int TYPE_WORD = 0;
    public static final int TYPE_SENTENCE = 1;

    /**
     * Read from the bundle key "type" in initData, defaulting to 0, which is TYPE_WORD.
     */
    private int type;
    /**
     * Read from the bundle key "info" and may be null; without it the presets fall back to the
     * first buttons and the confirm step does not call the callback.
     */
    private OralDifficultFilterBean oralDifficultFilterBean;

    /**
     * Set in onAttach, before initView uses it for the adapter, the layout manager and the text
     * colors.
     */
    private Context mContext;

    private RadioGroup radioGroupScore;
    private RadioGroup radioGroupNumber;

    private RadioButton rBtnScore60;
    private RadioButton rBtnScore70;
    private RadioButton rBtnScore80;

    private RadioButton rBtnNumber1;
    private RadioButton rBtnNumber25;
    private RadioButton rBtnNumber50;
    private EditText etScore;
    private EditText etNumber;

    /**
     * Starts at -1 and becomes CHECK_CHANGE while the custom score field is the active choice;
     * scoreClearFocus only restores or highlights when it is CHECK_CHANGE.
     */
    private int scoreType = -1;
    private int numberType = -1;

    /**
     * Id of the last checked score preset, starting at the 60 button; it is re-checked when the
     * custom field loses focus while empty.
     */
    private int scoreCheckedId;
    /**
     * Same role as scoreCheckedId for the number group, starting at the "1" button.
     */
    private int numberCheckId;

    private WordSectorAdapter adapter;

    private Callback callback;

    /**
     * Receives the same bean instance that was passed in, after its score, count and group id have
     * been overwritten.
     */
    public interface Callback {
        void onOkItemClick(OralDifficultFilterBean filterBean);
    }

    public WordSectorDialog() {

    }

    public static WordSectorDialog newInstance() {
        return new WordSectorDialog();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void word() {
        setType(TYPE_WORD);
    }

    public void sentence() {
        setType(TYPE_SENTENCE);
    }

    /**
     * Stored in the argument bundle under "type", which initData reads back, so it must be set
     * before the dialog builds its views.
     */
    public void setType(int type) {
        getBundle().putInt("type", type);
    }

    /**
     * Stored under "info"; onOkItemClick later changes this bean in place before passing it to the
     * callback.
     */
    public void setOralDifficultFilterBean(OralDifficultFilterBean oralDifficultFilterBean) {
        getBundle().putParcelable("info", oralDifficultFilterBean);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.check_homework_dialog_word_sector;
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        type = bundle.getInt("type", 0);

        oralDifficultFilterBean = bundle.getParcelable("info");
    }

    @Override
    protected void initView(View view) {
        // The adapter is created first because initNumberUi asks it for the checked class.
        adapter = new WordSectorAdapter(mContext, oralDifficultFilterBean, this);

        initTitleUi(view);

        initClassUi(view);

        // The score row must be set up before the number row, because initNumberUi(item) calls
        // etScore.clearFocus().
        initScoreUi(view);

        initNumberUi(view);

        // Listeners are attached last, so the initial radio checks made above do not run the
        // mode-switching logic.
        initListener(view);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initConfiguration(@NonNull Configuration configuration) {
        super.initConfiguration(configuration);

        // The back key closes the dialog, but a touch outside it does not.
        configuration.setCancelable(true);
        configuration.setCanceledOnTouchOutside(false);
    }

    private void initTitleUi(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_word_title);
        TextView tvScoreTitle = view.findViewById(R.id.tv_word_score_title);
        TextView tvNumberTitle = view.findViewById(R.id.tv_word_number_title);

        if (type == TYPE_WORD) {
            tvTitle.setText("难词筛选");
            tvScoreTitle.setText("设置分数，低于此分的单词");
            tvNumberTitle.setText("设置人数，超过N个学生都未达到的单词");
        } else if (type == TYPE_SENTENCE) {
            tvTitle.setText("难句筛选");
            tvScoreTitle.setText("设置分数，低于此分的句子");
            tvNumberTitle.setText("设置人数，超过N个学生都未达到的句子");
        }
    }

    private void initClassUi(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_word);

        // A wrapping row layout lets the class chips flow onto as many lines as they need.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //每行内元素的水平对齐方式：
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initScoreUi(View view) {
        scoreCheckedId = R.id.btn_score_60;

        radioGroupScore = view.findViewById(R.id.radio_group_score);
        rBtnScore60 = view.findViewById(R.id.btn_score_60);
        rBtnScore70 = view.findViewById(R.id.btn_score_70);
        rBtnScore80 = view.findViewById(R.id.btn_score_80);

        etScore = view.findViewById(R.id.et_word_section_score);
        // Limits typing in the score field to the bean's SCORE_MIN..SCORE_MAX range.
        etScore.setFilters(new InputFilter[]{new InputFilterMinMax(
                OralDifficultFilterBean.SCORE_MIN, OralDifficultFilterBean.SCORE_MAX, 1)});

        // Maps a saved score of 60, 70 or 80 to its preset. Any other value, such as 75, gives -1,
        // so the group is cleared, the field is highlighted and it shows "75".
        int checkScorePosition = getCheckScorePosition();
        if (checkScorePosition == 0) {
            radioGroupScore.check(R.id.btn_score_60);
        } else if (checkScorePosition == 1) {
            radioGroupScore.check(R.id.btn_score_70);
        } else if (checkScorePosition == 2) {
            radioGroupScore.check(R.id.btn_score_80);
        } else {
            radioGroupScore.clearCheck();
            buildEtScoreUiCheck();

            setInputScore();
        }
    }

    private void initNumberUi(View view) {
        numberCheckId = R.id.btn_number_1;

        radioGroupNumber = view.findViewById(R.id.radio_group_number);
        rBtnNumber1 = view.findViewById(R.id.btn_number_1);
        rBtnNumber25 = view.findViewById(R.id.btn_number_25_percent);
        rBtnNumber50 = view.findViewById(R.id.btn_number_50_percent);
        etNumber = view.findViewById(R.id.et_word_section_number);

        TaskClassSizeOutputDTO checkedClassItem = adapter.getCheckedItem();

        // Sets the preset labels and the input cap for the checked class before the saved count is
        // matched against them.
        initNumberUi(checkedClassItem);

        // 匹配
        int checkNumberPosition = getCheckNumberPosition(checkedClassItem);

        if (checkNumberPosition == 0) {
            radioGroupNumber.check(R.id.btn_number_1);
        } else if (checkNumberPosition == 1) {
            radioGroupNumber.check(R.id.btn_number_25_percent);
        } else if (checkNumberPosition == 2) {
            radioGroupNumber.check(R.id.btn_number_50_percent);
        } else {
            radioGroupNumber.clearCheck();
            buildEtNumberUiCheck();
            setInputNumber();
        }
    }

    private void initListener(View view) {
        TextView tvCancel = view.findViewById(R.id.tv_dialog_cancel);
        TextView tvOk = view.findViewById(R.id.tv_dialog_ok);

        tvCancel.setOnClickListener(v -> dismissAllowingStateLoss());
        tvOk.setOnClickListener(v -> onOkItemClick());

        // The TYPE_* argument here only selects the score handlers (TYPE_WORD) or the number
        // handlers (TYPE_SENTENCE).
        etScore.setOnFocusChangeListener(new EditFocusChangeImpl(TYPE_WORD));
        etScore.setOnEditorActionListener(new EditorActionImpl(TYPE_WORD));

        etNumber.setOnFocusChangeListener(new EditFocusChangeImpl(TYPE_SENTENCE));
        etNumber.setOnEditorActionListener(new EditorActionImpl(TYPE_SENTENCE));

        radioGroupScore.setOnCheckedChangeListener(new ButtonCheckedChangeImpl(TYPE_WORD));
        radioGroupNumber.setOnCheckedChangeListener(new ButtonCheckedChangeImpl(TYPE_SENTENCE));
    }

    /**
     * Gives the field its plain, unselected look. The clearFocus call also fires the focus
     * listener.
     */
    private void resetEtScoreUi() {
        etScore.clearFocus();

        etScore.setTextColor(ContextCompat.getColor(mContext, R.color.color_CC05091A));
        etScore.setBackgroundResource(R.drawable.check_homework_bg_shape_f7f8fa);
    }

    /**
     * Gives the field its selected look, used when a custom value is the active choice with no
     * preset checked.
     */
    private void buildEtScoreUiCheck() {
        etScore.clearFocus();

        etScore.setTextColor(ContextCompat.getColor(mContext, R.color.check_homework_FF4C6AFF));
        etScore.setBackgroundResource(R.drawable.check_homework_bg_selector_e9edff);
    }

    private void resetEtNumberUi() {
        etNumber.clearFocus();

        etNumber.setTextColor(ContextCompat.getColor(mContext, R.color.color_CC05091A));
        etNumber.setBackgroundResource(R.drawable.check_homework_bg_shape_f7f8fa);
    }

    private void buildEtNumberUiCheck() {
        etNumber.clearFocus();

        etNumber.setTextColor(ContextCompat.getColor(mContext, R.color.check_homework_FF4C6AFF));
        etNumber.setBackgroundResource(R.drawable.check_homework_bg_selector_e9edff);
    }

    private void setInputScore() {
        if (null != oralDifficultFilterBean) {
            etScore.setText(String.valueOf(oralDifficultFilterBean.getScore()));
        }
    }

    private void setInputNumber() {
        if (null != oralDifficultFilterBean) {
            etNumber.setText(String.valueOf(oralDifficultFilterBean.getPeopleCount()));
        }
    }

    /**
     * Returns 0 when there is no bean, so the 60 preset is the default.
     */
    private int getCheckScorePosition() {
        if (null == oralDifficultFilterBean) {
            return 0;
        }

        int score = oralDifficultFilterBean.getScore();

        if (score == SCORE_60) {
            return 0;
        }

        if (score == SCORE_70) {
            return 1;
        }

        if (score == SCORE_80) {
            return 2;
        }

        return -1;
    }

    /**
     * In custom mode the typed text is used as is. Otherwise the checked button's label is
     * returned, with "60" when no button is checked.
     */
    private String getCheckScoreValue(boolean isInputScore, String number) {
        if (isInputScore) {
            return number;
        }

        int radioButtonId = radioGroupScore.getCheckedRadioButtonId();

        if (radioButtonId == R.id.btn_score_60) {
            return rBtnScore60.getText().toString();
        } else if (radioButtonId == R.id.btn_score_70) {
            return rBtnScore70.getText().toString();
        } else if (radioButtonId == R.id.btn_score_80) {
            return rBtnScore80.getText().toString();
        } else {
            return "60";
        }
    }

    /**
     * 获取选中人数位置
     */
    private int getCheckNumberPosition(TaskClassSizeOutputDTO checkedClassItem) {
        // Returns 0 (the "1" preset) when either the class or the bean is missing.
        if (null == checkedClassItem || null == oralDifficultFilterBean) {
            return 0;
        }

        int classSize = checkedClassItem.getClassSize();
        int peopleCount = oralDifficultFilterBean.getPeopleCount();

        // The cast truncates, so a class of 10 gives 2 and 5, without the clamp to 1 that
        // initNumberUi applies.
        int percent25 = (int) (classSize * PERCENT_25);
        int percent50 = (int) (classSize * PERCENT_50);

        // Tested first, so with a class of 4, where percent25 is also 1, a count of 1 selects
        // position 0.
        if (1 == peopleCount) {
            return 0;
        }

        if (percent25 == peopleCount) {
            return 1;
        }

        if (percent50 == peopleCount) {
            return 2;
        }

        return -1;
    }

    /**
     * Returns the typed count in custom mode, otherwise the checked button's label, with "1" when
     * no button is checked.
     */
    private String getCheckNumberValue(boolean isInputNumber, String number) {
        if (isInputNumber) {
            return number;
        }

        int radioButtonId = radioGroupNumber.getCheckedRadioButtonId();

        if (radioButtonId == R.id.btn_number_1) {
            return rBtnNumber1.getText().toString();
        } else if (radioButtonId == R.id.btn_number_25_percent) {
            return rBtnNumber25.getText().toString();
        } else if (radioButtonId == R.id.btn_number_50_percent) {
            return rBtnNumber50.getText().toString();
        } else {
            return "1";
        }
    }

    /**
     * Checks run in order: a class, then a score, then a count. The first failure shows a toast
     * and returns with the dialog still open.
     */
    private void onOkItemClick() {

        if (null == adapter.getCheckedItem()) {
            MessageHelper.showToast("请选择班级");

            return;
        }

        // 分数
        // 输入
        boolean isInputScore = true;

        // Custom mode means no score preset is checked; a preset's value comes from its label and
        // skips the range check.
        int radioButtonId = radioGroupScore.getCheckedRadioButtonId();
        if (radioButtonId == R.id.btn_score_60
                || radioButtonId == R.id.btn_score_70
                || radioButtonId == R.id.btn_score_80) {

            // 选择
            isInputScore = false;
        }

        String score = etScore.getText().toString();

        // 输入 && 没有值
        if (isInputScore && score.length() == 0) {
            MessageHelper.showToast("请设置分数");

            return;
        }

        // 输入
        if (isInputScore) {
            // Range check for a typed score, for example 150 when the maximum is lower.
            int scoreValue = Integer.parseInt(score);

            // 超出分数范围的设定
            if (scoreValue < OralDifficultFilterBean.SCORE_MIN || scoreValue > OralDifficultFilterBean.SCORE_MAX) {
                MessageHelper.showToast("分数范围只能在" + OralDifficultFilterBean.SCORE_MIN + "到"
                        + OralDifficultFilterBean.SCORE_MAX + "之间");

                return;
            }
        }

        // 人数
        // 输入
        boolean isInputNumber = true;

        // Same mode test for the count. A typed count is only checked for emptiness here; its
        // upper bound comes from the filter set in initNumberUi.
        int radioButtonId1 = radioGroupNumber.getCheckedRadioButtonId();
        if (radioButtonId1 == R.id.btn_number_1
                || radioButtonId1 == R.id.btn_number_25_percent
                || radioButtonId1 == R.id.btn_number_50_percent) {

            // 选择
            isInputNumber = false;
        }

        String number = etNumber.getText().toString();
        // 输入
        if (isInputNumber && number.length() == 0) {
            MessageHelper.showToast("请设置人数");

            return;
        }

        // Both values are strings here and are parsed to ints only when the bean is written.
        String scoreValue = getCheckScoreValue(isInputScore, score);
        String peopleCount = getCheckNumberValue(isInputNumber, number);

        if (null != callback) {
            if (null != oralDifficultFilterBean) {
                oralDifficultFilterBean.setScore(Integer.parseInt(scoreValue));
                oralDifficultFilterBean.setPeopleCount(Integer.parseInt(peopleCount));

                // The selected group id comes from the adapter's current class choice.
                oralDifficultFilterBean.setSelectGroupId(adapter.getSelectGroupId());

                callback.onOkItemClick(oralDifficultFilterBean);
            }
        }

        // The dialog closes once the checks pass, whether or not a callback or bean was present.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewItemClick(TaskClassSizeOutputDTO item) {
        // Tapping a class rebuilds the count presets and the input cap for that class size.
        initNumberUi(item);
    }

    private void initNumberUi(TaskClassSizeOutputDTO item) {
        if (null == item) {
            return;
        }

        // Clamped to at least 1 so small classes still get usable presets. For a class of 3, 0.75
        // becomes 1 and 1.5 becomes 1, so all three buttons read "1".
        int classSize = item.getClassSize();
        int percent25 = (int) (classSize * PERCENT_25);
        if (percent25 <= 0) {
            percent25 = 1;
        }
        int percent50 = (int) (classSize * PERCENT_50);
        if (percent50 <= 0) {
            percent50 = 1;
        }

        rBtnNumber1.setText(String.valueOf(1));
        rBtnNumber25.setText(String.valueOf(percent25));
        rBtnNumber50.setText(String.valueOf(percent50));

        // Resets the selection to the "1" preset before looking at any custom value already in the
        // field.
        radioGroupNumber.check(R.id.btn_number_1);

        resetEtNumberUi();
        etScore.clearFocus();

        // A typed count larger than the new class switches to the 50% preset and puts that value
        // in the field; for example "30" with a class of 20 becomes "10". A count that fits stays
        // as the custom choice.
        String etNumberValue = etNumber.getText().toString();

        if (etNumberValue.length() != 0) {
            int etNumberCount = Integer.parseInt(etNumberValue);

            if (classSize < etNumberCount) {
                // 大于所选班级人数
                radioGroupNumber.check(R.id.btn_number_50_percent);

                etNumber.setText(String.valueOf(percent50));
            } else {
                // 不大于所选班级人数
                radioGroupNumber.clearCheck();
                buildEtNumberUiCheck();

                etNumber.setText(etNumberValue);
            }
        }

        // 班级人数重新设定
        etNumber.setFilters(new InputFilter[]{new InputFilterMinMax(1, item.getClassSize(), 0)});
    }

    /**
     * A checkedId of -1, sent when a group is cleared, means the custom field is the choice; any
     * other id is a preset.
     */
    class ButtonCheckedChangeImpl implements RadioGroup.OnCheckedChangeListener {

        private int type;

        public ButtonCheckedChangeImpl(int type) {
            this.type = type;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (type == TYPE_WORD) {
                numberType = CHECK_CHANGE;

                scoreCheckChange(checkedId);
            } else {
                scoreType = CHECK_CHANGE;

                numberCheckChange(checkedId);
            }
        }
    }

    /**
     * Runs the matching focus-gained or focus-lost handler for the score field or the number
     * field.
     */
    private class EditFocusChangeImpl implements View.OnFocusChangeListener {

        private int type;

        public EditFocusChangeImpl(int type) {
            this.type = type;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (type == TYPE_WORD) {
                // 分数
                if (hasFocus) {
                    scoreHasFocus();
                } else {
                    scoreClearFocus();
                }
            } else {
                // 人数
                if (hasFocus) {
                    numberHasFocus();
                } else {
                    numberClearFocus();
                }
            }
        }
    }

    /**
     * Clearing the group fires its checked-change listener with -1, which switches the row to
     * custom mode.
     */
    private void scoreHasFocus() {
        etScore.setHint("");

        etScore.setTextColor(ContextCompat.getColor(mContext, R.color.check_homework_FF4C6AFF));
        etScore.setBackgroundResource(R.drawable.check_homework_bg_selector_e9edff);

        radioGroupScore.clearCheck();
    }

    /**
     * Leaving an empty custom field restores the last preset, so a row is never left with no
     * value; a non-empty field keeps its selected look.
     */
    private void scoreClearFocus() {
        etScore.setHint("自定义");
        resetEtScoreUi();

        if (scoreType == CHECK_CHANGE) {
            String value = etScore.getText().toString();
            if (value.length() == 0) {
                // 如果未输入值
                radioGroupScore.check(scoreCheckedId);
            } else {
                buildEtScoreUiCheck();
            }
        }
    }

    /**
     * Taking focus away from the count field first keeps only one custom field active at a time.
     */
    private void scoreCheckChange(int checkedId) {
        etNumber.clearFocus();

        if (checkedId != -1) {
            // 选择
            scoreType = CHECK_NONE;

            resetEtScoreUi();

            // Remembered so that scoreClearFocus can restore this preset if the user later leaves
            // the custom field empty.
            this.scoreCheckedId = checkedId;

            if (numberCheckId != -1) {
                // 关闭键盘
                XHKeyBoardUtil.closeKeybord(etScore, XhBaseApplication.mContext);
            }
        } else {
            // 输入
            scoreType = CHECK_CHANGE;

            etScore.requestFocus();
        }
    }

    /**
     * As with the score field, clearing the group here makes the row switch to custom mode through
     * the checked-change listener.
     */
    private void numberHasFocus() {
        etNumber.setHint("");

        etNumber.setTextColor(ContextCompat.getColor(mContext, R.color.check_homework_FF4C6AFF));
        etNumber.setBackgroundResource(R.drawable.check_homework_bg_selector_e9edff);

        radioGroupNumber.clearCheck();
    }

    /**
     * Restores the last count preset when the field is left empty in custom mode.
     */
    private void numberClearFocus() {
        etNumber.setHint("自定义");
        resetEtNumberUi();

        if (numberType == CHECK_CHANGE) {
            String value = etNumber.getText().toString();
            if (value.length() == 0) {
                // 如果未输入值
                radioGroupNumber.check(numberCheckId);
            } else {
                buildEtNumberUiCheck();
            }
        }
    }

    private void numberCheckChange(int checkedId) {
        etScore.clearFocus();

        if (checkedId != -1) {
            // 选择
            numberType = CHECK_NONE;

            resetEtNumberUi();

            // Remembered so that numberClearFocus can restore this preset if the custom count is
            // left empty.
            this.numberCheckId = checkedId;

            if (scoreCheckedId != -1) {
                // 关闭键盘
                XHKeyBoardUtil.closeKeybord(etScore, XhBaseApplication.mContext);
            }
        } else {
            // 输入
            numberType = CHECK_CHANGE;

            etNumber.requestFocus();
        }
    }

    /**
     * EditText完成按钮编辑
     */
    class EditorActionImpl implements TextView.OnEditorActionListener {

        private int type;

        public EditorActionImpl(int type) {
            this.type = type;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Reacts to Send or Done, or to an Enter key-down. Because && binds tighter than ||,
            // the event checks only apply to the Enter case.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE
                    || event != null
                    && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                    && event.getAction() == KeyEvent.ACTION_DOWN) {

                if (type == TYPE_WORD) {
                    // 分数
                    String numberValue = etScore.getText().toString();
                    // Returning true consumes the action, so the keyboard stays open for a
                    // correction after the toast.
                    if (numberValue.length() == 0) {
                        MessageHelper.showToast("请输入分数");

                        return true;
                    }

                    // 超出分数范围的设定
                    int scoreValue = Integer.parseInt(numberValue);
                    if (scoreValue < OralDifficultFilterBean.SCORE_MIN || scoreValue > OralDifficultFilterBean.SCORE_MAX) {
                        MessageHelper.showToast("分数范围只能在" + OralDifficultFilterBean.SCORE_MIN + "到"
                                + OralDifficultFilterBean.SCORE_MAX + "之间");

                        return true;
                    }

                    // Confirms the typed score as the active choice by clearing the presets, which
                    // puts the row into custom mode.
                    radioGroupScore.clearCheck();
                    buildEtScoreUiCheck();

                    // 关闭键盘
                    XHKeyBoardUtil.closeKeybord(etScore, XhBaseApplication.mContext);
                } else {
                    // 人数

                    // etNumber不能为empty
                    String numberValue = etNumber.getText().toString();
                    // Only emptiness is checked here; unlike the score, there is no range check on
                    // this path.
                    if (numberValue.length() == 0) {
                        MessageHelper.showLongToast("请输入人数");

                        return true;
                    }

                    radioGroupNumber.clearCheck();
                    buildEtNumberUiCheck();

                    // 关闭键盘
                    XHKeyBoardUtil.closeKeybord(etNumber, XhBaseApplication.mContext);
                }
            }

            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            return false;
        }
    }

}
