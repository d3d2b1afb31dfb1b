/*
 * Input filter for money-style amounts. It admits only digits and dots, and it blocks a leading
 * dot, any digit after a lone leading zero, a second dot and digits past the decimal limit. It
 * also refuses any result above the maximum value. The setters change the decimal limit and the
 * maximum, which the filter reads on each edit.
 */
package com.xh.module_base.widget.inputFilters;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 过滤输入框内容
 *
 */
public class CashierInputFilter implements InputFilter {
    private Pattern mPattern;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    //小数点后最大输入位数
    private int pointerLength;
    //输入最大值
    private float maxValue;

    public CashierInputFilter() {
        // Defaults are two decimals and a cap equal to Integer.MAX_VALUE, held as a float.
        mPattern = Pattern.compile("([0-9]|\\.)*");
        maxValue = 2147483647;
        pointerLength = 2;
    }

    /**
     * 设定小数点后最大输入位数
     *
     * @param length
     */
    public void setPointerLength(int length) {
        // A negative length is clamped to 0, which forbids any digit after the dot.
        this.pointerLength = Math.max(length, 0);
    }

    /**
     * 设定输入框输入最大值，不大于0的值被忽略
     *
     * @param maxValue
     */
    public void setMaxValue(float maxValue) {
        if (maxValue > 0) {
            this.maxValue = maxValue;
        }
    }

    /**
     * 过滤规则
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        // An empty source is a deletion, and returning empty text lets it happen unchanged.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        //首次输入只能为0~9和.号
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            }
            if (POINTER.equals(source.toString())) {
                return "";
            }
            //小数点后最大位数
            if (dend - destText.indexOf(POINTER) > pointerLength) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches()) {
                return "";
            }
            if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                return "";
            }
            // After a lone "0" only a dot may follow, so "05" is refused.
            if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                return "";
            }
        }

        //超出最大值改为原数值
        double nowValue;
        try {
            // The value checked is the new text appended to the whole current text.
            nowValue = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            // Returning the replaced span leaves the field unchanged, both for unparsable values
            // and for values over the limit.
            return dest.subSequence(dstart, dend);
        }
        if (nowValue > maxValue) {
            return dest.subSequence(dstart, dend);
        }
        return sourceText;
    }
}
