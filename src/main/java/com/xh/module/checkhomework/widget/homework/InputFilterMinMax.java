/*
 * Keeps an integer input within a range by checking the whole text an edit would produce. Rejected
 * edits show a toast worded for flag 1, a score, or flag 0, a class size.
 */
package com.xh.module.checkhomework.widget.homework;

import android.text.InputFilter;
import android.text.Spanned;

import com.xh.module_base.helper.MessageHelper;

/**
 * 设置输入的范围的最大值、最小值
 */
public class InputFilterMinMax implements InputFilter {
    private int min, max, flag;

    public InputFilterMinMax(int min, int max,int flag) {
        this.min = min;
        this.max = max;
        this.flag = flag;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Splices the typed text into the old text: "9" plus a typed "5" gives 95, inside
            // 0..100 and kept (null). An extra "0" gives 950, which is dropped (""). Flag 1 also
            // allows 6 to 9, and any other flag drops every edit.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString());
            if (flag == 1) {
                if (!(isInRange(min, max, input)||input>5&&input<=9)) {
                    String str = "分数范围只能在"+min+"到"+max+"之间";
                    MessageHelper.showToast(str);
                }else {
                    return null;
                }
            }else if(flag == 0){
                if (!isInRange(min, max, input)) {
                    String str = "班级人数范围只能在1人到"+max+"之间";
                    MessageHelper.showToast(str);
                }else {
                    return null;
                }
            }

        } catch (NumberFormatException ignored) {
        }
        return "";
    }

    /**
     * Accepts c between a and b, whichever bound is larger.
     */
    private boolean isInRange(int a, int b, int c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
