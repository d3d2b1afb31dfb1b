/*
 * Shows a dialog for changing a score. The Builder puts the current and total score into the
 * bundle, initData reads them back, and init shows both and sets an input filter with a one-digit
 * pointer length. Confirming rounds the typed value to one decimal and passes it to the Callback.
 * A value above the total is replaced by the total in the field, and the user must confirm again.
 * Empty or unparsable input only shows a toast.
 */
package com.xh.module.checkhomework.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.xh.module.checkhomework.R;
import com.xh.module_base.dialog.BaseAlertDialog;
import com.xh.module_base.helper.MessageHelper;
import com.xh.module_base.widget.inputFilters.CashierInputFilter;

import java.math.BigDecimal;
import java.util.Locale;

public class ExamReportCardChangeScoreDialog extends BaseAlertDialog {

    private static final String SCORE = "score";
    private static final String SCORE_TOTAL = "score_total";

    private EditText inputScoreEt;
    private TextView scoreTotalTv;
    private TextView scoreTv;
    /**
     * Both are read from the bundle with -1 as the default, so each is -1 when its Builder setter
     * was not called.
     */
    private float score;
    private float scoreTotal;

    @Override
    protected int getContentViewId() {
        return R.layout.check_homework_exam_report_card_change_socre;
    }

    @Override
    protected void setCancelText(String msg) {
        super.setCancelText("取消");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitleText("修改分数");
        inputScoreEt = view.findViewById(R.id.input_score_et);
        scoreTotalTv = view.findViewById(R.id.score_total_tv);
        scoreTv = view.findViewById(R.id.score_tv);
        showSoftKeyboard(inputScoreEt);
    }

    private void showSoftKeyboard(EditText editText) {
        Window window = getDialog().getWindow();
        if (window != null) {
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the input method attach to this dialog window;
            // while it is set, the keyboard may not come up for the EditText.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        // 自动获取焦点
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // 自动弹起软键盘
        editText.postDelayed(() -> {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 100);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        score = bundle.getFloat(SCORE, -1);
        scoreTotal = bundle.getFloat(SCORE_TOTAL, -1);
    }

    @Override
    protected void init() {
        // String.valueOf on a float always shows a decimal, so a score of 8 appears as 8.0.
        scoreTv.setText(String.format(Locale.getDefault(), "当前得分%s分", String.valueOf(score)));
        scoreTotalTv.setText(String.format(Locale.getDefault(), "(%s分)", String.valueOf(scoreTotal)));
        initInputScoreTv();
    }

    private void initInputScoreTv() {
        CashierInputFilter cashierInputFilter = new CashierInputFilter();
        // Pointer length 1 matches the single decimal place that confirm rounds to.
        cashierInputFilter.setPointerLength(1);
        InputFilter[] inputFilters = {cashierInputFilter};
        inputScoreEt.setFilters(inputFilters);
    }

    @Override
    protected void onConfirmViewClick(TextView confirmTv) {
        String msg = inputScoreEt.getText().toString().trim();
        if (!TextUtils.isEmpty(msg)) {
            // With no callback set, confirm does nothing for non-empty input, not even validation.
            if (callback != null) {
                try {
                    // Text such as "." or "1.2.3" makes BigDecimal throw, which is caught below.
                    // With HALF_UP, "7.25" becomes 7.3 and "7.24" becomes 7.2.
                    BigDecimal bgScore = new BigDecimal(msg).setScale(1, BigDecimal.ROUND_HALF_UP);
                    float maxScore = bgScore.floatValue();
                    // Clamps to the total. For example, with a total of 10, input 12.5 gives 10.0,
                    // which differs from 12.5 and takes the branch below; input 9.5 passes through
                    // unchanged.
                    maxScore = Math.min(maxScore, scoreTotal);
                    String maxScoreStr = String.valueOf(maxScore);
                    if (maxScore != bgScore.floatValue()) {
                        MessageHelper.showToast("打分高于题目分数，自动批改为最高分");
                        // The field is rewritten to the clamped value and the cursor is placed at
                        // its end. The callback is not called until the user confirms again.
                        inputScoreEt.setText(maxScoreStr);
                        inputScoreEt.setSelection(maxScoreStr.length());
                        return;
                    }
                    // Passes the new score and the score the dialog opened with; the dialog itself
                    // is passed too, and nothing here dismisses it.
                    callback.onConfirm(maxScore, score, this);
                } catch (Exception e) {
                    e.printStackTrace();
                    MessageHelper.showToast("请输入合理的分数");
                }
            }
        } else {
            MessageHelper.showToast("批改分数不能为空");
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private Callback callback;

    /**
     * The scores go into the base builder's bundle, which initData reads back. The callback goes
     * through v.setCallback instead, so it is not stored with the scores.
     */
    public static class Builder extends BaseAlertDialog.BaseBuilder<Builder, ExamReportCardChangeScoreDialog> {
        public Builder() {
            super(new ExamReportCardChangeScoreDialog());
        }

        public Builder setScore(float score) {
            bundle.putFloat(SCORE, score);
            return this;
        }

        public Builder setTotalScore(float score) {
            bundle.putFloat(SCORE_TOTAL, score);
            return this;
        }

        public Builder setCallback(Callback callback) {
            v.setCallback(callback);
            return this;
        }
    }

    public interface Callback {
        /**
         * newScore is the rounded value, at most the total; score is the value the dialog was
         * opened with.
         */
        void onConfirm(float newScore, float score, ExamReportCardChangeScoreDialog dialog);
    }
}
