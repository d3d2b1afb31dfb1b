/*
 * An alert dialog that asks for one whole number. setCallback must be called before the view is
 * built: it stores the callback and writes the title and cancel text into the dialog's bundle, and
 * initView shows the formatted range hint. On confirm the text is parsed; a value outside [min,
 * max] shows the hint as an error toast and keeps the dialog open, otherwise the base confirm runs
 * and onConfirmSuccess gets the value.
 */
package com.xh.module_base.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xh.module_base.R;
import com.xh.module_base.util.CustomToastUtil;

import java.util.Locale;

/**
 * 输入一个数值参数的弹窗：标题与取值范围由 {@link NumberCallBack} 给出，范围内的值才会确认
 */
public class ParameterInputDialog extends BaseAlertDialog {

    private NumberCallBack callback;
    private EditText inputEt;

    public ParameterInputDialog setCallback(NumberCallBack callback) {
        this.callback = callback;
        // The title is read from the callback here, so the callback must not be null.
        getBundle().putString(TITLE_TEXT, callback.title);
        getBundle().putString(CANCEL_TEXT, "取消");
        return this;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.base_dialog_parameter_input;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        inputEt = rootView.findViewById(R.id.et_parameter_input);
        TextView hintTv = rootView.findViewById(R.id.tv_parameter_hint);
        if (callback != null) {
            hintTv.setText(callback.getHint());
        }
    }

    @Override
    protected void init() {
    }

    @Override
    protected void onConfirmViewClick(TextView tv) {
        // Without a callback the dialog behaves like a plain alert.
        if (callback == null) {
            super.onConfirmViewClick(tv);
            return;
        }
        String text = inputEt.getText().toString().trim();
        int value;
        try {
            // Empty or unparsable input becomes Integer.MIN_VALUE, which fails the range check
            // unless min is MIN_VALUE itself; e.g. "abc" and "99999999999" are both rejected.
            value = TextUtils.isEmpty(text) ? Integer.MIN_VALUE : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            value = Integer.MIN_VALUE;
        }
        if (value < callback.min || value > callback.max) {
            CustomToastUtil.showErrorToast(callback.getHint());
            return;
        }
        // The base confirm handling runs before onConfirmSuccess receives the value.
        super.onConfirmViewClick(tv);
        callback.onConfirmSuccess(value);
    }

    /**
     * 整数参数：hint 是带两个 %d(最小值、最大值)的提示
     */
    public static abstract class NumberCallBack {
        private final String title;
        private final String hint;
        private final int min;
        private final int max;

        public NumberCallBack(String title, String hint, int min, int max) {
            this.title = title;
            this.hint = hint;
            this.min = min;
            this.max = max;
        }

        String getHint() {
            // The hint must hold two %d, e.g. "%d-%d" with min 1 and max 30 gives "1-30".
            return String.format(Locale.getDefault(), hint, min, max);
        }

        public abstract void onConfirmSuccess(int value);
    }
}
