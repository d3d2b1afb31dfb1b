/*
 * Input filter that keeps a whole-number field inside a min to max range, clamped to 0 to 99. Each
 * edit is applied to a copy of the current text, and the result is parsed. The edit is accepted
 * when the result is in range, or when it is one digit that can start a valid value, so two-digit
 * bounds can be typed one digit at a time. Out-of-range values are refused and reported to an
 * optional CallBack, and non-numeric text shows a toast.
 */
package com.xh.module_base.widget.inputFilters;

import android.text.InputFilter;
import android.text.Spanned;

import com.xh.module_base.helper.MessageHelper;

public class NumberInputRangeFilter implements InputFilter {

    private static final int MAX = 99;
    private static final int MIN = 0;
    //小于此值的数只有一位，首位即其本身
    private static final int FIRST_LEGAL = 10;
    /**
     * minLength, maxLength, startMin and startMax come from the constructor arguments as passed,
     * while min and max hold the clamped bounds.
     */
    private int max, min, minLength, maxLength,startMin,startMax;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private CallBack callBack;

    public NumberInputRangeFilter(int min, int max) {
        this.min = Math.max(min, MIN);
        this.max = Math.min(max, MAX);
        minLength = String.valueOf(min).length();
        maxLength = String.valueOf(max).length();
        startMin = getStartVal(min);
        startMax = getStartVal(max);
    }

    /**
     * Returns the leading digit, so 35 gives 3 and 7 gives 7.
     */
    public int getStartVal(int val){
        if (val < FIRST_LEGAL){
            return val;
        }else {
            return Integer.valueOf(String.valueOf(val).substring(0,1));
        }
    }

    //首位是否合法
    private boolean firstIsLegal(int input) {
        // When the bounds have different digit counts, any first digit from 1 to startMax passes.
        // Otherwise it must lie between startMin and startMax, so for min 10 and max 50 the digits
        // 1 to 5 pass.
        if (!isSame()) {
            return input > startMax || input <= 0 ? false : true;
        } else {
            return input < startMin || input > startMax ? false : true;
        }
    }

    /**
     * Recomputed from the clamped bounds rather than read from the length fields.
     */
    public int getMinLength() {
        return String.valueOf(min).length();
    }

    public int getMaxLength() {
        return String.valueOf(max).length();
    }

    public boolean isSame() {
        return minLength == maxLength ? true : false;
    }

    public boolean haveTwoLengthVal() {
        if (minLength == 2 || maxLength == 2) {
            return true;
        }
        return false;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {
            // Pure deletions are judged against the current text, as before, so they pass.
            if (start == end) {
                return null;
            }
            // Checks the text that results from the edit, including edits in the middle or
            // replacements of a selection.
            String str = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            int length = str.length();
            int input = Integer.parseInt(str);
            // With min 10 and max 50, typing "1" passes here even though it is below min, and "15"
            // then passes the range check. Typing "6" fails both checks, triggers the callback
            // with less true, and is refused.
            if (haveTwoLengthVal() && length == 1 && firstIsLegal(input)) {
                return null;
            }
            //条件符合允许输入
            if (checkInputWithRange(input)) {
                return null;
            }

        } catch (NumberFormatException e) {
            MessageHelper.showToast("请输入纯数字");
        }
        // Returning empty text drops the edit, including after the toast.
        return "";
    }

    public boolean checkInputWithRange(int input) {
        //超出范围过滤
        if (input < min) {
            //如果输入的值小于最小值，比如最小值时10，你如果只输入了1，则不能马上返回限制，而是先让输入进去，由后面的判断在进行判定是否让输入
            call(input, true, min, max);
        } else if (input > max) {
            call(input, false, min, max);
        } else {
            return true;
        }
        return false;
    }

    private void call(int input, boolean less, int min, int max) {
        if (callBack != null) {
            callBack.onIntercept(input, less, min, max);
        }
    }


    /**
     * Receives the refused value, whether it fell below min, and both bounds.
     */
    public interface CallBack {
        void onIntercept(int input, boolean less, int min, int max);
    }
}
